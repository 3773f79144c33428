package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Lays the pages that ViewPager2 keeps off screen (offscreenPageLimit of them) in a stack behind the current
 * one: each further page is smaller and fainter, and a page leaving to the left fades out.
 */
class SliderTransformer(private val offscreenPageLimit: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.elevation = -abs(position)
        if (position <= 0f) {
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
            page.alpha = 1f + position
        } else {
            val scale = 1f - SCALE_STEP * position
            page.translationX = -page.width * position + page.width * (1f - scale) / 2f
            page.scaleX = scale
            page.scaleY = scale
            page.alpha = if (position > offscreenPageLimit - 1) 0f else 1f - ALPHA_STEP * position
        }
    }

    companion object {
        private const val SCALE_STEP = 0.1f
        private const val ALPHA_STEP = 0.3f
    }
}
