package com.github.kr328.clash.service.model

import java.util.UUID

/**
 * A stored profile. source is the subscription URL; imported is true once a config was fetched
 * and committed; active marks the profile the service loads.
 */
data class Profile(
    val uuid: UUID,
    val name: String,
    val source: String,
    val active: Boolean,
    val imported: Boolean,
) {
    enum class Type {
        Url
    }
}
