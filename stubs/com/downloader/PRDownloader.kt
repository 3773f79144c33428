// Stand-in for PRDownloader (com.downloader, not served here): downloads a URL into a file on a background
// thread and reports progress, completion and errors on the main thread.
package com.downloader

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

object PRDownloader {
    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, File(dirPath, fileName))
}

class DownloadRequestBuilder(private val url: String, private val file: File) {
    fun build() = DownloadRequest(url, file)
}

class DownloadRequest(private val url: String, private val file: File) {
    private var progressListener: OnProgressListener? = null
    private val main = Handler(Looper.getMainLooper())

    fun setOnProgressListener(listener: OnProgressListener) = apply { progressListener = listener }

    /**
     * Returns nothing, unlike PRDownloader, whose start returns the download's id.
     */
    fun start(listener: OnDownloadListener) {
        thread {
            try {
                val connection = URL(url).openConnection()
                val total = connection.contentLengthLong
                file.parentFile?.mkdirs()
                connection.getInputStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            val progress = Progress(done, total)
                            progressListener?.let { main.post { it.onProgress(progress) } }
                        }
                    }
                }
                main.post { listener.onDownloadComplete() }
            } catch (e: IOException) {
                main.post { listener.onError(Error(e.toString())) }
            }
        }
    }
}

class Progress(val currentBytes: Long, val totalBytes: Long)

class Error(val message: String)

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}
