/*
 * Holds one quotation for a Content item: the quote text, its position, and untyped fields for the
 * person quoted and a description, with extra key/value pairs kept in a map.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.HashMap;
import java.util.Map;

public class Quote {


    /**
     * The field has the same name as the class; inside Quote that name in an expression resolves
     * to this String, which is why getQuote and setQuote read as plain field access.
     */
    private String Quote;
    private Object QuoteDescription;
    private Integer QuotePosition;
    private Object Quotee;
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public String getQuote() {
        return Quote;
    }

    public Object getQuoteDescription() {
        return QuoteDescription;
    }

    public Integer getQuotePosition() {
        return QuotePosition;
    }

    public Object getQuotee() {
        return Quotee;
    }

    public void setQuote(String quote) {
        Quote = quote;
    }

    public void setQuoteDescription(Object quoteDescription) {
        QuoteDescription = quoteDescription;
    }

    public void setQuotePosition(Integer quotePosition) {
        QuotePosition = quotePosition;
    }

    public void setQuotee(Object quotee) {
        Quotee = quotee;
    }
}
