package com.valsafen.android.internal.latency;

import com.valsafen.android.api.latency.LatencyManager;

/** The progressive player has no LatencyManager features: an empty one. */
public class LatencyManagerImpl implements LatencyManager {
}
