/*
 * Wraps the product list read from the JSON key channelproducts and hands out the products that
 * carry a channel id.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TWChannelProducts {

    @SerializedName("channelproducts")
    private List<TWChannelProduct> channelProducts;

    public TWChannelProducts() {
        channelProducts = new ArrayList<TWChannelProduct>();
    }


    /**
     * Drops products whose channel id is null. Because TWChannelProduct uses identity equality,
     * the HashSet removes only repeated references to the same object, and the returned order
     * follows the set, not the input list.
     */
    public ArrayList<TWChannelProduct> getChannelProducts(Context context) {
        Set<TWChannelProduct> set = new HashSet<TWChannelProduct>();
        for (TWChannelProduct p : channelProducts) {
            if (p.getChannelId() != null)
                set.add(p);
        }
        return new ArrayList<TWChannelProduct>(set);
    }

    public void setChannelProducts(List<TWChannelProduct> channelProducts) {
        this.channelProducts = channelProducts;
    }

}
