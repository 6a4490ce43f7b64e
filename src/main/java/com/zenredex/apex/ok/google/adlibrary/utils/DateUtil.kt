/*
 * Keeps one shared SimpleDateFormat that writes timestamps as year-month-day hour:minute:second on
 * the 24-hour clock.
 */
package com.zenredex.apex.ok.google.adlibrary.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat

object DateUtil {
    @SuppressLint("SimpleDateFormat")
    val sTimeFormatYYMMddHHmmss = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
}
