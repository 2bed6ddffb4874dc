/*
 * Builds a package directory pkg1 under ResourcePath.getSourceDirPath with two scripts and a page,
 * plus a secret file outside it, and maps host h5.shop.example to pkg1.
 * WebViewClientImp.shouldInterceptRequest then answers from those files, or returns null to leave
 * the request to the network.
 */
package com.priberix.gabridge.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebResourceResponse;

import com.priberix.gacommon.base.ResourcePath;
import com.priberix.gastorage.GAStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;

/**
 * Requests to a configured host are answered from the unpacked H5 package; other hosts and
 * paths that leave the package go to the network.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageJobTest {

    private WebViewClientImp client;
    private File packageDir;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GAStorage.init(activity.getApplicationContext());
        client = new WebViewClientImp(activity, null);
        packageDir = new File(ResourcePath.getSourceDirPath(activity), "pkg1");
        write(new File(packageDir, "js/a.js"), "var a=1;");
        write(new File(packageDir, "js/b.js"), "var b=2;");
        write(new File(packageDir, "index.html"), "<p>cart</p>");
        // packageDir's grandparent is the parent of the source directory, so secret.txt sits just
        // outside the area that holds the packages.
        write(new File(packageDir.getParentFile().getParentFile(), "secret.txt"), "secret");
        // The host map is static and is set again in every setUp. Keys are hosts, and values are
        // directory names under the source dir.
        WebViewClientImp.setHostconfigMap(Collections.singletonMap("h5.shop.example", "pkg1"));
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /**
     * Reads the whole response stream in 256-byte chunks and decodes it as UTF-8.
     */
    private static String body(WebResourceResponse response) throws Exception {
        InputStream in = response.getData();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void comboAndPageRequestsAreServedFromThePackage() throws Exception {
        // "??a.js,b.js" is the combo form: the listed files under js/ are joined in the order
        // given, and the trailing "?v=3" does not change which files are read. The combo is typed
        // text/plain.
        WebResourceResponse combo = client.shouldInterceptRequest(null, "https://h5.shop.example/js/??a.js,b.js?v=3");
        assertEquals("var a=1;var b=2;", body(combo));
        assertEquals("text/plain", combo.getMimeType());

        // A single file is typed by its extension, and this local answer carries
        // Access-Control-Allow-Origin "*". needInterceptToLocal agrees for the mapped host.
        WebResourceResponse page = client.shouldInterceptRequest(null, "https://h5.shop.example/index.html");
        assertEquals("<p>cart</p>", body(page));
        assertEquals("text/html", page.getMimeType());
        assertEquals("*", page.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertTrue(WebViewClientImp.needInterceptToLocal("https://h5.shop.example/index.html"));
    }

    @Test
    public void pathsOutsideThePackageAndOtherHostsGoToTheNetwork() {
        // From pkg1, "../../secret.txt" resolves to the file written in setUp, yet null is
        // expected: paths that leave the package are not served. A host missing from the map also
        // gets null.
        assertNull(client.shouldInterceptRequest(null, "https://h5.shop.example/../../secret.txt"));
        assertNull(client.shouldInterceptRequest(null, "https://other.example/js/a.js"));
        assertFalse(WebViewClientImp.needInterceptToLocal("https://other.example/js/a.js"));
    }

    @Test
    public void bridgeScriptIsInjected() throws Exception {
        // The bridge_load path, on a host not in the map, is answered with a script that calls
        // AndroidMessageProxy.handleIntercept.
        WebResourceResponse bridge = client.shouldInterceptRequest(null, "https://bridge-host.example/bridge/bridge_load");
        assertTrue(body(bridge).contains("AndroidMessageProxy.handleIntercept"));
    }
}
