// Stands in for firebase-firestore's FirebaseFirestoreException (the error of a failed task or listener).
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException : FirebaseException {
    val code: Code

    constructor(message: String, code: Code) : super(message) {
        this.code = code
    }

    constructor(message: String, code: Code, cause: Throwable) : super(message, cause) {
        this.code = code
    }

    enum class Code { INVALID_ARGUMENT, NOT_FOUND, INTERNAL, UNAVAILABLE }
}
