package com.valsafen.android.internal.abr;

import com.valsafen.android.api.abr.Abr;

/** The progressive player has no Abr features: an empty one. */
public class AbrImpl implements Abr {
}
