// Stand-in for the Tencent X5 DownloadListener (com.tencent.smtt.sdk): the platform download listener
// (onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)) under the X5 name.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
