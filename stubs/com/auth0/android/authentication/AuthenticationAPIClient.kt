// Stand-in for Auth0 (a sign-in service): its authentication client.
package com.auth0.android.authentication

import com.auth0.android.Auth0

class AuthenticationAPIClient(val auth0: Auth0)
