// Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not served): a verification id with the code typed in.
package com.google.firebase.auth

class PhoneAuthCredential internal constructor(
    internal val verificationId: String,
    internal val smsCode: String,
) : AuthCredential()
