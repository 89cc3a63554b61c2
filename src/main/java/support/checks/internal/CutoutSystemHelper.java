package support.checks.internal;

import runtime.internal.checks.NullChecks;

// NullChecks under the names this package's callers use, plus a null-safe equality.
public class CutoutSystemHelper extends NullChecks {

    public static void checkExpressionNotNull(Object value, String name) {
        checkValueNotNull(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
