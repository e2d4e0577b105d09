/*
 * Keeps a process-wide list of non-expired shelf publications, refreshed on request through a
 * downloader helper and reported to one registered listener. refreshNonExpiredShelfPublications
 * hands a callback to a new helper, fires the started event and then starts the download. The
 * helper's finish callback replaces the list, and its error callback forwards the exception.
 * Lookups by content package id and the list getter read whatever list the last finished download
 * stored. getInstance lazily creates one instance from the first context passed.
 */
package com.ixtazo.twipe_sdk.old.api.manager;

import android.content.Context;

import com.ixtazo.twipe_sdk.old.api.helper.TWNonExpiredShelfPublicationsDownloaderHelper;
import com.ixtazo.twipe_sdk.old.api.model.TWNonExpiredShelfPublicationObject;
import com.ixtazo.twipe_sdk.old.api.model.error.TWApiException;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackage;

import java.util.ArrayList;
import java.util.List;

public class TWNonExpiredShelfPublicationsManager {

    /**
     * Created on the first getInstance call; later context arguments are ignored.
     */
    private static TWNonExpiredShelfPublicationsManager mInstance;
    private NonExpiredShelfPublicationsChangeListener mListener;
    private Context mContext;

    private ArrayList<TWNonExpiredShelfPublicationObject> mNonExpiredShelfPublicaitons;

    private TWNonExpiredShelfPublicationsManager(Context context) {
        mContext = context;
        mNonExpiredShelfPublicaitons = new ArrayList<>();
    }

    public static final TWNonExpiredShelfPublicationsManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TWNonExpiredShelfPublicationsManager(context);
        }
        return mInstance;
    }

    /**
     * Linear scan in list order; the first publication with that id is converted, and null is
     * returned when none matches.
     */
    public ContentPackage getAsContentPackage(long id) {
        if (mNonExpiredShelfPublicaitons != null) {
            for (TWNonExpiredShelfPublicationObject pub : mNonExpiredShelfPublicaitons) {
                if (pub.contentPackageId == id)
                    return pub.asContentPackage();
            }
        }
        return null;
    }

    /**
     * Each call builds its own helper, so two overlapping refreshes each deliver a result and
     * whichever finishes last sets the list.
     */
    public void refreshNonExpiredShelfPublications() {
        TWNonExpiredShelfPublicationsDownloaderHelper helper = new TWNonExpiredShelfPublicationsDownloaderHelper(mContext);
        helper.setNonExpiredShelfPublicationsDownloadHelperListener(new TWNonExpiredShelfPublicationsDownloaderHelper.onNonExpiredShelfPublicationsDownloadHelperListener() {
            @Override
            public void onNonExpiredShelfPublicationsDownloadFinished(List<TWNonExpiredShelfPublicationObject> nonExpiredShelfPublicationsList) {
                // A new list object replaces the old one instead of clearing it, so a list a
                // caller got earlier from the getter keeps its old items. A null download result
                // leaves the manager with an empty list and no listener call.
                mNonExpiredShelfPublicaitons = new ArrayList<>();
                if (nonExpiredShelfPublicationsList != null) {
                    mNonExpiredShelfPublicaitons.addAll(nonExpiredShelfPublicationsList);
                    // The updated event fires only when the download returned a list, even an
                    // empty one.
                    if (mListener != null) {
                        mListener.onNonExpiredShelfPublicationsUpdated();
                    }
                }
            }

            @Override
            public void onApiException(TWApiException e) {
                // On failure the current list is left untouched and only the exception is passed
                // on.
                if (mListener != null) {
                    mListener.onNonExpiredShelfPublicationsUpdateFailed(e);
                }
            }
        });

        // Fired before the download call, so the listener sees started before any finished or
        // failed event that the download itself triggers.
        if (mListener != null) {
            mListener.onNonExpiredShelfPublicationsUpdateStarted();
        }

        helper.downloadContentPackageList();
    }

    /**
     * Returns the live list; after a finished refresh this is a different object from the one
     * returned before.
     */
    public ArrayList<TWNonExpiredShelfPublicationObject> getNonExpiredShelfPublications() {
        return mNonExpiredShelfPublicaitons;
    }

    public void setNonExpiredShelfPublicationsChangeListener(NonExpiredShelfPublicationsChangeListener l) {
        mListener = l;
    }

    public interface NonExpiredShelfPublicationsChangeListener {
        void onNonExpiredShelfPublicationsUpdated();

        void onNonExpiredShelfPublicationsUpdateStarted();


        void onNonExpiredShelfPublicationsUpdateFailed(TWApiException e);
    }
}
