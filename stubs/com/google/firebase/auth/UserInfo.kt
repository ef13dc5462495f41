// Stand-in for Firebase Auth's UserInfo (firebase-auth is not served): one sign-in provider of a user.
package com.google.firebase.auth

interface UserInfo {
    val providerId: String
}
