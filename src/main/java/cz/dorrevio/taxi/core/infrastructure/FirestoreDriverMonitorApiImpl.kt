/*
 * Streams driver positions from the Firestore "drivers" collection as coroutine Flows. Each method
 * wraps a snapshot listener in callbackFlow, turns the nested location.location GeoPoint into
 * LatLng via toLatLng, and removes the listener in awaitClose once the collector cancels. One flow
 * follows a single driver document. The other two query drivers whose state is ORDER_WAIT: one
 * emits the full current set of positions, the other only the changes in each snapshot.
 */
package cz.dorrevio.taxi.core.infrastructure

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.orderstate.data.api.DriverMonitorApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FirestoreDriverMonitorApiImpl(private val fireStore: FirebaseFirestore) :
    DriverMonitorApi {
    override fun listenToDriver(driverId: String): Flow<LatLng?> =
        callbackFlow {

            // A missing document, a missing location field and a null snapshot each emit null, so
            // collectors see null as "no position".
            val listener = fireStore
                .collection("drivers")
                .document(driverId)
                .addSnapshotListener { snapshot, error ->

                    val latLng: LatLng? =
                        snapshot?.toLatLng("location.location")
                    // trySend is used because the listener callback is not a suspending context.
                    trySend(latLng)
                }
            // awaitClose keeps the producer running until the collector cancels; callbackFlow
            // throws IllegalStateException if the block returns without it.
            awaitClose { listener.remove() }
        }

    @Suppress("UNCHECKED_CAST")
    override fun listenToAllDrivers(): Flow<Result<List<Pair<String, LatLng>>>> =
        callbackFlow {
            // The map outlives each callback, so every emission is the whole known set. For
            // example, a first snapshot adding a and b emits [a, b], and a later snapshot removing
            // a emits [b].
            val drivers = mutableMapOf<String, LatLng>()

            val listener = fireStore.collection("drivers")
                .whereEqualTo("state", "ORDER_WAIT") //TODO kontrolovat, kdyz se zmeni state
                .addSnapshotListener { snapshot, error ->

                    if (error != null) {
                        // An error emits Result.Error and leaves the map untouched, and the flow
                        // stays open for later snapshots.
                        trySend(Result.Error(ErrorResult(error.message ?: error.toString())))
                        return@addSnapshotListener
                    }

                    snapshot?.documentChanges?.forEach { change ->
                        val id = change.document.id

                        when (change.type) {

                            DocumentChange.Type.ADDED,
                            DocumentChange.Type.MODIFIED -> {

                                // A document without a location GeoPoint is not stored, so on
                                // MODIFIED the previously stored position for that id stays.
                                change.document
                                    .toLatLng("location.location")
                                    ?.let { drivers[id] = it }
                            }

                            DocumentChange.Type.REMOVED -> {
                                drivers.remove(id)
                            }
                        }
                    }

                    // This emits after every snapshot, even when no change altered the map;
                    // mutableMapOf keeps insertion order in the list.
                    trySend(
                        Result.Success(drivers.map { it.key to it.value })
                    )
                }

            awaitClose {
                listener.remove()
            }
        }

    @Suppress("UNCHECKED_CAST")
    override fun listenToAllDriversChanges(): Flow<Result<List<Pair<String, LatLng?>>>> =
        callbackFlow {

            // Only the changes of the current snapshot are emitted. REMOVED pairs the id with
            // null, and so does an added or modified document that has no location.
            val listener = fireStore
                .collection("drivers")
                .whereEqualTo("state", "ORDER_WAIT") //TODO kontrolovat, kdyz se zmeni state
                .addSnapshotListener { snapshot, _ ->

                    val changes = snapshot
                        ?.documentChanges
                        ?.map { change ->
                            val id = change.document.id

                            when (change.type) {
                                DocumentChange.Type.ADDED,
                                DocumentChange.Type.MODIFIED -> id to change.document.toLatLng("location.location")

                                DocumentChange.Type.REMOVED -> id to null
                            }
                        }


                    // The listener's error argument is not read; a null snapshot produces this
                    // Result.Error instead.
                    if (changes != null){
                        trySend(Result.Success(changes))
                    } else {
                        trySend(
                            Result.Error(
                                ErrorResult(
                                    List::class.simpleName + " Object is null"
                                )
                            )
                        )
                    }
                }

            awaitClose {
                listener.remove()
            }
        }

}
