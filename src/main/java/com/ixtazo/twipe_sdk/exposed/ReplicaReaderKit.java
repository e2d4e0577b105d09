package com.ixtazo.twipe_sdk.exposed;

import com.ixtazo.twipe_sdk.exposed.config.ReplicaApiConfiguration;

/**
 * The reader SDK's entry point. The host app hands it the API settings.
 */
public class ReplicaReaderKit {

    private static ReplicaReaderKit instance;

    private volatile ReplicaApiConfiguration apiConfiguration;

    public static synchronized ReplicaReaderKit getInstance() {
        if (instance == null) {
            instance = new ReplicaReaderKit();
        }
        return instance;
    }

    public ReplicaApiConfiguration getApiConfiguration() {
        return apiConfiguration;
    }

    public void setApiConfiguration(ReplicaApiConfiguration apiConfiguration) {
        this.apiConfiguration = apiConfiguration;
    }
}
