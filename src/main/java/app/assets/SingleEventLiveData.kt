/*
 * Delivers each value set on the main thread once to each observer registered at that moment.
 * observe wraps each observer in a PendingObserver and tracks it per lifecycle owner. setValue
 * arms every wrapper's pending flag before dispatch. A wrapper forwards only the first onChanged
 * after it is armed, so later re-deliveries are dropped. The removal overrides keep the owner map
 * in step with LiveData's own registrations.
 */
package app.assets

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal class SingleEventLiveData<T> : MediatorLiveData<T>() {
    private class PendingObserver<T>(val observer: Observer<in T>) :
        Observer<T> {
        val pending = AtomicBoolean(false)
        override fun onChanged(value: T) {
            // compareAndSet clears the flag, so a value that LiveData dispatches again, such as
            // after a STOPPED to STARTED transition, is skipped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    private val observersByOwner = ConcurrentHashMap<LifecycleOwner, MutableSet<PendingObserver<T>>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pendingObserver = PendingObserver(observer)
        // Adds to the owner's existing set, or creates a concurrent set holding this wrapper.
        observersByOwner[owner]
            ?.add(pendingObserver)
            ?: observersByOwner.set(
                owner,
                Collections.newSetFromMap(ConcurrentHashMap<PendingObserver<T>, Boolean>()).apply {
                    add(pendingObserver)
                }
            )
        // LiveData registers the wrapper, so every change passes the pending check.
        super.observe(owner, pendingObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // A caller passes the observer it gave to observe; LiveData itself passes the wrapper.
        val pendingObserver = observersByOwner.values.flatten()
            .find { it === observer || it.observer === observer } ?: return super.removeObserver(observer)
        // An owner whose set becomes empty is dropped from the map.
        observersByOwner.forEach {
            if (it.value.remove(pendingObserver)
                && it.value.isEmpty()
            ) {
                observersByOwner.remove(it.key)
            }
        }
        super.removeObserver(pendingObserver)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observersByOwner.remove(owner)
        super.removeObservers(owner)
    }

    @MainThread
    override fun setValue(value: T) {
        observersByOwner.forEach {
            // Arming happens before super.setValue, which dispatches synchronously. Observers
            // added later keep pending false and never receive this value.
            it.value.forEach { observer -> observer.pending.set(true) }
        }
        super.setValue(value)
    }
}
