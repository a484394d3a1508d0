// Stand-in for the Tencent X5 download listener: the same callback as the platform one, so it can be given to the web view as is.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
