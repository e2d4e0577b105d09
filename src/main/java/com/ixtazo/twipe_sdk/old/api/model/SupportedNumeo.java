/*
 * Holds three URL templates, one per edition type, which Gson fills from the JSON keys Daily,
 * Sunday and Weekend. getLocalSupportedNumeo rebuilds the object from a JSON string saved in
 * preferences, or returns an instance whose templates are all null. getUrl picks a template by
 * type and puts the given date into it, and sendRequest fetches a URL on a background thread and
 * logs the response body.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import android.content.Context;
import android.util.Log;

import com.dynatrace.android.callback.Callback;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixtazo.twipe_sdk.old.data.preferences.helper.TWPreferencesHelper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

public class SupportedNumeo {

    @SerializedName("Daily")
    public String daily;

    @SerializedName("Sunday")
    public String sunday;

    @SerializedName("Weekend")
    public String weekend;

    public enum Type {
        DAILY, WEEKEND, SUNDAY
    }

    /**
     * DAILY and WEEKEND pick their own template; SUNDAY, and also a null type, fall through to
     * sunday. Returns null when the chosen template is unset.
     */
    public String getUrl(Type type, String date) {
        String url = null;
        if (type == Type.DAILY) {
            url = daily;
        } else if (type == Type.WEEKEND) {
            url = weekend;
        } else {
            url = sunday;
        }
        if (url != null) {
            // Pattern.quote is needed because brackets are regex syntax; unquoted, the pattern
            // would be a character class that replaces single letters. Example: template
            // a/[date_parution]/b with date D becomes a/D/b. The date is a regex replacement
            // string, so a dollar sign or backslash in it is treated specially.
            return url.replaceAll(Pattern.quote("[date_parution]"), date);
        }
        return null;
    }

    /**
     * Reads the JSON stored under the preference key SupportedNumeo; when nothing is stored,
     * getUrl on the returned instance yields null for every type.
     */
    public static SupportedNumeo getLocalSupportedNumeo(Context context) {
        String localJson = TWPreferencesHelper.getStringValue(context, "SupportedNumeo");
        SupportedNumeo sn = null;
        if (localJson != null) {
            sn = new Gson().fromJson(localJson, SupportedNumeo.class);
        } else {
            sn = new SupportedNumeo();
        }
        return sn;
    }

    /**
     * Returns at once; the request runs on a new thread, and its result is only logged, with any
     * error printed and swallowed.
     */
    public void sendRequest(final String url) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    URL requestUrl = new URL(url);
                    URLConnection connection = requestUrl.openConnection();
                    // The connection and later its input stream are obtained through Callback
                    // rather than used directly.
                    Callback.openConnection(connection);
                    // A non-HTTP URL makes this cast throw ClassCastException, which the catch
                    // below absorbs.
                    urlConnection = (HttpURLConnection) connection;

                    InputStream in = new BufferedInputStream(Callback.getInputStream(urlConnection));
                    Log.d("SupportedNumeo", IOUtils.toString(in));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success or failure; stays null when the failure came before the
                    // cast.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }.start();
    }

}
