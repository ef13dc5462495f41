// Stands in for firebase-firestore's DocumentSnapshot and QueryDocumentSnapshot.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import kotlinx.serialization.json.JsonObject

open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    internal val json: JsonObject?,
) {
    val id: String get() = reference.id

    /** The fields, with nested maps and lists; null when the document doesn't exist. */
    open val data: Map<String, Any?>? by lazy {
        json?.let { FirestoreChannel.decode(it, reference.firestore) as Map<String, Any?> }
    }

    fun exists(): Boolean = json != null

    /** [field] may be a dotted path into nested maps ("location.location"). */
    fun get(field: String): Any? {
        var current: Any? = data
        for (segment in field.split('.')) current = (current as? Map<*, *>)?.get(segment) ?: return null
        return current
    }

    fun <T> get(field: String, valueType: Class<T>): T? = DocumentMapper.convert(get(field), valueType, field) as T?

    fun <T> toObject(valueType: Class<T>): T? = data?.let { DocumentMapper.convert(it, valueType, id) as T? }

    fun getString(field: String): String? = typed(field)

    fun getBoolean(field: String): Boolean? = typed(field)

    fun getLong(field: String): Long? = typed<Number>(field)?.toLong()

    fun getGeoPoint(field: String): GeoPoint? = typed(field)

    fun getTimestamp(field: String): Timestamp? = typed(field)

    fun getDocumentReference(field: String): DocumentReference? = typed(field)

    private inline fun <reified T> typed(field: String): T? {
        val value = get(field) ?: return null
        return value as? T ?: throw RuntimeException("Field '$field' is not a ${T::class.java.name}")
    }

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference == reference && other.json == json

    override fun hashCode() = 31 * reference.hashCode() + (json?.hashCode() ?: 0)

    override fun toString() = "DocumentSnapshot{key=${reference.path}, data=$data}"
}

/** A snapshot of a document that a query returned, so it always exists. */
class QueryDocumentSnapshot internal constructor(reference: DocumentReference, json: JsonObject) :
    DocumentSnapshot(reference, json) {
    override val data: Map<String, Any?> get() = super.data!!
}
