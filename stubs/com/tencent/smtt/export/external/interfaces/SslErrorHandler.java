// Stand-in for the Tencent X5 SslErrorHandler (com.tencent.smtt.export.external.interfaces): cancel() stops
// the load that met a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
