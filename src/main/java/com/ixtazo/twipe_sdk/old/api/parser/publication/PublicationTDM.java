/*
 * Root of the publication tree: an id, a publication date kept as a plain string, and the list of
 * Page objects. Each Page leads down through its PageTemplate and Blocks to Content items, and
 * unknown keys go into the additionalProperties map.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicationTDM {


    /**
     * Stored as an unparsed string, so no date format is checked here.
     */
    private String PublicationDate;
    private Integer PublicationId;
    private List<Page> Pages = new ArrayList<>();
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public List<Page> getPages() {
        return Pages;
    }

    public String getPublicationDate() {
        return PublicationDate;
    }

    public Integer getPublicationId() {
        return PublicationId;
    }

    public void setPages(List<Page> pages) {
        Pages = pages;
    }

    public void setPublicationDate(String publicationDate) {
        PublicationDate = publicationDate;
    }

    public void setPublicationId(Integer publicationId) {
        PublicationId = publicationId;
    }
}
