// Stand-in for the engine's DRM controller, which opens MediaDrm sessions with licences from the
// licence server. No licence server can be had here and a licence stand-in refuses, so no session
// is ever handed out: encrypted samples keep waiting for one.
package com.valsafen.android.internal.drm;

import com.valsafen.android.internal.drmsession.DrmSession;

public class DrmController {
    public DrmSession acquireSession(byte[] keyId, DrmSession current) {
        return null;
    }
}
