package com.ixtazo.twipe_sdk.modules.reader_v4.exception;

/**
 * Thrown for enrichment data that cannot be placed on a page.
 */
public class IllegalEnrichmentException extends Exception {

    public IllegalEnrichmentException(String reason, String assetPath,
                                      float pagePositionX, float pagePositionY,
                                      float alignmentX, float alignmentY) {
        super(reason + " (asset " + assetPath + ", page position " + pagePositionX + "," + pagePositionY
                + ", alignment " + alignmentX + "," + alignmentY + ")");
    }
}
