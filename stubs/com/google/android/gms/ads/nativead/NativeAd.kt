// Stand-in for the Google Mobile Ads SDK's native ad (see ../Ads.kt).
package com.google.android.gms.ads.nativead

abstract class NativeAd
