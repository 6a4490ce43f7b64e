package com.github.kr328.clash.common.util

import android.content.Intent
import com.github.kr328.clash.common.Global
import kotlin.reflect.KClass

/**
 * This app's package name.
 */
val packageName: String
    get() = Global.application.packageName

/**
 * An explicit intent for the component class, e.g. LuxProxyActivity::class.intent.
 */
val <T : Any> KClass<T>.intent: Intent
    get() = Intent(Global.application, this.java)
