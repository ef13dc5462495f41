// Stand-in for Firebase Auth's EmailAuthProvider and EmailAuthCredential (firebase-auth is not served).
package com.google.firebase.auth

class EmailAuthCredential internal constructor(
    internal val email: String,
    internal val password: String,
) : AuthCredential()

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
}
