/*
 * Describes one block of a PageTemplate: its id, position, column-span flag, an untyped image
 * format, a content limit and a name, plus the Content items placed in it. Extra key/value pairs
 * go into a separate map, where a repeated key replaces the earlier value.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Block {


    /**
     * Begins empty rather than null; setContents stores the caller's list itself, so later edits
     * to that list show through getContents.
     */
    private List<Content> Contents = new ArrayList<>();
    private Integer BlockId;
    private Integer BlockPosition;

    private Boolean Colspan;
    private Object ImageFormat;
    /**
     * Nothing here compares MaxContent against the size of Contents, so the list may hold more
     * entries than this value.
     */
    private Integer MaxContent;
    private String Name;
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public Integer getBlockId() {
        return BlockId;
    }

    public Integer getBlockPosition() {
        return BlockPosition;
    }

    public Boolean getColspan() {
        return Colspan;
    }

    public List<Content> getContents() {
        return Contents;
    }

    public Object getImageFormat() {
        return ImageFormat;
    }

    public Integer getMaxContent() {
        return MaxContent;
    }

    public String getName() {
        return Name;
    }

    public void setBlockId(Integer blockId) {
        BlockId = blockId;
    }

    public void setBlockPosition(Integer blockPosition) {
        BlockPosition = blockPosition;
    }

    public void setColspan(Boolean colspan) {
        Colspan = colspan;
    }

    public void setContents(List<Content> contents) {
        Contents = contents;
    }

    public void setImageFormat(Object imageFormat) {
        ImageFormat = imageFormat;
    }

    public void setMaxContent(Integer maxContent) {
        MaxContent = maxContent;
    }

    public void setName(String name) {
        Name = name;
    }
}
