package com.github.kr328.clash.design.util

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * The content view of an activity (the parent a Design's layout is inflated for), null for
 * other contexts.
 */
val Context.root: ViewGroup?
    get() = (this as? Activity)?.findViewById(android.R.id.content)
