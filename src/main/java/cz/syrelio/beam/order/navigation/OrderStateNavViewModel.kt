/*
 * Keeps one ViewModelStore per ViewModelGroup and clears a group's store when the current order
 * state satisfies that group's predicate and the group holds no lock tokens. Intents either post a
 * new order state or add and remove lock tokens. All three are handled under one mutex that guards
 * the stored state and the lock lists. A store is cleared either when a state is posted or when a
 * group's last token is released against the stored state.
 */
package cz.syrelio.beam.order.navigation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OrderStateNavViewModel : BaseIntentViewModel<OrderStateNavState, OrderStateNavIntent>(OrderStateNavState) {
    private var orderState: OrderState? = null
    private val map: MutableMap<ViewModelGroup, OrderStateViewModelOwner> = mutableMapOf()
    private val locks: MutableMap<ViewModelGroup, MutableList<Any>> = mutableMapOf()
    private val mutex: Mutex = Mutex()

    fun getViewModelStoreOwner(vm: ViewModelGroup): OrderStateViewModelOwner {
        return map.getOrPut(vm) { OrderStateViewModelOwner(ViewModelStore()) }
    }

    override suspend fun applyIntent(intent: OrderStateNavIntent) {
        when (intent) {
            is OrderStateNavIntent.PostOrderState -> {
                postOrderState(intent.state)
            }
            is OrderStateNavIntent.Lock -> {
                lock(intent.group, intent.lock)
            }
            is OrderStateNavIntent.Unlock -> {
                unlock(intent.group, intent.lock)
            }
            else -> {}
        }
    }

    private suspend fun postOrderState(newState: OrderState) {
        mutex.withLock {
            orderState = newState
            // Only groups that have been locked at least once have an entry here, so a group that
            // was never locked is not cleared when a state is posted.
            locks
                .filter { it.value.isEmpty() && it.key.isValid(newState) }
                .forEach { map[it.key]?.viewModelStore?.clear() }
        }
    }

    private suspend fun lock(vm: ViewModelGroup, o: Any) {
        mutex.withLock { locks.getOrPut(vm) { mutableListOf() }.add(o) }
    }

    private suspend fun unlock(vm: ViewModelGroup, o: Any) {
        mutex.withLock {
            // Before any state has been posted, unlocking returns at once and leaves the token in
            // the list.
            val state = orderState ?: return
            locks.getOrPut(vm) { mutableListOf() }.remove(o)

            val lock = locks[vm]

            if (lock.isNullOrEmpty() && vm.isValid(state)) {
                map[vm]?.viewModelStore?.clear()
            }
        }
    }

    override fun onCleared() {
        map.values.forEach { it.viewModelStore.clear() }
        map.clear()
        locks.clear()
        super.onCleared()
    }

    data class OrderStateViewModelOwner(
        override val viewModelStore: ViewModelStore,
    ) : ViewModelStoreOwner
}
