/*
 * Sends requests through RequestManager's post, get, uploadFiles and postPay to the ShopStandIn
 * backend and checks both sides: what the StandInSetting.Answer listener is handed, and what the
 * backend received (method, host, headers, form fields, multipart body). setUp clears the
 * backend's log, and each test waits with answer.await and standIn.await before asserting. An
 * unknown path, a body that is not the expected envelope, a closed port and a pay server with an
 * unpinned key each end with no success and an error code; a cancelled call ends with no result at
 * all.
 */
package com.priberix.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiClientRequestParams;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.LoadController;
import com.priberix.framework.network.listener.RequestFreeGoManager;
import com.priberix.framework.preference.GAStorageHelper;
import com.wm.priberix.business.dto.showvision.UploadImgResult;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.homepage.HomePagePo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import standin.shop.ShopStandIn;

/**
 * RequestManager against the shop backend stand-in, through the app's own client, DNS cache and
 * pinned pay client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class RequestManagerStandInTest {

    /**
     * ApiParam whose single field is sent as the params JSON {"loginId":"u1"} in the pay test.
     */
    public static class WalletParam extends ApiParam {
        public String loginId = "u1";
    }

    private ShopStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // clearReceived makes each standIn.await below match only this test's requests.
        standIn = StandInSetting.start();
        standIn.clearReceived();
    }

    @Test
    public void postSendsJsonAndHandsParsedDataToSuccess() throws Exception {
        // FreeGo ordering is off, so the store id header comes from the "1001" passed to post
        // rather than from the FreeGo store.
        RequestFreeGoManager.getInstance().isFreeOrder = false;
        StandInSetting.Answer<StoreBusinessResp> answer = new StandInSetting.Answer<>();
        RequestManager.getInstance().post("1001", "1", Api.URLS.URL_CMS_NEW + "/home/business",
                "{\"lat\":\"1.0\"}", StoreBusinessResp.class, answer);

        // loading is already set when post returns, before any answer arrives.
        assertTrue(answer.loading);
        answer.await(10000);
        assertNull(answer.errorCode);
        assertEquals("1-1001-1", answer.success.online.storeGroup);
        assertEquals("Stand-in Store", answer.success.online.storeList.get(0).storeName);

        ShopStandIn.Received sent = standIn.await("/app/home/business", 1000);
        assertEquals("POST", sent.method);
        // The host seen by the backend keeps the port, so it is compared with the backend's own
        // port.
        assertEquals("testflow.retail.example:" + standIn.port(), sent.host);
        assertEquals("{\"lat\":\"1.0\"}", sent.formField(Api.PARAM));
        // Received header names are looked up in lower case.
        assertEquals("1001", sent.headers.get(Api.HEADER_STOREID.toLowerCase()));
        assertEquals("ANDROID", sent.headers.get(Api.HEADER_PLATFORM));
    }

    @Test
    public void freeGoOrderSendsTheFreeGoStore() throws Exception {
        RequestFreeGoManager freeGo = RequestFreeGoManager.getInstance();
        // With isFreeOrder on, the store id and vendor id headers come from the FreeGo manager's
        // fields instead of the call's.
        freeGo.isFreeOrder = true;
        freeGo.storeId = "7007";
        freeGo.venderId = "7";
        try {
            RequestManager.getInstance().post(Api.URLS.URL_CMS_NEW + "/home/business", "{}", StoreBusinessResp.class,
                    new StandInSetting.Answer<StoreBusinessResp>());
            ShopStandIn.Received sent = standIn.await("/app/home/business", 10000);
            assertEquals("7007", sent.headers.get(Api.HEADER_STOREID.toLowerCase()));
            assertEquals("7", sent.headers.get(Api.VENDER_ID.toLowerCase()));
        } finally {
            // RequestFreeGoManager is a shared singleton, so isFreeOrder is switched back off even
            // when an assertion fails, keeping later tests on the normal store header.
            freeGo.isFreeOrder = false;
        }
    }

    @Test
    public void getHandsParsedDataToSuccess() throws Exception {
        StandInSetting.Answer<HomePagePo> answer = new StandInSetting.Answer<>();
        // The query stays in the URL; the backend sees it as currentPage=1.
        RequestManager.getInstance().get(Api.URLS.URL_CMS_NEW + "/home/floors?currentPage=1", HomePagePo.class, answer);

        answer.await(10000);
        assertNull(answer.errorCode);
        assertEquals(1, answer.success.currentPage);
        assertEquals(19, answer.success.indexConfig.get(0).type);
        assertEquals(3, answer.success.indexConfig.get(1).subConfigList.size());
        ShopStandIn.Received sent = standIn.await("/app/home/floors", 1000);
        assertEquals("GET", sent.method);
        assertEquals("currentPage=1", sent.query);
    }

    @Test
    public void uploadFilesSendsEachFileAndTheFolder() throws Exception {
        // Two small files in a fresh temp folder, sent together in one multipart upload.
        File dir = Files.createTempDirectory("photos").toFile();
        File one = new File(dir, "one.jpg");
        File two = new File(dir, "two.jpg");
        Files.write(one.toPath(), new byte[]{1, 2, 3});
        Files.write(two.toPath(), new byte[]{4, 5, 6});
        StandInSetting.Answer<UploadImgResult> answer = new StandInSetting.Answer<>();
        RequestManager.getInstance().uploadFiles(Api.URLS.API_URL + "/images", "showVision", new File[]{one, two},
                UploadImgResult.class, answer);

        answer.await(10000);
        assertNull(answer.errorCode);
        assertEquals("showVision/upload1.png", answer.success.data.get(0).imagePath);
        String body = standIn.await("/app/images", 1000).body;
        assertTrue(body.contains("name=\"files\"; filename=\"one.jpg\""));
        assertTrue(body.contains("name=\"files\"; filename=\"two.jpg\""));
        // The path part carries the folder name; Content-Length 10 is the length of "showVision".
        assertTrue(body.contains("name=\"path\"\r\nContent-Length: 10\r\n\r\nshowVision"));
    }

    @Test
    public void errorCodeReachesOnErrorWithTheResultText() throws Exception {
        StandInSetting.Answer<StoreBusinessResp> answer = new StandInSetting.Answer<>();
        // An unknown path gets the backend's own error envelope, whose code and message reach the
        // listener unchanged.
        RequestManager.getInstance().post(Api.URLS.API_URL + "/no/such/call", "{}", StoreBusinessResp.class, answer);

        answer.await(10000);
        assertNull(answer.success);
        assertEquals("0404", answer.errorCode);
        assertEquals("stand-in has no answer for /app/no/such/call", answer.errorMsg);
    }

    @Test
    public void bodyThatIsNoEnvelopeReachesOnErrorAsJsonFailure() throws Exception {
        StandInSetting.Answer<HomePagePo> answer = new StandInSetting.Answer<>();
        // An image from the static host is a valid response but not a JSON envelope, so parsing
        // fails and the listener gets the JSON-failure code.
        String image = "https://teststatic.retail.example:" + standIn.port() + "/img/ware1.png";
        RequestManager.getInstance().get(image, HomePagePo.class, answer);

        answer.await(10000);
        assertNull(answer.success);
        assertEquals(String.valueOf(Api.RESULT_CODE_JSONFAIL), answer.errorCode);
    }

    @Test
    public void unreachableServerReachesOnErrorAsNetworkFailure() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port; closing the socket at once leaves nothing listening
        // there, so the connection is refused and the network-failure code follows.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        StandInSetting.Answer<StoreBusinessResp> answer = new StandInSetting.Answer<>();
        RequestManager.getInstance().post("https://" + StandInSetting.API_HOST + ":" + closedPort + "/app/x", "{}",
                StoreBusinessResp.class, answer);

        answer.await(10000);
        assertNull(answer.success);
        assertEquals(String.valueOf(Api.RESULT_CODE_NETFAIL), answer.errorCode);
    }

    @Test
    public void cancelledCallHearsNothing() throws Exception {
        StandInSetting.Answer<StoreBusinessResp> answer = new StandInSetting.Answer<>();
        LoadController controller = RequestManager.getInstance().post(Api.URLS.URL_CMS_NEW + "/home/business",
                "{}", StoreBusinessResp.class, answer);
        // Cancelled right after post returns: the request still reaches the backend, yet no result
        // arrives within the 500 ms waited, so done stays false.
        controller.cancel();

        assertNotNull(standIn.await("/app/home/business", 10000));
        answer.await(500);
        assertFalse(answer.done);
    }

    /** The pay call carries the signed client params, through the client that pins the stand-in's key. */
    @Test
    public void postPaySendsSignedClientParams() throws Exception {
        // the device id the app's start keeps, and the installed app's version
        GAStorageHelper.setUUID("device-1");
        Context context = RuntimeEnvironment.getApplication();
        // The version name is set on the package info, so the signed params carry appVersion
        // "9.9".
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "9.9";
        WalletParam param = new WalletParam();
        // Builds the form map for function "wellet/aIsExist": platform, device id, app version,
        // the param as JSON and its signKey.
        Map<String, String> signed = ApiClientRequestParams.getClientRequestParam(context, "wellet/aIsExist", param);
        StandInSetting.Answer<BasePo> answer = new StandInSetting.Answer<>();
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, signed, BasePo.class, answer);

        answer.await(10000);
        assertNull(answer.errorMsg, answer.errorCode);
        assertEquals(Api.RESULT_CODE_SUCCESS, answer.success.code);
        assertEquals("success", answer.success.result);
        ShopStandIn.Received sent = standIn.await("/client", 1000);
        assertEquals("testpay.retail.example:" + standIn.port(), sent.host);
        assertEquals("wellet/aIsExist", sent.formField("functionId"));
        assertEquals("ANDROID", sent.formField("platform"));
        assertEquals("device-1", sent.formField("deviceId"));
        assertEquals("9.9", sent.formField("appVersion"));
        String json = sent.formField("params");
        assertEquals("{\"loginId\":\"u1\"}", json);
        // signKey is the MD5 of the URL-encoded params JSON, as 32 lowercase hex digits, followed
        // by the key string and hashed again with MD5.
        assertEquals(md5(md5(URLEncoder.encode(json, "UTF-8")) + "SECRET_KEY_PLACEHOLDER"), sent.formField("signKey"));
    }

    /** The pay client accepts only the pinned key: the same server with another key is refused. */
    @Test
    public void payClientRefusesAServerWhoseKeyIsNotPinned() throws Exception {
        File dir = Files.createTempDirectory("otherkey").toFile();
        File keyStore = new File(dir, "other.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "other", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=other", "-ext", "SAN=dns:*.retail.example,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", ShopStandIn.KEYSTORE_PASSWORD)
                .redirectErrorStream(true).start();
        assertEquals(0, keytool.waitFor());
        // A second backend with the same data but the new key, on a free port picked by passing 0.
        ShopStandIn other = ShopStandIn.start(new File("stubs/server/data"), 0, keyStore);
        try {
            StandInSetting.Answer<BasePo> answer = new StandInSetting.Answer<>();
            // The pay client refuses the unpinned key during the TLS handshake, so the listener
            // gets the network-failure code and the other backend logs no request.
            RequestManager.getInstance().postPay("https://testpay.retail.example:" + other.port() + "/client",
                    new HashMap<String, String>(), BasePo.class, answer);

            answer.await(10000);
            assertNull(answer.success);
            assertEquals(String.valueOf(Api.RESULT_CODE_NETFAIL), answer.errorCode);
            assertTrue(other.received().isEmpty());
        } finally {
            // Stopped in finally so the second server's port is released even when an assertion
            // fails.
            other.stop();
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger(1, digest) reads the bytes as a positive number, and %032x pads it with
        // leading zeros to 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
