/*
 * Reports an asynchronous result of type T, or an error code with a message.
 */
package com.valsafen.android.core.player;

import com.valsafen.android.api.error.ErrorCode;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(ErrorCode errorCode, String message);
}
