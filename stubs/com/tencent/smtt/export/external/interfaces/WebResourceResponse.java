// Stand-in for the Tencent X5 WebResourceResponse (com.tencent.smtt.export.external.interfaces): a platform
// response the web view uses in place of loading the resource.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
