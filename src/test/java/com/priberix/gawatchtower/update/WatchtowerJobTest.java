/*
 * Runs the watchtower update path end to end against a ShopStandIn HTTPS server serving a
 * temporary directory. publish writes a zip and a charts.json that lists it, then calls
 * UpdateHelper.updateCharts, which fetches the charts, downloads the package, compares its MD5
 * with the listed version, unpacks it and reports back. Results come back two ways: the host and
 * redirect maps through the GAUpdateEvent listener, and the outcome as a RnpageUpdatedEvent on the
 * default EventBus, which InstallWatcher turns into one of two latches. The last test calls
 * UpdateHelper.mergeMap on a written net map file to see which redirects reach the listener.
 */
package com.priberix.gawatchtower.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.ResourcePath;
import com.priberix.gastorage.GAStorage;
import com.priberix.gawatchtower.event.RnpageUpdatedEvent;
import com.priberix.gawatchtower.model.TowerChartsRequestParams;
import com.priberix.gawatchtower.model.TowerPostRequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import de.greenrobot.event.EventBus;
import standin.shop.ShopStandIn;

/**
 * The watchtower fetches the charts, downloads a listed package, checks its MD5, unpacks it,
 * hands its host map to the app and reports the installed version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "standin.shop")
public class WatchtowerJobTest {

    /**
     * Filled by updateHost; read only after the install latch has opened.
     */
    private final Map<String, String> hosts = new HashMap<>();
    /**
     * Opened by a successful RnpageUpdatedEvent; tests wait on it with a 20 s timeout because the
     * update finishes asynchronously.
     */
    private final CountDownLatch installed = new CountDownLatch(1);
    /**
     * Opened by a failed RnpageUpdatedEvent, after failure has been set.
     */
    private final CountDownLatch failed = new CountDownLatch(1);
    private final Map<String, String> redirects = new HashMap<>();
    /**
     * Reason of the failed event; it is written before failed.countDown, so a thread returning
     * from failed.await sees it.
     */
    private Object failure;
    private final GAUpdateEvent listener = new GAUpdateEvent() {
        public void refreshJs() {
        }

        public void goHomepage(boolean isHomepagePage) {
        }

        // Merges every entry handed over, so a later call adds to earlier hosts instead of
        // replacing them.
        public void updateHost(Map hostMap) {
            hosts.putAll(hostMap);
        }

        // A null map is skipped; otherwise its entries are merged into redirects.
        public void updateRedirect(HashMap redirectMap) {
            if (redirectMap != null) {
                redirects.putAll(redirectMap);
            }
        }
    };

    private Context context;
    private ShopStandIn tower;
    private File towerData;

    public class InstallWatcher {
        public void onEvent(RnpageUpdatedEvent event) {
            if (event.isSuccess) {
                installed.countDown();
            } else {
                failure = event.reason;
                failed.countDown();
            }
        }
    }

    private final InstallWatcher watcher = new InstallWatcher();

    @Before
    public void setUp() throws Exception {
        // Reports external storage as mounted, as on a device with usable storage, before any
        // update path is resolved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = RuntimeEnvironment.getApplication();
        // GAStorage is initialised with the test application before any update call.
        GAStorage.init(context);
        towerData = Files.createTempDirectory("tower").toFile();
        File server = new File("stubs/server");
        // The server serves towerData, so the files publish writes there are what the update code
        // downloads; the p12 under stubs/server is handed to it for TLS.
        tower = ShopStandIn.start(towerData, 0, new File(server, "standin.p12"));
        // Registered before any update starts, so no RnpageUpdatedEvent is missed; tearDown
        // unregisters it so later events do not reach these latches.
        EventBus.getDefault().register(watcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(watcher);
        tower.stop();
    }

    /**
     * Creates missing parent directories first, then overwrites the file with bytes.
     */
    private static void write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Builds an in-memory zip with a single entry; the stream is closed before toByteArray so the
     * zip's central directory is already written.
     */
    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(text.getBytes("UTF-8"));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Puts one package under pkg/ and a charts.json under lighthouse/ that lists it by id, version
     * and link, then starts the update for storeId 12 and app version 5.1.0. The version field
     * carries the checksum the download is compared with. Returns the server's base URL.
     */
    private String publish(String id, String version, byte[] zipBytes) throws Exception {
        String towerHost = "https://127.0.0.1:" + tower.port();
        write(new File(towerData, "pkg/hostmap" + id + ".zip"), zipBytes);
        write(new File(towerData, "lighthouse/charts.json"), ("{\"sources\":{\"list\":[{\"id\":\"" + id + "\","
                + "\"name\":\"hostmap\",\"type\":2,\"dir\":\"\",\"version\":\"" + version + "\","
                + "\"link\":\"" + towerHost + "/pkg/hostmap" + id + ".zip\",\"url\":\"lighthouse://hostmap\","
                + "\"isDownload\":false,\"setting\":{\"update\":{\"block\":0},"
                + "\"unzip\":{\"time\":\"0\",\"type\":0,\"isUnzip\":false}}}]}}").getBytes("UTF-8"));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("storeId", "12");
        // Nothing is returned here; results arrive later through listener and the EventBus.
        UpdateHelper.updateCharts(context, headers,
                new TowerChartsRequestParams("device-1", "0", new HashMap<String, Object>(), null, "12", "3", "5.1.0", null, 1),
                new TowerPostRequestParams("device-1", "0", new HashMap<String, Object>(), "5.1.0", null),
                towerHost, false, listener);
        return towerHost;
    }

    @Test
    public void listedPackageIsDownloadedCheckedUnpackedAndReported() throws Exception {
        byte[] hostPackage = zip("host.json", "{\"localHosts\":{\"h5.shop.example\":\"pkg1\"}}");
        // The listed version is the hex MD5 of the exact zip bytes, so the check passes.
        String md5 = UpdateHelper.toHexString(MessageDigest.getInstance("MD5").digest(hostPackage));
        publish("7", md5, hostPackage);

        assertTrue(installed.await(20, TimeUnit.SECONDS));
        assertEquals("pkg1", hosts.get("h5.shop.example"));
        assertTrue(new File(ResourcePath.getHostFilePath(context)).exists());
        // The charts request carries the app version from the request params inside its param form
        // field.
        assertTrue(tower.await("/lighthouse/charts", 1000).formField("param").contains("\"app_version\":\"5.1.0\""));
        String report = tower.await("/reports/add", 5000).formField("param");
        // The report names the installed package by id together with the version it was installed
        // at.
        assertTrue(report, report.contains("{\"id\":\"7\",\"version\":\"" + md5 + "\"}"));
    }

    @Test
    public void packageWithAWrongChecksumIsNotUnpacked() throws Exception {
        // The listed version does not match the zip's digest, so the check must fail.
        publish("8", "0123456789ABCDEF0123456789ABCDEF", zip("host.json", "{\"localHosts\":{}}"));

        assertTrue(failed.await(20, TimeUnit.SECONDS));
        // The failure reason must equal the exact message string sent with the failed event.
        assertEquals("MD5 校验码不匹配", failure);
        // After a checksum failure nothing is unpacked: no host file exists and the listener
        // received no hosts.
        assertFalse(new File(ResourcePath.getHostFilePath(context)).exists());
        assertTrue(hosts.isEmpty());
    }

    @Test
    public void onlyRedirectsToPagesThatExistAreApplied() throws Exception {
        // Three redirects: one to a registered page class, one to a class that does not exist, one
        // to an https URL.
        write(new File(ResourcePath.getNetMapFilePath(context)), ("{\"app://Old\":\"app://" + Page.class.getName()
                + "\",\"app://Gone\":\"app://com.example.NoSuchPage\",\"app://Web\":\"https://h5.shop.example/a.html\"}")
                .getBytes("UTF-8"));

        // The test expects mergeMap to pass on only the redirect to an existing page and the https
        // one, dropping the missing class, which leaves 2 entries.
        UpdateHelper.mergeMap(context, listener);

        assertEquals(2, redirects.size());
        assertEquals("https://h5.shop.example/a.html", redirects.get("app://Web"));
        assertTrue(redirects.containsKey("app://Old"));
    }
}
