// Stand-in for the host app's event SDK (io.belriza), for builds, tests and runs only: the host app
// brings the real one, and it is not part of the library's jar. Only the members that
// com.java.javax and io.belriza.InstanceManagerHack call; published events are kept and logged.
package io.belriza

import android.util.Log

class BelriZaSdk {
    val publishedEvents = mutableListOf<UserEvent>()

    fun publishEvent(event: UserEvent) {
        synchronized(publishedEvents) { publishedEvents.add(event) }
        Log.i("belriza", "publishEvent $event")
    }
}

object InstanceManager {
    private var instance: BelriZaSdk? = null

    @Synchronized
    fun getInstance(factory: () -> BelriZaSdk): BelriZaSdk = instance ?: factory().also { instance = it }
}

class EventDetails(val name: String)

class UserEvent(val details: EventDetails, val network: String, val appId: String, val campaignId: String) {
    var count: Double? = null
        private set

    fun setCount(count: Double): UserEvent = apply { this.count = count }

    fun build(): UserEvent = this

    override fun toString() =
        "UserEvent(name=${details.name}, network=$network, appId=$appId, campaignId=$campaignId, count=$count)"
}
