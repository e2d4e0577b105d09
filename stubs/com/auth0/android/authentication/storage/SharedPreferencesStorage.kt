// Stand-in for Auth0 (a sign-in service): where its credentials would be kept.
package com.auth0.android.authentication.storage

import android.content.Context

class SharedPreferencesStorage(context: Context)
