package com.valsafen.android.internal.l2;

import java.util.UUID;

public final class d {
    /** The Widevine DRM system id. */
    public static final UUID b = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
}
