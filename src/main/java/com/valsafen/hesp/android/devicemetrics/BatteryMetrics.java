package com.valsafen.hesp.android.devicemetrics;

/**
 * Immutable battery snapshot. All fields are final and have no setters, so a new instance is
 * needed for each reading.
 */
public class BatteryMetrics {
    /***
     * level (0-100)
     */
    private final int level;

    /***
     *  showing the instantaneous battery current in microamperes, with positive values indicating net current entering the battery from a charge source, and negative values indicating net current leaving the battery to a load.
     */
    private final int currentNow;

    /***
     *   showing the average battery current in microamperes, with positive values indicating net current entering the battery from a charge source, and negative values indicating net current leaving the battery to a load
     */
    private final int currentAverage;

    /**
     * Values are stored as given, with no range checks. The two currents are -1 when the collector
     * falls back to the sticky battery broadcast.
     */
    public BatteryMetrics(int level, int currentNow, int currentAverage) {
        this.level = level;
        this.currentNow = currentNow;
        this.currentAverage = currentAverage;
    }

    @Override
    public String toString() {
        return "BatteryMetrics{" +
                "level=" + level +
                ", currentNow=" + currentNow +
                ", currentAverage=" + currentAverage +
                '}';
    }

    public int getCurrentAverage() {
        return currentAverage;
    }

    public int getCurrentNow() {
        return currentNow;
    }

    public int getLevel() {
        return level;
    }
}
