// Stand-in for the Vungle SDK, for builds, tests and runs (not shipped in the library jar).
package com.vungle.warren.error;

/**
 * An SDK failure with a numeric code.
 */
public class VungleException extends Exception {
    public static final int NO_AD = 1;
    public static final int UNABLE_TO_PLAY = 2;
    public static final int NOT_INITIALIZED = 3;

    private final int exceptionCode;

    public VungleException(int code, String message) {
        super(message);
        exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
