package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan engine's camera/session callback (bqcscanservice "a_2", obfuscated names
 * kept as the code calls them; the engine is not served). The stand-in session calls b() (preview
 * shown) and a(long) (first frame) when it starts; the others stay uncalled as no camera exists.
 */
public interface a_2 {
    void c();

    void a(BQCScanError error);

    void d();

    void b();

    void e();

    void a(boolean showLoading, long loadingDelay);

    void a();

    void a(long firstFrameTime);
}
