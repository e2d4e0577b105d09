/*
 * Holds one channel product's four string fields, filled either by Gson through the SerializedName
 * keys or by hand from an org.json object. The class does not override equals or hashCode, so two
 * instances with identical fields still count as different in hash-based collections.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class TWChannelProduct {

    @SerializedName("ChannelId")
    private String ChannelId;

    @SerializedName("ChannelProductDuration")
    private String ChannelProductDuration;

    @SerializedName("ChannelProductPrice")
    private String ChannelProductPrice;

    @SerializedName("ChannelProductReference")
    private String ChannelProductReference;

    /**
     * Reads the keys in the order price, reference, id, duration. A missing key throws at that
     * step and the exception is printed and swallowed, so that field and all after it stay null.
     * Example: without ChannelId, price and reference are set while ChannelId and duration remain
     * null. A non-string value is stored as its text form.
     */
    public TWChannelProduct(JSONObject jo) {
        try {
            ChannelProductPrice = (jo.getString("ChannelProductPrice"));
            ChannelProductReference = (jo.getString("ChannelProductReference"));
            ChannelId = (jo.getString("ChannelId"));
            ChannelProductDuration = (jo.getString("ChannelProductDuration"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getChannelId() {
        return ChannelId;
    }

    public String getChannelProductDuration() {
        return ChannelProductDuration;
    }

    public String getChannelProductPrice() {
        return ChannelProductPrice;
    }

    public String getChannelProductReference() {
        return ChannelProductReference;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public void setChannelProductDuration(String channelProductDuration) {
        ChannelProductDuration = channelProductDuration;
    }

    public void setChannelProductPrice(String channelProductPrice) {
        ChannelProductPrice = channelProductPrice;
    }

    public void setChannelProductReference(String channelProductReference) {
        ChannelProductReference = channelProductReference;
    }

}
