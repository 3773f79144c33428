// Stand-in for the native-ad template view of Google's native templates (not served here): shows itself
// only while it holds an ad.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setNativeAd(nativeAd: NativeAd?) {
        visibility = if (nativeAd == null) GONE else VISIBLE
    }
}
