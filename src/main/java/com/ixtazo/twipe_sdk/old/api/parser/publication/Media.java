/*
 * Groups the media attached to a Content item into four lists: typed Image entries and untyped
 * sounds, videos and externals, plus a map for extra keys.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Media {


    /**
     * Each list starts empty, so an item with no media of a kind still returns a non-null list
     * unless a setter stored null.
     */
    private List<Image> Images = new ArrayList<>();
    private List<Object> Sounds = new ArrayList<>();
    private List<Object> Videos = new ArrayList<>();
    private List<Object> Externals = new ArrayList<>();
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public List<Object> getExternals() {
        return Externals;
    }

    public List<Image> getImages() {
        return Images;
    }

    public List<Object> getSounds() {
        return Sounds;
    }

    public List<Object> getVideos() {
        return Videos;
    }

    public void setExternals(List<Object> externals) {
        Externals = externals;
    }

    /**
     * Keeps the caller's list itself rather than copying it.
     */
    public void setImages(List<Image> images) {
        Images = images;
    }

    public void setSounds(List<Object> sounds) {
        Sounds = sounds;
    }

    public void setVideos(List<Object> videos) {
        Videos = videos;
    }
}
