package com.github.kr328.clash.common.constants

/**
 * Broadcast actions between the services and the screens. They are sent to this package only
 * (service.util.sendBroadcastSelf) and received by remote.Remote.
 */
object Intents {
    /**
     * Remote's filter lists each of these actions; a new action needs adding there, along with a
     * case in its receiver.
     */
    const val ACTION_SERVICE_RECREATED = "com.github.kr328.clash.intent.action.SERVICE_RECREATED"
    const val ACTION_CLASH_STARTED = "com.github.kr328.clash.intent.action.CLASH_STARTED"
    const val ACTION_CLASH_STOPPED = "com.github.kr328.clash.intent.action.CLASH_STOPPED"
    const val ACTION_PROFILE_CHANGED = "com.github.kr328.clash.intent.action.PROFILE_CHANGED"
    const val ACTION_PROFILE_LOADED = "com.github.kr328.clash.intent.action.PROFILE_LOADED"
}
