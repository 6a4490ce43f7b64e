/*
 * Listener for the display phase of an ad: shown or show-failed, clicks, rewards, and three
 * distinct close events.
 */
package com.zenredex.apex.ok.google.adlibrary.base.listener

interface AdShowListener {
    /**
     * 广告开始·ready
     */
    fun onAdShown()

    /**
     * 广告开始失败·error
     */
    fun onAdShowFailed(error: LolShowError? = null)

    fun onDelayClosed()

    fun onAfterClickClosed()

    /**
     * 用户主动退出广告
     */
    fun onAdClosed()

    /**
     * 点击广告
     */
    fun onAdClicked()

    /**
     * 奖励广告得到奖励
     */
    fun onAdRewarded()
}
