/*
 * One page of a PublicationTDM: a number, a category string and a publication page id, plus links
 * to the PageTemplate that lays out its blocks and to a Theme. A map holds any extra keys.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.HashMap;
import java.util.Map;

public class Page {


    private String PageCategory;
    /**
     * PageNumber and PublicationPageId are separate values; nothing here keeps them equal or
     * orders the pages by either.
     */
    private Integer PageNumber;
    /**
     * Named like its type, so inside this class the simple name PageTemplate in an expression
     * means this field; the same holds for Theme.
     */
    private PageTemplate PageTemplate;
    private Integer PublicationPageId;
    private Theme Theme;
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public String getPageCategory() {
        return PageCategory;
    }

    public Integer getPageNumber() {
        return PageNumber;
    }

    public PageTemplate getPageTemplate() {
        return PageTemplate;
    }

    public Integer getPublicationPageId() {
        return PublicationPageId;
    }

    public Theme getTheme() {
        return Theme;
    }

    public void setPageCategory(String pageCategory) {
        PageCategory = pageCategory;
    }

    public void setPageNumber(Integer pageNumber) {
        PageNumber = pageNumber;
    }

    public void setPageTemplate(PageTemplate pageTemplate) {
        PageTemplate = pageTemplate;
    }

    public void setPublicationPageId(Integer publicationPageId) {
        PublicationPageId = publicationPageId;
    }

    public void setTheme(Theme theme) {
        Theme = theme;
    }
}
