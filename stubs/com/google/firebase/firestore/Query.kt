// Stands in for firebase-firestore's Query: filters, order, limits and cursors evaluated by the backend stand-in.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

internal data class QuerySpec(
    val collection: String,
    val filters: List<Triple<String, String, JsonElement>> = emptyList(),
    val orderBy: List<Pair<String, Query.Direction>> = emptyList(),
    val limit: Long? = null,
    val limitToLast: Boolean = false,
    val startAfter: List<JsonElement>? = null,
    val endBefore: List<JsonElement>? = null,
) {
    fun toJson(): JsonObject = buildJsonObject {
        put("collection", JsonPrimitive(collection))
        put("filters", buildJsonArray {
            filters.forEach { (field, op, value) ->
                add(buildJsonObject { put("field", JsonPrimitive(field)); put("op", JsonPrimitive(op)); put("value", value) })
            }
        })
        put("orderBy", buildJsonArray {
            orderBy.forEach { (field, direction) ->
                add(buildJsonObject { put("field", JsonPrimitive(field)); put("direction", JsonPrimitive(direction.name)) })
            }
        })
        put("limit", limit?.let { JsonPrimitive(it) } ?: JsonNull)
        put("limitToLast", JsonPrimitive(limitToLast))
        put("startAfter", startAfter?.let { JsonArray(it) } ?: JsonNull)
        put("endBefore", endBefore?.let { JsonArray(it) } ?: JsonNull)
    }
}

open class Query internal constructor(val firestore: FirebaseFirestore, internal val spec: QuerySpec) {

    enum class Direction { ASCENDING, DESCENDING }

    private fun where(field: String, op: String, value: Any?) =
        Query(firestore, spec.copy(filters = spec.filters + Triple(field, op, FirestoreChannel.encode(value))))

    /** Matches documents whose [field] exists and equals [value] (null included). */
    fun whereEqualTo(field: String, value: Any?): Query = where(field, "==", value)

    /**
     * Firestore throws when the query is built if the values list is empty or too long. This stub
     * sends any list to the backend.
     */
    fun whereIn(field: String, values: List<Any?>): Query = where(field, "in", values)

    fun whereLessThanOrEqualTo(field: String, value: Any): Query = where(field, "<=", value)

    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = where(field, ">=", value)

    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(firestore, spec.copy(orderBy = spec.orderBy + (field to direction)))

    /**
     * Firestore throws for a limit of zero or less; this stub does no check.
     */
    fun limit(limit: Long): Query = Query(firestore, spec.copy(limit = limit, limitToLast = false))

    /** The last [limit] documents of the ordered result, still in query order. */
    fun limitToLast(limit: Long): Query = Query(firestore, spec.copy(limit = limit, limitToLast = true))

    /** Cursor values are matched against the orderBy fields in turn. */
    fun startAfter(vararg fieldValues: Any?): Query =
        Query(firestore, spec.copy(startAfter = fieldValues.map { FirestoreChannel.encode(it) }))

    /**
     * Firestore throws when a cursor has more values than there are orderBy clauses; neither
     * cursor method here checks this.
     */
    fun endBefore(vararg fieldValues: Any?): Query =
        Query(firestore, spec.copy(endBefore = fieldValues.map { FirestoreChannel.encode(it) }))

    private fun checked(): JsonObject {
        check(!spec.limitToLast || spec.orderBy.isNotEmpty()) {
            "limitToLast() queries require specifying at least one orderBy() clause"
        }
        return spec.toJson()
    }

    private fun documents(result: JsonElement) =
        result.jsonObject["documents"]!!.jsonArray.map { FirestoreChannel.querySnapshot(firestore, it.jsonObject) }

    fun get(): Task<QuerySnapshot> {
        val json = checked()
        return FirestoreChannel.task {
            val docs = documents(FirestoreChannel.call("/firestore/query", buildJsonObject { put("query", json) }))
            QuerySnapshot(docs, QuerySnapshot.diff(emptyList(), docs))
        }
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        var previous = emptyList<QueryDocumentSnapshot>()
        return PollingRegistration("query" to checked(), { result ->
            val docs = documents(result)
            QuerySnapshot(docs, QuerySnapshot.diff(previous, docs)).also { previous = docs }
        }, listener)
    }

    override fun equals(other: Any?) = other is Query && other.spec == spec

    override fun hashCode() = spec.hashCode()
}
