package support.lang.checks;

import runtime.internal.checks.NullChecks;

// NullChecks under the names this package's callers use.
public class CutoutSystemHelper extends NullChecks {

    public static void checkParameter(Object value, String name) {
        checkParameterNotNull(value, name);
    }

    public static void checkExpressionValue(Object value, String name) {
        checkValueNotNull(value, name);
    }
}
