// Stand-in for Auth0 (a sign-in service): the account the app signs in with.
package com.auth0.android

class Auth0(val clientId: String, val domain: String)
