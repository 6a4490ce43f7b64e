/*
 * Forwards to the manager's queryActive and returns its result unchanged.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.service.remote.IProfileManager

class MainQueryActive {
    suspend operator fun invoke(manager: IProfileManager) = manager.queryActive()
}
