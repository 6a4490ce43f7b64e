/*
 * Error value for failed ad display. build formats the same boxed report as load errors, with
 * placement, type and the optional error object.
 */
package com.zenredex.apex.ok.google.adlibrary.base.listener

import com.zenredex.apex.ok.google.adlibrary.bean.AdType

data class LolShowError(val msg: String = "", val obj: Any? = null) {
    companion object {
        fun build(placement: String, type: AdType, obj: Any?): LolShowError {
            var msg = StringBuilder(
                "" +
                        "--------------------------------------\n" +
                        "| # 广告显示错误\n"
            )
            // No ad ID is passed in, so this line always prints null for adID.
            msg.append("| 广告位[" + placement + "] type[" + type.rawValue + "] adID[" + null + "]\n")

            // The class name and detail lines appear only when an error object is given.
            if (obj != null) {
                msg.append("| 错误类型[" + obj::class.java.simpleName + "]\n")
                msg.append("| 详情：" + obj + "\n")
            }

            msg.append("--------------------------------------")
            return LolShowError(msg.toString(), obj)
        }
    }
}
