/*
 * Bridges Firestore's task-based API to coroutines and the app's Result type. Reads suspend
 * through awaitGet, and runCatchingFirebaseExceptions turns a thrown exception into Result.Error.
 * The mapping helpers then turn a successful snapshot into a domain object or carry the same error
 * forward. Timestamp helpers convert between Firestore Timestamp, epoch milliseconds and kotlinx
 * Instant.
 */
package cz.dorrevio.taxi.core.infrastructure.common

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.asInstant
import cz.dorrevio.taxi.core.base.error.CommonError

import kotlinx.coroutines.tasks.await
import kotlinx.datetime.Instant

/**
 * Suspends until the task finishes. A failed task rethrows its exception from await, so callers
 * need to catch it.
 */
internal suspend fun Query.awaitGet(): QuerySnapshot {
    return this.get().await()
}

internal suspend fun DocumentReference.awaitGet(): DocumentSnapshot {
    return this.get().await()
}

/**
 * Only millisecond precision remains, because toDate() drops the nanoseconds below one
 * millisecond.
 */
fun Timestamp.toMilliseconds(): Long = toDate().time

val Long.asTimestamp: Timestamp
    get() = this.asInstant.asTimestamp

/**
 * Keeps full precision as whole seconds plus the nanosecond part, e.g. 1.5 s becomes Timestamp(1,
 * 500000000).
 */
val Instant.asTimestamp: Timestamp
    get() = Timestamp(epochSeconds, nanosecondsOfSecond)

/**
 * getDocumentReference throws when the field holds some other type. That failure becomes null, the
 * same result as a missing field.
 */
fun DocumentSnapshot.getDocumentReferenceOrNull(tag: String): DocumentReference? {
    return try {
        this.getDocumentReference(tag)
    } catch (exception: RuntimeException) {
        null
    }
}

/**
 * Catches every Throwable from the block. A FirebaseNetworkException becomes
 * CommonError.NoNetworkConnection, and anything else is wrapped in a generic ErrorResult.
 */
fun <T> runCatchingFirebaseExceptions(block: () -> Result<T>): Result<T> {
    return try {
        block()
    } catch (exception: Throwable) {
        Result.Error(
            if (exception is FirebaseNetworkException) {
                CommonError.NoNetworkConnection(exception)
            } else {
                ErrorResult(throwable = exception)
            }
        )
    }
}

/**
 * A null from block becomes an error naming T, e.g. "DriverDto Object is null". T is reified so
 * that its class name can be read at runtime.
 */
inline fun <reified T> Result<DocumentSnapshot>.mapToResultObject(block: (DocumentSnapshot) -> T?): Result<T> {
    return when (this) {
        is Result.Success -> {
            val obj = block(this.data)
            if (obj != null) {
                Result.Success(obj)
            } else {
                Result.Error(ErrorResult(message = "${T::class.simpleName} Object is null"))
            }
        }

        is Result.Error -> {
            Result.Error(error = this.error)
        }
    }
}

/**
 * Uses the same success, null and error handling as mapToResultObject, but takes a query snapshot
 * instead of a single document.
 */
inline fun <reified T> Result<QuerySnapshot>.toDomainObjectQuerySnapshot(block: (QuerySnapshot) -> T?): Result<T> {
    return when (this) {
        is Result.Success -> {
            val obj = block(this.data)
            if (obj != null) {
                Result.Success(obj)
            } else {
                Result.Error(ErrorResult(message = "${T::class.simpleName} Object is null"))
            }
        }

        is Result.Error -> {
            Result.Error(error = this.error)
        }
    }
}
