/*
 * Layout of a page: an id, a name, a Static flag and the list of Block objects, each of which
 * holds its Content items, plus a map for extra keys.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageTemplate {


    private List<Block> Blocks = new ArrayList<>();
    private Integer Id;
    private String Name;
    /**
     * Boxed Boolean, so getStatic may return null, and testing that result directly in an if would
     * then throw NullPointerException.
     */
    private Boolean Static;
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public List<Block> getBlocks() {
        return Blocks;
    }

    public Integer getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public Boolean getStatic() {
        return Static;
    }

    public void setBlocks(List<Block> blocks) {
        Blocks = blocks;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The parameter is named aStatic because static is a reserved word.
     */
    public void setStatic(Boolean aStatic) {
        Static = aStatic;
    }
}
