/*
 * Holds one process-wide list of kiosk publications behind a lazily created singleton and answers
 * lookups by content package id. getInstance builds the instance on its first call from the
 * context it is given, and later calls return that same instance whatever context they pass.
 * getAsContentPackage walks the list and converts the first matching publication, while the list
 * getter hands out the live list itself.
 */
package com.ixtazo.twipe_sdk.old.api.manager;

import android.content.Context;

import com.ixtazo.twipe_sdk.old.api.model.TWKiosquePublication;
import com.ixtazo.twipe_sdk.old.api.model.error.TWApiException;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackage;

import java.util.ArrayList;

public class TWKiosqueManager {

    /**
     * Set by the first getInstance call and reused for the rest of the process.
     */
    private static TWKiosqueManager mInstance;
    private KiosqueChangeListener mListener;
    private Context mContext;

    private ArrayList<TWKiosquePublication> mKiosquePublicaitons;

    private String mCurrentHash;

    private TWKiosqueManager(Context context) {
        mContext = context;
        mKiosquePublicaitons = new ArrayList<>();
    }

    public static final TWKiosqueManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TWKiosqueManager(context);
        }
        return mInstance;
    }

    /**
     * Linear scan in list order, so if two publications share an id the first one wins; returns
     * null when none matches.
     */
    public ContentPackage getAsContentPackage(long id) {
        if (mKiosquePublicaitons != null) {
            for (TWKiosquePublication pub : mKiosquePublicaitons) {
                if (pub.contentPackageId == id)
                    return pub.asContentPackage();
            }
        }
        return null;
    }
 
    /**
     * Returns the manager's own list object, so changes made by a caller are seen by later
     * lookups.
     */
    public ArrayList<TWKiosquePublication> getKiosquePublicaitons() {
        return mKiosquePublicaitons;
    }

    public void setKisoqueChangeListener(KiosqueChangeListener l) {
        mListener = l;
    }

    public interface KiosqueChangeListener {
        void onKiosqueUpdated();

        void onKiosqueUpdateStarted();

        void onKiosqueUpdateFailed(TWApiException e);
    }
}
