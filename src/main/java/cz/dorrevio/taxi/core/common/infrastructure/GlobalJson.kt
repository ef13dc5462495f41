package cz.dorrevio.taxi.core.common.infrastructure

import kotlinx.serialization.json.Json

/** The JSON setup of every backend call: the server may send fields the DTOs don't know. */
val globalJson = Json { ignoreUnknownKeys = true }
