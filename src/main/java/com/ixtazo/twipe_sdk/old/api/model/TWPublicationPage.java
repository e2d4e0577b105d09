/*
 * Plain holder for a publication page's numeric id and template name, with a readable toString for
 * logs.
 */
package com.ixtazo.twipe_sdk.old.api.model;

public class TWPublicationPage {

    private int publicationPageId;
    private String pageTemplateName;

    public TWPublicationPage() {
    }

    public TWPublicationPage(int publicationPageId, String pageTemplateName) {
        this.publicationPageId = publicationPageId;
        this.pageTemplateName = pageTemplateName;
    }

    /**
     * The int goes through %s as its decimal text. Example: id 3 with template cover gives
     * PublicationPage[publicationPageId: 3, pageTemplateName: cover]; a null template prints as
     * null.
     */
    public String toString() {
        return String.format("PublicationPage[publicationPageId: %s, pageTemplateName: %s]",
                publicationPageId, pageTemplateName);
    }

    public String getPageTemplateName() {
        return pageTemplateName;
    }

    public int getPublicationPageId() {
        return publicationPageId;
    }

    public void setPageTemplateName(String pageTemplateName) {
        this.pageTemplateName = pageTemplateName;
    }

    public void setPublicationPageId(int publicationPageId) {
        this.publicationPageId = publicationPageId;
    }
}
