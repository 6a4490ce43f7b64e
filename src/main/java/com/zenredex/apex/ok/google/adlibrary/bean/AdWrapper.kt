package com.zenredex.apex.ok.google.adlibrary.bean

/**
 * A loaded banner or native ad (the SDK's view or ad object) with its type.
 */
class AdWrapper(val ad: Any, val adType: AdType)
