// Stand-in for Auth0 (a sign-in service): a signed-in user's credentials.
package com.auth0.android.result

import java.util.Date

class Credentials(val accessToken: String, val refreshToken: String?, val expiresAt: Date)
