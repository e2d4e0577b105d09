package com.ixtazo.twipe_sdk.exposed.constants;

/**
 * How the reader lays out replica pages.
 */
public enum PageDisplayMode {
    SINGLE_PAGE
}
