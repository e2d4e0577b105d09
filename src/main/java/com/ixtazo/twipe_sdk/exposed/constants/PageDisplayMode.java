package com.ixtazo.twipe_sdk.exposed.constants;

/**
 * How the reader lays out replica pages: one page at a time, or two side by side.
 */
public enum PageDisplayMode {
    SINGLE_PAGE,
    DOUBLE_PAGE
}
