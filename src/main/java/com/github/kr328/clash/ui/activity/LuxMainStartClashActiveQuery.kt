/*
 * Exposes the profile manager's active-profile query as an extension; the result may be null.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager

suspend fun IProfileManager.queryActiveProfile(): Profile? = queryActive()
