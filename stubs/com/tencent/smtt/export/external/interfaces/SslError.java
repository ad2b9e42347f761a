// Stand-in for the Tencent X5 SslError (com.tencent.smtt.export.external.interfaces): the platform
// certificate error, by its primary error code (android.net.http.SslError.SSL_*).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}
