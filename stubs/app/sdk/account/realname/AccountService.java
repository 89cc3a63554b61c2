// Stand-in for the real-name account service of the sign-in SDK (app.sdk.account.realname), which registers an
// account with its server. Nothing is sent: accounts live in this process only. An email registered before is
// refused (status 1), a new one is kept and accepted (status 0); permission is 1 when the ID's birth date
// (yyyyMMdd at 6-13) makes its holder 18 or older today, else 0.
package app.sdk.account.realname;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AccountService {

    private static final AccountService INSTANCE = new AccountService();

    private final Map<String, String[]> accounts = new HashMap<>();

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public void register(String email, String pwd, String name, String id, ResultCallback callback) {
        synchronized (accounts) {
            if (accounts.containsKey(email)) {
                callback.onResult(1, "该邮箱已注册", 0);
                return;
            }
            accounts.put(email, new String[]{pwd, name, id});
        }
        callback.onResult(0, "", isAdult(id) ? 1 : 0);
    }

    private static boolean isAdult(String id) {
        if (id == null || id.length() < 14 || !id.substring(6, 14).matches("[0-9]{8}")) {
            return false;
        }
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        return today - Integer.parseInt(id.substring(6, 14)) >= 180000;
    }

    public interface ResultCallback {
        void onResult(int status, String msg, int permission);
    }
}
