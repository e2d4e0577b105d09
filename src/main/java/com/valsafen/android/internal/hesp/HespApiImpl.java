package com.valsafen.android.internal.hesp;

import com.valsafen.android.api.hesp.HespApi;

/** The progressive player has no HespApi features: an empty one. */
public class HespApiImpl implements HespApi {
}
