package com.ixtazo.twipe_sdk.old.api.model.error;

/**
 * A call to the reader's API that failed: no answer, an HTTP error status or an unreadable body.
 */
public class TWApiException extends Exception {

    public TWApiException(String message) {
        super(message);
    }

    public TWApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
