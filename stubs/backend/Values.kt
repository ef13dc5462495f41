// Stands in for the backend's Firestore value types (GeoPoint, Timestamp, DocumentReference) as tagged JSON.
package backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Document values travel and are stored as JSON; the three Firestore types that JSON lacks are
 * objects with one tagged key: {"$geo": [lat, lng]}, {"$ts": [seconds, nanos]}, {"$ref": "path"}.
 * Whole numbers are integers (Firestore Long), numbers with a point or exponent are doubles.
 */
object Values {
    const val GEO = "\$geo"
    const val TS = "\$ts"
    const val REF = "\$ref"

    fun geo(latitude: Double, longitude: Double): JsonObject = buildJsonObject {
        put(GEO, buildJsonArray { add(JsonPrimitive(latitude)); add(JsonPrimitive(longitude)) })
    }

    fun timestamp(epochMillis: Long): JsonObject = buildJsonObject {
        put(TS, buildJsonArray {
            add(JsonPrimitive(Math.floorDiv(epochMillis, 1000L)))
            add(JsonPrimitive(Math.floorMod(epochMillis, 1000L) * 1_000_000L))
        })
    }

    fun ref(path: String): JsonObject = buildJsonObject { put(REF, JsonPrimitive(path)) }

    fun num(value: Long): JsonPrimitive = JsonPrimitive(value)
    fun str(value: String?): JsonElement = value?.let { JsonPrimitive(it) } ?: JsonNull

    fun JsonElement?.asGeo(): Pair<Double, Double>? =
        (this as? JsonObject)?.get(GEO)?.jsonArray?.let { it[0].jsonPrimitive.double to it[1].jsonPrimitive.double }

    fun JsonElement?.asMillis(): Long? =
        (this as? JsonObject)?.get(TS)?.jsonArray?.let { it[0].jsonPrimitive.long * 1000L + it[1].jsonPrimitive.long / 1_000_000L }

    fun JsonElement?.asRef(): String? = ((this as? JsonObject)?.get(REF) as? JsonPrimitive)?.content

    fun JsonElement?.asString(): String? = (this as? JsonPrimitive)?.takeIf { it.isString }?.content

    fun JsonElement?.asLong(): Long? = (this as? JsonPrimitive)?.takeIf { !it.isString && it !is JsonNull }
        ?.content?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

    fun JsonElement?.asDouble(): Double? = (this as? JsonPrimitive)?.takeIf { !it.isString && it !is JsonNull }
        ?.content?.toDoubleOrNull()

    fun JsonElement?.asBoolean(): Boolean? = (this as? JsonPrimitive)?.takeIf { !it.isString }?.booleanOrNull

    /** Reads a dotted field path ("route.distance"); null when a segment is missing. */
    fun JsonObject.at(fieldPath: String): JsonElement? {
        var current: JsonElement? = this
        for (segment in fieldPath.split('.')) {
            current = (current as? JsonObject)?.takeIf { !isTagged(it) }?.get(segment) ?: return null
        }
        return current
    }

    /** A copy with the dotted field path set, creating the maps on the way. */
    fun JsonObject.with(fieldPath: String, value: JsonElement): JsonObject {
        val head = fieldPath.substringBefore('.')
        val map = toMutableMap()
        if (head == fieldPath) {
            map[head] = value
        } else {
            val child = (map[head] as? JsonObject)?.takeIf { !isTagged(it) } ?: JsonObject(emptyMap())
            map[head] = child.with(fieldPath.substringAfter('.'), value)
        }
        return JsonObject(map)
    }

    fun isTagged(o: JsonObject) = o.size == 1 && (o.containsKey(GEO) || o.containsKey(TS) || o.containsKey(REF))

    // Firestore's order of value types: null, boolean, number, timestamp, string, reference, geopoint, array, map.
    private fun rank(v: JsonElement?): Int = when (v) {
        null, JsonNull -> 0
        is JsonPrimitive -> when {
            v.isString -> 4
            v.booleanOrNull != null -> 1
            else -> 2
        }
        is JsonArray -> 8
        is JsonObject -> when {
            v.containsKey(TS) && v.size == 1 -> 3
            v.containsKey(REF) && v.size == 1 -> 6
            v.containsKey(GEO) && v.size == 1 -> 7
            else -> 9
        }
    }

    fun sameType(a: JsonElement?, b: JsonElement?) = rank(a) == rank(b)

    fun compare(a: JsonElement?, b: JsonElement?): Int {
        val ra = rank(a)
        val rb = rank(b)
        if (ra != rb) return ra.compareTo(rb)
        return when (ra) {
            0 -> 0
            1 -> a.asBoolean()!!.compareTo(b.asBoolean()!!)
            2 -> a.asDouble()!!.compareTo(b.asDouble()!!)
            3 -> {
                val (sa, na) = (a as JsonObject)[TS]!!.jsonArray.let { it[0].jsonPrimitive.long to it[1].jsonPrimitive.long }
                val (sb, nb) = (b as JsonObject)[TS]!!.jsonArray.let { it[0].jsonPrimitive.long to it[1].jsonPrimitive.long }
                if (sa != sb) sa.compareTo(sb) else na.compareTo(nb)
            }
            4 -> a.asString()!!.compareTo(b.asString()!!)
            6 -> a.asRef()!!.compareTo(b.asRef()!!)
            7 -> {
                val (latA, lngA) = a.asGeo()!!
                val (latB, lngB) = b.asGeo()!!
                if (latA != latB) latA.compareTo(latB) else lngA.compareTo(lngB)
            }
            // No query filters or orders by an array or a map: their text tells equal ones apart.
            else -> a.toString().compareTo(b.toString())
        }
    }
}
