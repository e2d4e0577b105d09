/*
 * Stores five device values given at construction and prints them in toString, with the text
 * fields quoted.
 */
package com.valsafen.hesp.android.devicemetrics;

/**
 * Immutable device snapshot.
 */
public class DeviceMetrics {
    private final int cpuNumber;
    private final int androidVersion;
    private final String androidRelease;
    private final String model;
    private final String manufacturer;

    public DeviceMetrics(int cpuNumber, int androidVersion, String androidRelease, String model, String manufacturer) {
        this.cpuNumber = cpuNumber;
        this.androidVersion = androidVersion;
        this.androidRelease = androidRelease;
        this.model = model;
        this.manufacturer = manufacturer;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, e.g.
        // DeviceMetrics{cpuNumber=4, androidVersion=1, androidRelease='a', model='m',
        // manufacturer='f'}; a null string prints as 'null'.
        return "DeviceMetrics{" +
                "cpuNumber=" + cpuNumber +
                ", androidVersion=" + androidVersion +
                ", androidRelease='" + androidRelease + '\'' +
                ", model='" + model + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                '}';
    }
}
