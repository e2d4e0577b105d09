// Stand-in for the player core's HTTP bridge: the script engine that would make requests through
// it is not here, so it only stands for the handle that caching tasks pass to their cacher.
package com.valsafen.android.core.jsenv.http

class HttpClientBridge
