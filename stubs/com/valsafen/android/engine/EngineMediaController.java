// Stand-in for the player engine's media controller, which is not part of this code: it only
// lets MediaControllerFactory create and hold controllers.
package com.valsafen.android.engine;

import com.valsafen.mediacodec.bridge.MediaController;

public class EngineMediaController implements MediaController {
}
