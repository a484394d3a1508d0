// Stand-in for the Tencent X5 SSL error handler: only the member this app calls.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void cancel();
}
