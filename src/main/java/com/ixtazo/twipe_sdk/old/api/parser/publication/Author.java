/*
 * Mutable holder for one author entry of a Content item: a position, a name, an introduction, an
 * untyped signature and an untyped image list. A map keeps any extra key/value pairs that have no
 * field of their own. Getters return the stored references directly, so changes made through them
 * alter this object.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Author {


    private Integer AuthorPosition;
    /**
     * Starts as an empty list, so getImages returns non-null until setImages is given null.
     */
    private List<Object> Images = new ArrayList<>();
    private String Introduction;
    private String Name;
    private Object Signature;
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public Integer getAuthorPosition() {
        return AuthorPosition;
    }

    public List<Object> getImages() {
        return Images;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public String getName() {
        return Name;
    }

    public Object getSignature() {
        return Signature;
    }

    public void setAuthorPosition(Integer authorPosition) {
        AuthorPosition = authorPosition;
    }

    public void setImages(List<Object> images) {
        Images = images;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSignature(Object signature) {
        Signature = signature;
    }
}
