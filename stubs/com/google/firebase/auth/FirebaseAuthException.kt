// Stand-in for Firebase Auth's exception classes (firebase-auth is not served).
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, detailMessage: String) : FirebaseException(detailMessage)

open class FirebaseAuthInvalidCredentialsException(errorCode: String, detailMessage: String) :
    FirebaseAuthException(errorCode, detailMessage)

class FirebaseAuthInvalidUserException(errorCode: String, detailMessage: String) :
    FirebaseAuthException(errorCode, detailMessage)

/**
 * Lacks the email and updated credential that Firebase's collision exception carries.
 */
class FirebaseAuthUserCollisionException(errorCode: String, detailMessage: String) :
    FirebaseAuthException(errorCode, detailMessage)

class FirebaseAuthRecentLoginRequiredException(errorCode: String, detailMessage: String) :
    FirebaseAuthException(errorCode, detailMessage)
