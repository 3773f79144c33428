/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the binding named by the type
 * argument into the container without attaching it, and onViewCreated then calls onStarted, where
 * subclasses set up their views. viewModel is scoped to the fragment itself. loading calls
 * requireContext, so it must be used only while the fragment is attached.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.dialog.DialogProgress
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.MainViewModel

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB
    val viewModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }
    val loading by lazy { DialogProgress(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(this, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onStarted(savedInstanceState)
    }

    /** Called once the view exists. */
    open fun onStarted(savedInstanceState: Bundle?) {}
}
