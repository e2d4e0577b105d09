// Stand-in for Auth0 (a sign-in service): no usable credentials.
package com.auth0.android.authentication.storage

class CredentialsManagerException(message: String) : Exception(message)
