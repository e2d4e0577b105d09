/*
 * Holds the theme linked to a Page as an id and a name, with any extra key/value pairs kept in a
 * map whose getter returns the live instance.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.HashMap;
import java.util.Map;

public class Theme {


    /**
     * Both fields stay null until their setters are called.
     */
    private Integer Id;
    private String Name;
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public Integer getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }
}
