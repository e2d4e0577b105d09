/*
 * Holds an immutable snapshot of memory figures: system-wide memory, the app's memory class, JVM
 * heap sizes and native heap sizes. The constructor sets every field once and the getters only
 * read them. Most values are byte counts; memoryClass is in megabytes.
 */
package com.valsafen.hesp.android.devicemetrics;

public class MemoryMetrics {

    //ActivityManager.MemoryInfo.availMem
    private final long availableMemory;

    //ActivityManager.MemoryInfo.lowMemory
    private final boolean lowMemory;

    //ActivityManager.MemoryInfo.threshold
    private final long threshold;

    //ActivityManager.MemoryInfo.totalMem
    private final long totalMemory;

    //ActivityManager.getMemoryClass()
    private final int memoryClass;

    //Runtime.getRuntime() .freeMemory()
    private final long freeJVMMemory;

    //Runtime.getRuntime() .maxMemory()
    private final long maxJVMMemory;

    //Runtime.getRuntime() .totalMemory()
    private final long totalJVMMemory;


    // NATIVE METRICS
    //Debug.getNativeHeapSize();
    private final long totalNativeAppMemory;

    //Debug.getNativeHeapFreeSize();
    private final long freeNativeAppMemory;

    /**
     * Parameters are positional, and all but lowMemory and memoryClass are longs. Swapping two
     * neighbours, such as the native total and native free values, still compiles and silently
     * mislabels the data.
     */
    public MemoryMetrics(long availableMemory,
                         boolean lowMemory,
                         long threshold,
                         long totalMemory,
                         int memoryClass,
                         long freeJVMMemory,
                         long maxJVMMemory,
                         long totalJVMMemory,
                         long totalNativeAppMemory,
                         long freeNativeAppMemory) {
        this.availableMemory = availableMemory;
        this.lowMemory = lowMemory;
        this.threshold = threshold;
        this.totalMemory = totalMemory;
        this.memoryClass = memoryClass;
        this.freeJVMMemory = freeJVMMemory;
        this.maxJVMMemory = maxJVMMemory;
        this.totalJVMMemory = totalJVMMemory;
        this.totalNativeAppMemory = totalNativeAppMemory;
        this.freeNativeAppMemory = freeNativeAppMemory;
    }

    @Override
    public String toString() {
        // The two native heap fields are not included here, so the printed text shows only the
        // system and JVM figures.
        return "MemoryMetrics{" +
                "availableMemory=" + availableMemory +
                ", lowMemory=" + lowMemory +
                ", threshold=" + threshold +
                ", totalMemory=" + totalMemory +
                ", memoryClass=" + memoryClass +
                ", freeJVMMemory=" + freeJVMMemory +
                ", maxJVMMemory=" + maxJVMMemory +
                ", totalJVMMemory=" + totalJVMMemory +
                '}';
    }

    /**
     * System-wide memory available to processes, in bytes, as reported when the snapshot was
     * taken.
     */
    public long getAvailableMemory() {
        return availableMemory;
    }

    public long getFreeJVMMemory() {
        return freeJVMMemory;
    }

    public long getFreeNativeAppMemory() {
        return freeNativeAppMemory;
    }

    public long getMaxJVMMemory() {
        return maxJVMMemory;
    }

    /**
     * Unlike the byte-valued fields, this is in megabytes.
     */
    public int getMemoryClass() {
        return memoryClass;
    }

    public long getThreshold() {
        return threshold;
    }

    /**
     * This is the heap currently reserved, which is at most maxJVMMemory. The free figure is part
     * of it, so heap in use is total minus free: a total of 64 MB with 16 MB free means 48 MB
     * used.
     */
    public long getTotalJVMMemory() {
        return totalJVMMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public long getTotalNativeAppMemory() {
        return totalNativeAppMemory;
    }

    /**
     * The system sets this flag by comparing available memory with the threshold value stored
     * alongside it.
     */
    public boolean isLowMemory() {
        return lowMemory;
    }
}
