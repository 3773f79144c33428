package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

/** Runs the block on the main dispatcher. */
fun corMain(block: suspend CoroutineScope.() -> Unit) = CoroutineScope(Dispatchers.Main).launch(block = block)

/** Posts the block to the main looper. */
fun handler(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)

/**
 * Inflates the binding class that the screen's class (or the nearest generic superclass) names as its
 * type argument, through the binding's static inflate(LayoutInflater, ViewGroup, boolean).
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(screen: Any, inflater: LayoutInflater, parent: ViewGroup?): VB {
    val type = generateSequence<Class<*>>(screen.javaClass) { it.superclass }
        .firstNotNullOf { it.genericSuperclass as? ParameterizedType }.actualTypeArguments[0] as Class<VB>
    return type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, false) as VB
}
