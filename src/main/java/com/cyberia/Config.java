/*
 * Holds a set of settings (an access token, API URL, brand, language, region, subscription type,
 * archive length, page size and a two-page flag) as a mutable bean with one plain getter and
 * setter per field. No method validates or converts, so an unset field keeps its Java default:
 * null, zero or false.
 */
package com.cyberia;

public class Config {
  /**
   * Fields have package access, so code in com.cyberia can read or assign them without the
   * accessors.
   */
  String accessToken;
  String apiUrl;
  /**
   * Setters do no range checks, so the int fields accept zero or negative values.
   */
  int archiveDays;
  String brand;
  String brandProduct;
  String languageCode;
  int newspaperHeight;
  int newspaperWidth;
  String region;
  String subscriptionType;
  boolean twoPagedMode;

  public String getAccessToken() {
    return this.accessToken;
  }

  public String getApiUrl() {
    return this.apiUrl;
  }

  public int getArchiveDays() {
    return this.archiveDays;
  }

  public String getBrand() {
    return this.brand;
  }

  public String getBrandProduct() {
    return this.brandProduct;
  }

  public String getLanguageCode() {
    return this.languageCode;
  }

  public int getNewspaperHeight() {
    return this.newspaperHeight;
  }

  public int getNewspaperWidth() {
    return this.newspaperWidth;
  }

  public String getRegion() {
    return this.region;
  }

  public String getSubscriptionType() {
    return this.subscriptionType;
  }

  public boolean getTwoPagedMode() {
    return this.twoPagedMode;
  }

  /**
   * Each setter stores the value as given, including null.
   */
  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setApiUrl(String apiUrl) {
    this.apiUrl = apiUrl;
  }

  public void setArchiveDays(int archiveDays) {
    this.archiveDays = archiveDays;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setBrandProduct(String brandProduct) {
    this.brandProduct = brandProduct;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }

  public void setNewspaperHeight(int newspaperHeight) {
    this.newspaperHeight = newspaperHeight;
  }

  public void setNewspaperWidth(int newspaperWidth) {
    this.newspaperWidth = newspaperWidth;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public void setSubscriptionType(String subscriptionType) {
    this.subscriptionType = subscriptionType;
  }

  public void setTwoPagedMode(boolean twoPagedMode) {
    this.twoPagedMode = twoPagedMode;
  }
}
