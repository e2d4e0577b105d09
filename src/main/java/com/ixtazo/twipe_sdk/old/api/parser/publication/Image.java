/*
 * Holds one image record from a Media object: file name, width and height, an id, a position and
 * an untyped caption, plus extra key/value pairs in a map. All numeric fields are boxed Integers
 * that stay null until set.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.HashMap;
import java.util.Map;

public class Image {


    private Object Caption;
    private String FileName;
    /**
     * No check ties Height and Width together, so either can be set alone or be zero or negative.
     */
    private Integer Height;
    private Integer Id;
    private Integer ImagePosition;
    private Integer Width;
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so edits by the caller change this object.
        return this.additionalProperties;
    }

    public Object getCaption() {
        return Caption;
    }

    public String getFileName() {
        return FileName;
    }

    public Integer getHeight() {
        return Height;
    }

    public Integer getId() {
        return Id;
    }

    public Integer getImagePosition() {
        return ImagePosition;
    }

    public Integer getWidth() {
        return Width;
    }

    public void setCaption(Object caption) {
        Caption = caption;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setHeight(Integer height) {
        Height = height;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setImagePosition(Integer imagePosition) {
        ImagePosition = imagePosition;
    }

    public void setWidth(Integer width) {
        Width = width;
    }
}
