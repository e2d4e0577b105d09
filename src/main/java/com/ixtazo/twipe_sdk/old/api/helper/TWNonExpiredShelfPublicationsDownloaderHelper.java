/*
 * Fetches the non-expired shelf publication list for the brand and product in the kit's current
 * API configuration and passes the result to one listener. downloadContentPackageList starts a
 * background thread that calls download, which builds the URL, sends an authorized GET and parses
 * the JSON array with Gson. A successful parse reaches the listener through
 * onNonExpiredShelfPublicationsDownloadFinished, while a missing configuration, an HTTP error or a
 * failed read reaches it as a TWApiException. The listener is read on the worker thread, so it has
 * to be set before the download is started.
 */
package com.ixtazo.twipe_sdk.old.api.helper;

import android.content.Context;
import android.net.Uri;

import com.dynatrace.android.callback.Callback;
import com.google.gson.Gson;
import com.ixtazo.twipe_sdk.exposed.ReplicaReaderKit;
import com.ixtazo.twipe_sdk.exposed.config.ReplicaApiConfiguration;
import com.ixtazo.twipe_sdk.old.api.model.TWNonExpiredShelfPublicationObject;
import com.ixtazo.twipe_sdk.old.api.model.error.TWApiException;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Downloads the non-expired shelf publications of the configured brand and product from the
 * reader's API (ReplicaApiConfiguration.apiUrl, with its access token as a bearer token).
 */
public class TWNonExpiredShelfPublicationsDownloaderHelper {

    private onNonExpiredShelfPublicationsDownloadHelperListener mListener;

    public TWNonExpiredShelfPublicationsDownloaderHelper(Context context) {
    }

    public void setNonExpiredShelfPublicationsDownloadHelperListener(onNonExpiredShelfPublicationsDownloadHelperListener listener) {
        mListener = listener;
    }

    /**
     * Runs the GET on a new thread; the listener is called on that thread.
     */
    public void downloadContentPackageList() {
        new Thread() {
            @Override
            public void run() {
                List<TWNonExpiredShelfPublicationObject> list;
                try {
                    list = download();
                } catch (TWApiException e) {
                    mListener.onApiException(e);
                    // Returning here keeps the finished callback from also firing after an error.
                    return;
                }
                mListener.onNonExpiredShelfPublicationsDownloadFinished(list);
            }
        }.start();
    }

    private List<TWNonExpiredShelfPublicationObject> download() throws TWApiException {
        ReplicaApiConfiguration config = ReplicaReaderKit.getInstance().getApiConfiguration();
        if (config == null) {
            throw new TWApiException("No ReplicaApiConfiguration set");
        }
        // Each segment is appended to the configured base path and percent-encoded; a base ending
        // in /v1 with brand b and product p gives /v1/b/p/nonexpiredshelfpublications.
        String url = Uri.parse(config.getApiUrl()).buildUpon()
                .appendPath(config.getBrand())
                .appendPath(config.getBrandProduct())
                .appendPath("nonexpiredshelfpublications")
                .build().toString();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            Callback.openConnection(connection);
            connection.setRequestProperty("Authorization", "Bearer " + config.getAccessToken());
            // getResponseCode sends the request and waits for the answer; any status other than
            // 200 becomes a TWApiException naming the code and the URL.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new TWApiException("HTTP " + code + " from " + url);
            }
            InputStream in = Callback.getInputStream(connection);
            // The whole body is read as UTF-8 text and parsed as a JSON array. A body that parses
            // to null, such as an empty one, yields a null list rather than an empty one.
            TWNonExpiredShelfPublicationObject[] publications = new Gson().fromJson(
                    IOUtils.toString(in, StandardCharsets.UTF_8), TWNonExpiredShelfPublicationObject[].class);
            return publications == null ? null : Arrays.asList(publications);
        } catch (TWApiException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure inside the try, such as a malformed URL, an I/O error or
            // unparsable JSON, is wrapped together with the URL and keeps its cause.
            throw new TWApiException("Download from " + url + " failed", e);
        } finally {
            // Runs on every exit from the try, so the connection is released after success and
            // after failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface onNonExpiredShelfPublicationsDownloadHelperListener {
        void onNonExpiredShelfPublicationsDownloadFinished(List<TWNonExpiredShelfPublicationObject> list);

        void onApiException(TWApiException e);
    }
}
