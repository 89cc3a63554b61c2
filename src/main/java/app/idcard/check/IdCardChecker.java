package app.idcard.check;

import java.util.Calendar;

public class IdCardChecker {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    // Checks a resident ID number (18 characters: 17 digits, then a digit or X).
    // Returns the message to show the user, or "" when the number is valid.
    public static String check(String id) {
        if (id == null || id.length() != 18) {
            return "身份证号码应为18位";
        }
        for (int i = 0; i < 17; i++) {
            if (id.charAt(i) < '0' || id.charAt(i) > '9') {
                return "身份证号码前17位应为数字";
            }
        }
        char last = id.charAt(17);
        if (last != 'X' && (last < '0' || last > '9')) {
            return "身份证号码最后一位应为数字或X";
        }

        // Birth date yyyyMMdd at positions 6-13: a real date, not in the future
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.setLenient(false);
        birth.set(year, month - 1, day);
        try {
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return "身份证号码中的出生日期无效";
        }
        if (birth.after(Calendar.getInstance())) {
            return "身份证号码中的出生日期无效";
        }

        // ISO 7064 MOD 11-2 check character
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CHARS.charAt(sum % 11) != last) {
            return "身份证号码校验位错误";
        }
        return "";
    }
}
