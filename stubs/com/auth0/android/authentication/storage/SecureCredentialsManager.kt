// Stand-in for Auth0 (a sign-in service): sign-in can't happen here, so no credentials are ever
// stored and asking for them fails as it does when none are stored.
package com.auth0.android.authentication.storage

import android.content.Context
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.result.Credentials

class SecureCredentialsManager(
    context: Context,
    apiClient: AuthenticationAPIClient,
    storage: SharedPreferencesStorage
) {
    suspend fun awaitCredentials(): Credentials =
        throw CredentialsManagerException("No Credentials were previously set.")

    fun clearCredentials() {}
}
