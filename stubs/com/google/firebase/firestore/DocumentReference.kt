// Stands in for firebase-firestore's DocumentReference.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

class DocumentReference internal constructor(
    val firestore: FirebaseFirestore,
    /** Slash-separated, e.g. "customers/uid". */
    val path: String,
) {
    val id: String get() = path.substringAfterLast('/')

    fun get(): Task<DocumentSnapshot> = FirestoreChannel.task {
        val response = FirestoreChannel.call("/firestore/get", buildJsonObject { put("path", JsonPrimitive(path)) })
        FirestoreChannel.snapshot(firestore, response)
    }

    /** Sets the given fields (dotted paths reach into maps); fails with NOT_FOUND when the document doesn't exist. */
    fun update(data: Map<String, Any?>): Task<Void> = FirestoreChannel.task {
        val fields = JsonObject(data.mapValues { FirestoreChannel.encode(it.value) })
        FirestoreChannel.call("/firestore/update", buildJsonObject {
            put("path", JsonPrimitive(path))
            put("fields", fields)
        })
        null
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        require(moreFieldsAndValues.size % 2 == 0) { "moreFieldsAndValues must hold field and value pairs" }
        val data = linkedMapOf(field to value)
        // Keys must be Strings: a FieldPath, which Firestore also accepts here, fails the cast.
        moreFieldsAndValues.toList().chunked(2).forEach { (f, v) -> data[f as String] = v }
        return update(data)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        PollingRegistration("document" to JsonPrimitive(path), { FirestoreChannel.snapshot(firestore, it.jsonObject) }, listener)

    /**
     * Equality here ignores the firestore instance, which Firestore's references also compare.
     */
    override fun equals(other: Any?) = other is DocumentReference && other.path == path

    override fun hashCode() = path.hashCode()

    override fun toString() = "DocumentReference($path)"
}
