/*
 * Holds the immutable settings an API client needs: endpoint, access and region tokens, brand,
 * product, subscription type, and how many content packages to fetch at once. It also provides the
 * Builder that assembles them. Callers set values on a Builder, which may be seeded from an
 * existing configuration, and then call build(). build() rejects any missing string with a
 * NullPointerException and substitutes DEFAULT_NUMBER_CONTENT_PACKAGES_TO_FETCH when the count is
 * 0. The private constructor lowercases brand and brandProduct, so every instance holds them in
 * lowercase whatever case the builder received.
 */
package com.ixtazo.twipe_sdk.exposed.config;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public final class ReplicaApiConfiguration {

    // number of content packages to download has a default value that can be overridden using the builder
    @SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
    public static final int DEFAULT_NUMBER_CONTENT_PACKAGES_TO_FETCH = 30;
    /**
     * Log tag used only for the verbose message build() writes when the package count falls back
     * to the default.
     */
    private static final String TAG = "ReplicaApiConfiguration";
    private final String accessToken;
    private final String apiUrl;
    private final String brand;
    private final String brandProduct;
    private final int numberOfContentPackagesToFetch;
    private final String regionToken;
    private final String subscriptionType;

    private ReplicaApiConfiguration(
            @NonNull final String brand,
            @NonNull final String brandProduct,
            @NonNull final String apiUrl,
            @NonNull final String accessToken,
            @NonNull final String regionToken,
            @NonNull final String subscriptionType,
            final int numberOfContentPackagesToFetch
    ) {
        // Locale.ROOT keeps the lowercasing independent of the device language, so "MyBrand"
        // becomes "mybrand" on every device; brandProduct gets the same treatment on the next
        // line.
        this.brand = brand.toLowerCase(Locale.ROOT);
        this.brandProduct = brandProduct.toLowerCase(Locale.ROOT);
        this.apiUrl = apiUrl;
        this.accessToken = accessToken;
        this.regionToken = regionToken;
        this.subscriptionType = subscriptionType;
        this.numberOfContentPackagesToFetch = numberOfContentPackagesToFetch;
    }

    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    @NonNull
    public String getApiUrl() {
        return apiUrl;
    }

    @NonNull
    public String getBrand() {
        return brand;
    }

    @NonNull
    public String getBrandProduct() {
        return brandProduct;
    }

    public int getNumberOfContentPackagesToFetch() {
        return numberOfContentPackagesToFetch;
    }

    @NonNull
    public String getRegionToken() {
        return regionToken;
    }

    @NonNull
    public String getSubscriptionType() {
        return subscriptionType;
    }

    public static final class Builder {

        private String accessToken;
        private String apiUrl;
        private String brand;
        private String brandProduct;
        private int numberOfContentPackagesToFetch;
        private String regionToken;
        private String subscriptionType;

        public Builder() {
        }

        /**
         * Copies every value from an existing configuration so that one field can be changed and
         * the rest kept. brand and brandProduct arrive already lowercased, and lowercasing them
         * again on build leaves them unchanged. A null clone leaves all strings null and the count
         * 0, the same state as the no-argument constructor, so build() throws until the required
         * setters are called.
         */
        public Builder(@Nullable ReplicaApiConfiguration clone) {
            if (clone != null) {
                brand = clone.getBrand();
                brandProduct = clone.getBrandProduct();
                apiUrl = clone.getApiUrl();
                accessToken = clone.getAccessToken();
                regionToken = clone.getRegionToken();
                subscriptionType = clone.getSubscriptionType();
                numberOfContentPackagesToFetch = clone.getNumberOfContentPackagesToFetch();
            }
        }

        /**
         * Checks the six strings in a fixed order and throws on the first null one, so a builder
         * missing both brand and apiUrl reports only brand.
         */
        @NonNull
        public ReplicaApiConfiguration build() {
            if (brand == null) {
                throw new NullPointerException("Invalid TwipeApiConfiguration: brand must not be null");
            }
            if (brandProduct == null) {
                throw new NullPointerException("Invalid TwipeApiConfiguration: brandProduct must not be null");
            }
            if (apiUrl == null) {
                throw new NullPointerException("Invalid TwipeApiConfiguration: apiUrl must not be null");
            }
            if (accessToken == null) {
                throw new NullPointerException("Invalid TwipeApiConfiguration: accessToken must not be null");
            }
            if (regionToken == null) {
                throw new NullPointerException("Invalid TwipeApiConfiguration: regionToken must not be null");
            }
            if (subscriptionType == null) {
                throw new NullPointerException("Invalid TwipeApiConfiguration: subscriptionType must not be null");
            }
            // Only exactly 0 counts as unset, which is the value a fresh builder holds; a negative
            // value passes through unchanged.
            if (numberOfContentPackagesToFetch == 0) {
                Log.v(TAG, String.format("numberOfContentPackages was not set. Using default value of %s",
                        DEFAULT_NUMBER_CONTENT_PACKAGES_TO_FETCH
                ));
                // The default is written into the builder itself, so a second build() on the same
                // builder sees 30 and skips this branch and its log line.
                numberOfContentPackagesToFetch = DEFAULT_NUMBER_CONTENT_PACKAGES_TO_FETCH;
            }

            return new ReplicaApiConfiguration(
                    brand,
                    brandProduct,
                    apiUrl,
                    accessToken,
                    regionToken,
                    subscriptionType,
                    numberOfContentPackagesToFetch
            );
        }

        /**
         * @param accessToken the access token
         * @return this builder instance
         */
        @NonNull
        public Builder accessToken(@NonNull String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * @param apiUrl the API endpoint to connect to
         * @return this builder instance
         */
        @NonNull
        public Builder apiUrl(@NonNull String apiUrl) {
            this.apiUrl = apiUrl;
            return this;
        }

        /**
         * @param brand the slug identifying the user's brand
         * @return this builder instance
         */
        @NonNull
        public Builder brand(@NonNull String brand) {
            // The value is stored as given; lowercasing happens only when build() creates the
            // configuration.
            this.brand = brand;
            return this;
        }

        /**
         * @param brandProduct the slug identifying the user's product
         * @return this builder instance
         */
        @NonNull
        public Builder brandProduct(@NonNull String brandProduct) {
            this.brandProduct = brandProduct;
            return this;
        }

        /**
         * @param numberOfContentPackagesToFetch defines how many content packages to fetch using the API at once. When 0, the default value is used.
         * @return this builder instance
         */
        @NonNull
        public Builder numberOfContentPackagesToFetch(int numberOfContentPackagesToFetch) {
            // Example: 10 yields a configuration fetching 10 packages, while 0, or never calling
            // this method, yields DEFAULT_NUMBER_CONTENT_PACKAGES_TO_FETCH, which is 30.
            this.numberOfContentPackagesToFetch = numberOfContentPackagesToFetch;
            return this;
        }

        /**
         * @param regionToken the user's region token
         * @return this builder instance
         */
        @NonNull
        public Builder regionToken(@NonNull String regionToken) {
            this.regionToken = regionToken;
            return this;
        }

        /**
         * @param subscriptionType the user's subscription type
         * @return this builder instance
         */
        @NonNull
        public Builder subscriptionType(@NonNull String subscriptionType) {
            this.subscriptionType = subscriptionType;
            return this;
        }

    }
}
