// Stand-in for the crash SDK's helpers (com.umeng.umcrash.UMCrashUtils), which is not served here.
package com.umeng.umcrash;

public class UMCrashUtils {

    // The longest head of the text whose bytes fit in maxBytes, never cutting a character in two.
    public static String splitByByte(String text, int maxBytes) {
        if (text == null) {
            return null;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            int size = text.substring(end, next).getBytes().length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end = next;
        }
        return text.substring(0, end);
    }
}
