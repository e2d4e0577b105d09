package com.ixtazo.twipe_sdk.exposed.model.analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions of analytics parameter values to their string form.
 */
final class Parameter {

    private Parameter() {
    }

    /**
     * @return the date as yyyy-MM-dd in the device's time zone, or null for a null date.
     */
    static String date(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
