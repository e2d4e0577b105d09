// Stand-in for Firebase (a service): the entry point of its Kotlin extensions.
package com.google.firebase.ktx

object Firebase
