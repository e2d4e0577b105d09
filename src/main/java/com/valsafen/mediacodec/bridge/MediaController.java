package com.valsafen.mediacodec.bridge;

/**
 * The engine's side of the bridge to Android media; MediaControllerFactory hands these out.
 */
public interface MediaController {
}
