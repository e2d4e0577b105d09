/*
 * Pairs an ErrorCode with a description, as CachingTask.error exposes it; both fields are final
 * and set only by the constructor.
 */
package com.valsafen.android.api.cache;

import com.valsafen.android.api.error.ErrorCode;

public class CachingTaskError {
    private final ErrorCode code;
    private final String description;

    public CachingTaskError(ErrorCode code, String description) {
        this.code = code;
        this.description = description;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
