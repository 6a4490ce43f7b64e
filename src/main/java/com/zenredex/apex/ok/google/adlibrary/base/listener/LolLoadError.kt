/*
 * Error value for failed ad loads. build assembles a boxed multi-line text report of placement,
 * type and ad ID, and keeps the raw error object beside it.
 */
package com.zenredex.apex.ok.google.adlibrary.base.listener

import com.zenredex.apex.ok.google.adlibrary.bean.AdType

data class LolLoadError(val msg: String = "", val obj: Any? = null) {
    companion object {
        fun build(
            placement: String,
            adId: String?,
            type: AdType,
            obj: Any?
        ): LolLoadError {
            var msg = StringBuilder(
                "" +
                        "--------------------------------------\n" +
                        "| # 广告加载错误\n"
            )
            // A null adId is printed as the text null by string concatenation.
            msg.append("| 广告位[" + placement + "] type[" + type.rawValue + "] adID[" + adId + "]\n")

            // Without an error object, the report holds only the header and placement line.
            // Otherwise, the object's simple class name and toString are added.
            if (obj != null) {
                msg.append("| 错误类型[" + obj::class.java.simpleName + "]\n")
                msg.append("| 详情：" + obj + "\n")
            }

            msg.append("--------------------------------------")
            return LolLoadError(msg.toString(), obj)
        }
    }
}
