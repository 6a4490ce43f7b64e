// Stand-in for Firebase Analytics: every logged event (name and a copy of its parameters) is kept in `events`.
package com.google.firebase.analytics

import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics internal constructor() {

    class Event(@JvmField val name: String, @JvmField val params: Bundle?)

    fun logEvent(name: String, params: Bundle?) {
        /**
         * Events are only kept here; the SDK uploads them.
         */
        events.add(Event(name, params?.let { Bundle(it) }))
    }

    companion object {
        @JvmField
        val events: MutableList<Event> = Collections.synchronizedList(ArrayList())

        internal val shared = FirebaseAnalytics()
    }
}
