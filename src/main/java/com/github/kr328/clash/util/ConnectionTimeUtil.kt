/*
 * Splits a millisecond duration into zero-padded two-digit hour, minute and second strings,
 * through one lazily created shared instance.
 */
package com.github.kr328.clash.util

class ConnectionTimeUtil {
    companion object {
       val mInstance : ConnectionTimeUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
           ConnectionTimeUtil()
       }
    }

    /**
     * Two hours in milliseconds, the time the rewarded ad adds.
     */
    val hours_2: Long = 2L * 60 * 60 * 1000

    fun getMillisToHours(timeMillis : Long) : String{
        // Hours wrap at a day: 90,000,000 ms is 25 h, and 90,000,000 % 86,400,000 / 3,600,000
        // gives "01".
        return (timeMillis % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)).run {
            // Only values 0 to 9 need the added zero; larger values already have two digits.
            return@run if(this <= 9){
                "0$this"
            }else {
                "$this"
            }
        }
    }

    fun getMillisToMinutes(timeMillis : Long) : String{
        return (timeMillis % (1000 * 60 * 60) / (1000 * 60)).run {
           return@run if(this <= 9) {
               "0$this"
           }else{
               "$this"
           }
        }
    }

    fun getMillisToSeconds(timeMillis : Long) : String{
        return (timeMillis % (1000 * 60) / 1000).run{
            return@run if(this <= 9){
                "0$this"
            }else{
                "$this"
            }
        }
    }
}
