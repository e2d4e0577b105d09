package com.ixtazo.twipe_sdk.exposed.constants;

public enum PageDisplayMode {
    SINGLE_PAGE
}
