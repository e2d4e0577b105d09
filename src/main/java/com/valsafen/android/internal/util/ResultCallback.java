/*
 * A callback that receives one result of type T.
 */
package com.valsafen.android.internal.util;

public interface ResultCallback<T> {
    void onResult(T result);
}
