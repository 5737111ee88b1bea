// A stand-in for the ads SDK's argument checks.
package common.checks;

public final class AppFlags {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
