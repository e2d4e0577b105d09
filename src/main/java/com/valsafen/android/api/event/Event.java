/*
 * Base event contract: a typed EventType and a date.
 */
package com.valsafen.android.api.event;

import java.util.Date;

public interface Event<E> {
    EventType<E> getType();

    Date getDate();
}
