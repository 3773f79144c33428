// Stand-in for PRDownloader (com.downloader, not served here), see PRDownloader.kt. Left unannotated so that
// Kotlin callers may take the error as nullable or not.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
