/*
 * Checked exception that carries an ErrorCode alongside its message, both fixed at construction.
 */
package com.valsafen.android.api.error;

public class ValsaFenException extends Exception {
    private final ErrorCode code;

    public ValsaFenException(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
