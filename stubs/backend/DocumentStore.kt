// Stands in for the backend's Firestore database: documents by path, field updates, queries and change waits.
package backend

import backend.Values.at
import backend.Values.with
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.security.MessageDigest

/**
 * Every write bumps [version] and wakes the waiting listeners. Callers that read and then write
 * wrap the pair in [transaction], which holds the store's monitor.
 */
class DocumentStore {
    private val docs = sortedMapOf<String, JsonObject>()

    @Volatile
    var version = 0L
        private set

    /**
     * Runs the block once while holding the store's monitor, so other writers wait. Firestore
     * transactions differ: they are optimistic and may run the function again when data they read
     * changes.
     */
    fun <T> transaction(block: () -> T): T = synchronized(this) { block() }

    fun get(path: String): JsonObject? = synchronized(this) { docs[path] }

    fun set(path: String, data: JsonObject) = synchronized(this) {
        docs[path] = data
        changed()
    }

    /** Applies dotted field paths to an existing document; false when it doesn't exist. */
    fun update(path: String, fields: Map<String, JsonElement>): Boolean = synchronized(this) {
        // Unlike Firestore, where updating a missing document fails with NOT_FOUND, this returns
        // false and writes nothing.
        var doc = docs[path] ?: return false
        fields.forEach { (field, value) -> doc = doc.with(field, value) }
        docs[path] = doc
        changed()
        true
    }

    fun remove(path: String) = synchronized(this) {
        if (docs.remove(path) != null) changed()
    }

    fun update(path: String, vararg fields: Pair<String, JsonElement>): Boolean = update(path, fields.toMap())

    /** The documents directly in a collection, by id. */
    fun collection(collectionPath: String): List<Pair<String, JsonObject>> = synchronized(this) {
        val prefix = "$collectionPath/"
        docs.subMap(prefix, "${collectionPath}0").entries
            .filter { it.key.indexOf('/', prefix.length) < 0 }
            .map { it.key.substring(prefix.length) to it.value }
    }

    private fun changed() {
        version++
        (this as Object).notifyAll()
    }

    /** Blocks until a write after [seenVersion] or until the timeout. */
    fun awaitChange(seenVersion: Long, timeoutMs: Long) = synchronized(this) {
        val end = System.currentTimeMillis() + timeoutMs
        while (version == seenVersion) {
            val left = end - System.currentTimeMillis()
            if (left <= 0) break
            (this as Object).wait(left)
        }
    }

    /**
     * Runs a query given in the wire form of the client stand-in:
     * {collection, filters: [{field, op, value}], orderBy: [{field, direction}], limit, limitToLast,
     * startAfter: [...], endBefore: [...]}.
     */
    fun query(spec: JsonObject): List<Pair<String, JsonObject>> {
        val collection = spec["collection"]!!.jsonPrimitive.content
        val filters = (spec["filters"] as? JsonArray).orEmpty().map { it.jsonObject }
        val explicitOrder = (spec["orderBy"] as? JsonArray).orEmpty().map {
            it.jsonObject["field"]!!.jsonPrimitive.content to (it.jsonObject["direction"]?.jsonPrimitive?.content == "DESCENDING")
        }
        // Like Firestore, an inequality field is ordered on implicitly, and the document id breaks ties.
        val inequalityFields = filters.filter { it["op"]!!.jsonPrimitive.content in RANGE_OPS }
            .map { it["field"]!!.jsonPrimitive.content }
            .filter { f -> explicitOrder.none { it.first == f } }.distinct()
        val order = explicitOrder + inequalityFields.map { it to false }
        val idDescending = order.lastOrNull()?.second ?: false

        var result = collection(collection).filter { (_, data) ->
            filters.all { matches(data, it) } && order.all { data.at(it.first) != null }
        }
        val comparator = Comparator<Pair<String, JsonObject>> { a, b ->
            for ((field, descending) in order) {
                val c = Values.compare(a.second.at(field), b.second.at(field))
                if (c != 0) return@Comparator if (descending) -c else c
            }
            if (idDescending) b.first.compareTo(a.first) else a.first.compareTo(b.first)
        }
        result = result.sortedWith(comparator)

        (spec["startAfter"] as? JsonArray)?.takeIf { it.isNotEmpty() }?.let { cursor ->
            result = result.filter { compareToCursor(it.second, order, cursor) > 0 }
        }
        (spec["endBefore"] as? JsonArray)?.takeIf { it.isNotEmpty() }?.let { cursor ->
            result = result.filter { compareToCursor(it.second, order, cursor) < 0 }
        }
        val limit = (spec["limit"] as? JsonPrimitive)?.longOrNull
        if (limit != null) {
            // Nothing checks that the query has an order. Firestore's client rejects a limitToLast
            // query with no orderBy; here the documents are then taken by id.
            val toLast = (spec["limitToLast"] as? JsonPrimitive)?.booleanOrNull == true
            result = if (toLast) result.takeLast(limit.toInt()) else result.take(limit.toInt())
        }
        return result
    }

    private fun compareToCursor(data: JsonObject, order: List<Pair<String, Boolean>>, cursor: JsonArray): Int {
        for ((i, value) in cursor.withIndex()) {
            val (field, descending) = order.getOrNull(i) ?: break
            val c = Values.compare(data.at(field), value)
            if (c != 0) return if (descending) -c else c
        }
        return 0
    }

    private fun matches(data: JsonObject, filter: JsonObject): Boolean {
        val field = filter["field"]!!.jsonPrimitive.content
        val op = filter["op"]!!.jsonPrimitive.content
        val expected = filter["value"] ?: JsonNull
        // A missing field matches no filter, not even "== null".
        val actual = data.at(field) ?: return false
        // Only "==", "in" and the four range operators are known. Firestore's "!=", "not-in",
        // "array-contains" and "array-contains-any" are answered here with a 400 error. "in" also
        // has no limit on the length of its list, unlike Firestore's.
        return when (op) {
            "==" -> Values.compare(actual, expected) == 0
            "in" -> expected.jsonArray.any { Values.compare(actual, it) == 0 }
            "<", "<=", ">", ">=" -> Values.sameType(actual, expected) && Values.compare(actual, expected).let {
                when (op) {
                    "<" -> it < 0
                    "<=" -> it <= 0
                    ">" -> it > 0
                    else -> it >= 0
                }
            }
            else -> throw ApiError(400, "InvalidArgument", "Unknown filter operator $op")
        }
    }

    companion object {
        private val RANGE_OPS = setOf("<", "<=", ">", ">=")

        fun docJson(path: String, data: JsonObject?): JsonObject = buildJsonObject {
            put("path", JsonPrimitive(path))
            put("id", JsonPrimitive(path.substringAfterLast('/')))
            put("exists", JsonPrimitive(data != null))
            put("data", data ?: JsonNull)
        }

        fun docsJson(collection: String, docs: List<Pair<String, JsonObject>>) = buildJsonArray {
            docs.forEach { (id, data) -> add(docJson("$collection/$id", data)) }
        }

        fun etag(result: JsonElement): String =
            MessageDigest.getInstance("SHA-1").digest(result.toString().toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}
