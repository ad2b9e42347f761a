// Stand-in for the Tencent X5 WebResourceRequest (com.tencent.smtt.export.external.interfaces): the URL
// of a request the web view is about to make.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
