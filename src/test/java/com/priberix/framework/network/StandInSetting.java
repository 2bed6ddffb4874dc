package com.priberix.framework.network;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.gadns.DSCache;
import com.priberix.gadns.network.DSOkHttp;
import com.priberix.ganetwork.http.ssl.GASslSocketFactory;
import com.priberix.gastorage.GAStorage;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import standin.shop.ShopStandIn;

/**
 * Points the app at the shop backend stand-in (stubs/server) through the settings its code has:
 * the API domain (Api.setApiConfigAndDomain, with the stand-in's port), the HTTP-DNS cache (the
 * last DNS server address kept in GAStorage, then DSCache.init) and the pay client's pinned key
 * (GASslSocketFactory.initPublicKeys). The run trusts the stand-in's certificate through the trust
 * store given to surefire. Test classes using it run in a sandbox of their own
 * (@Config(instrumentedPackages = StandInSetting.SANDBOX)): the app's statics keep what they first
 * see (Api.URLS its domain, DSCacheManager the app id DSCache.init gives), so the setting must come
 * before any other request of the sandbox.
 */
public final class StandInSetting {

    /** A package name of its own, only to key a Robolectric sandbox for the tests using this setting. */
    public static final String SANDBOX = "standin.shop.setting";

    public static final String API_HOST = "testappapi1.retail.example";

    /** DSCacheManager.dsCacheConfigTestkey, written without touching DSCacheManager before DSCache.init. */
    private static final String DNS_SERVER_KEY = "DSCache.iptest";

    private static ShopStandIn pointed;
    private static ShopStandIn standIn;
    private static IllegalStateException failure;
    private static List<ShopStandIn.Received> startRequests;

    private StandInSetting() {
    }

    /**
     * Starts the stand-in on the shipped data once per sandbox and points the app's settings at it.
     * Runs before the app's own start (TestPriberixApplication), which then initialises the request
     * manager and the DNS cache with them, and again after it for the API domain.
     */
    public static synchronized ShopStandIn point(Context context) throws Exception {
        if (pointed == null) {
            File server = new File("stubs/server");
            pointed = ShopStandIn.start(new File(server, "data"), 0, new File(server, "standin.p12"));
            DSOkHttp.setDomain(".retail.example:" + pointed.port());
            GAStorage.init(context);
            GAStorage.getInstance().set(DNS_SERVER_KEY, "127.0.0.1:" + pointed.port());
            File cert = new File(server, "standin.crt");
            GASslSocketFactory.initPublicKeys(context, new FileInputStream(cert), new FileInputStream(cert),
                    new FileInputStream(cert));
        }
        // the app's start sets its own domain (BuildInfoHelper.init): called again after it
        Api.setApiConfigAndDomain(Api.API_CONFIG, ".retail.example:" + pointed.port());
        return pointed;
    }

    /** The stand-in of this sandbox, once the app's DNS cache has learnt its hosts. */
    public static synchronized ShopStandIn start() throws Exception {
        if (standIn != null) {
            return standIn;
        }
        if (failure != null) {
            // the app's statics already hold this sandbox's first setting: no second try
            throw failure;
        }
        ShopStandIn standIn = point(RuntimeEnvironment.getApplication());
        DSCache.INSTANCE.setAppFrontOrBack(true);
        long end = System.currentTimeMillis() + 20000;
        while (!"127.0.0.1".equals(DSCache.INSTANCE.getDominInfo(API_HOST))) {
            if (System.currentTimeMillis() > end) {
                failure = new IllegalStateException("the DNS cache did not learn the stand-in's hosts: "
                        + standIn.received());
                throw failure;
            }
            Thread.sleep(50);
        }
        startRequests = standIn.received();
        StandInSetting.standIn = standIn;
        return standIn;
    }

    /** What the stand-in received while the setting was made (the DNS cache's start). */
    public static List<ShopStandIn.Received> startRequests() {
        return startRequests;
    }

    /** What a RequestListener heard, delivered on the main looper. */
    public static final class Answer<T> implements RequestListener<T> {
        public volatile boolean loading;
        public volatile boolean done;
        public volatile T success;
        public volatile String errorCode;
        public volatile String errorMsg;

        @Override
        public void onLoading() {
            loading = true;
        }

        @Override
        public void onSuccess(T t) {
            success = t;
            done = true;
        }

        @Override
        public void onError(String code, String msg) {
            errorCode = code;
            errorMsg = msg;
            done = true;
        }

        /** Runs the main looper until an answer came or timeoutMs passed. */
        public Answer<T> await(long timeoutMs) throws InterruptedException {
            long end = System.currentTimeMillis() + timeoutMs;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }
    }
}
