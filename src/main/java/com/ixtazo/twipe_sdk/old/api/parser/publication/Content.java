/*
 * Mutable record for one content item inside a Block. It holds text fields (title, subtitle,
 * introduction, text, short text, section names), identifiers and positions, and nested objects
 * for media, authors, quotes and advertisement data. Several fields are typed Object, so their
 * shape is left to whatever fills them, and unknown keys land in the additionalProperties map. The
 * class only stores and returns values and does no validation, defaulting or copying.
 */
package com.ixtazo.twipe_sdk.old.api.parser.publication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Content {


    /**
     * The field shares its name with its type, and in an expression the simple name resolves to
     * the field. Static members of the AdvertisementData class therefore need the qualified name
     * inside this class.
     */
    private AdvertisementData AdvertisementData;
    /**
     * Answers, Authors, Questions and Quotes start as empty lists, so their getters return
     * non-null until a setter stores null.
     */
    private List<Object> Answers = new ArrayList<>();
    private Object ArticleType;
    /**
     * Each Author carries its own AuthorPosition, but this list keeps insertion order and nothing
     * here sorts it by that value.
     */
    private List<Author> Authors = new ArrayList<>();
    private Integer ContentId;
    /**
     * Ids and positions are boxed Integers, so they are null when never set, and unboxing them
     * into an int would then throw NullPointerException.
     */
    private Integer ContentPosition;
    private String ExternalContentReference;
    private Object ExternalDataUrl;
    private Object Format;
    private String Information;
    private String Introduction;
    private Object LocationDisplayName;
    /**
     * The same name-over-type rule as for AdvertisementData applies. Unlike the lists, Media
     * starts null, so a read such as getMedia().getImages() needs a null check.
     */
    private Media Media;
    private String PageReference;
    private List<Object> Questions = new ArrayList<>();
    private List<Quote> Quotes = new ArrayList<>();
    private Object RelatedContent;
    private Object Results;
    private String Section;
    private String ShortText;
    private String Size;
    private String SubSection;
    private String SubTitle;
    private Object SupTitle;
    private String Text;
    private String Title;
    /**
     * Final so the map itself cannot be replaced; setAdditionalProperties adds to it, and a
     * repeated key overwrites the earlier value.
     */
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public void setAdditionalProperties(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so callers can add or remove entries directly.
        return this.additionalProperties;
    }

    public AdvertisementData getAdvertisementData() {
        return AdvertisementData;
    }

    public List<Object> getAnswers() {
        return Answers;
    }

    public Object getArticleType() {
        return ArticleType;
    }

    public List<Author> getAuthors() {
        return Authors;
    }

    public Integer getContentId() {
        return ContentId;
    }

    public Integer getContentPosition() {
        return ContentPosition;
    }

    public String getExternalContentReference() {
        return ExternalContentReference;
    }

    public Object getExternalDataUrl() {
        return ExternalDataUrl;
    }

    public Object getFormat() {
        return Format;
    }

    public String getInformation() {
        return Information;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public Object getLocationDisplayName() {
        return LocationDisplayName;
    }

    public Media getMedia() {
        return Media;
    }

    public String getPageReference() {
        return PageReference;
    }

    public List<Object> getQuestions() {
        return Questions;
    }

    public List<Quote> getQuotes() {
        return Quotes;
    }

    public Object getRelatedContent() {
        return RelatedContent;
    }

    public Object getResults() {
        return Results;
    }

    public String getSection() {
        return Section;
    }

    public String getShortText() {
        return ShortText;
    }

    public String getSize() {
        return Size;
    }

    public String getSubSection() {
        return SubSection;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public Object getSupTitle() {
        return SupTitle;
    }

    public String getText() {
        return Text;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Stores the reference as given; passing null clears any advertisement data.
     */
    public void setAdvertisementData(AdvertisementData advertisementData) {
        AdvertisementData = advertisementData;
    }

    public void setAnswers(List<Object> answers) {
        Answers = answers;
    }

    public void setArticleType(Object articleType) {
        ArticleType = articleType;
    }

    /**
     * Replaces the list reference with the caller's list without copying it and accepts null,
     * after which getAuthors returns null.
     */
    public void setAuthors(List<Author> authors) {
        Authors = authors;
    }

    public void setContentId(Integer contentId) {
        ContentId = contentId;
    }

    public void setContentPosition(Integer contentPosition) {
        ContentPosition = contentPosition;
    }

    public void setExternalContentReference(String externalContentReference) {
        ExternalContentReference = externalContentReference;
    }

    public void setExternalDataUrl(Object externalDataUrl) {
        ExternalDataUrl = externalDataUrl;
    }

    public void setFormat(Object format) {
        Format = format;
    }

    public void setInformation(String information) {
        Information = information;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public void setLocationDisplayName(Object locationDisplayName) {
        LocationDisplayName = locationDisplayName;
    }

    public void setMedia(Media media) {
        Media = media;
    }

    public void setPageReference(String pageReference) {
        PageReference = pageReference;
    }

    public void setQuestions(List<Object> questions) {
        Questions = questions;
    }

    public void setQuotes(List<Quote> quotes) {
        Quotes = quotes;
    }

    public void setRelatedContent(Object relatedContent) {
        RelatedContent = relatedContent;
    }

    public void setResults(Object results) {
        Results = results;
    }

    public void setSection(String section) {
        Section = section;
    }

    public void setShortText(String shortText) {
        ShortText = shortText;
    }

    public void setSize(String size) {
        Size = size;
    }

    public void setSubSection(String subSection) {
        SubSection = subSection;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public void setSupTitle(Object supTitle) {
        SupTitle = supTitle;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
