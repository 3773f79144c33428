/*
 * Plays the video named by the "image" extra in a muted, looping VideoView, with a standard
 * MediaController for play, pause and seek. Playback starts only in the prepared listener, so
 * nothing plays until the source has loaded.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ActivityPreviewVideoBinding

class ActivityPreviewVideo : BaseActivity<ActivityPreviewVideoBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupVideoPlayer()
    }

    private fun setupVideoPlayer(){
        val mediaController = MediaController(this)
        // Anchoring to the video view places the controller's bar over it.
        mediaController.setAnchorView(binding.videoView)
        binding.videoView.setMediaController(mediaController)
        binding.videoView.setVideoURI(Uri.parse(intent.getStringExtra("image")))
        binding.videoView.requestFocus()
        binding.videoView.setOnPreparedListener { video ->
            video.setVolume(0f, 0f)
            video.isLooping = true
            video.start()
        }
    }
}
