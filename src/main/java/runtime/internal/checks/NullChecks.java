package runtime.internal.checks;

// Null checks of parameters and of values got from calls: each throws NullPointerException naming what was null.
// The CutoutSystemHelper classes extend it.
public class NullChecks {

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkValueNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
