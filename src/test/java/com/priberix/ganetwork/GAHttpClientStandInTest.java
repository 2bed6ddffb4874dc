package com.priberix.ganetwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.priberix.ganetwork.http.respone.GAHttpListener;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.shop.ShopStandIn;

/**
 * The HTTP client sends through the HTTP-DNS cache to the stand-in and hands the envelope's
 * data, typed by the listener, or the body of a download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class GAHttpClientStandInTest {

    /**
     * Target type for the envelope's data: the listener's type argument makes the client map
     * currentPage and hasMore into it.
     */
    public static class Page {
        public int currentPage;
        public boolean hasMore;
    }

    private ShopStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandInSetting.start();
    }

    @Test
    public void getHandsTheEnvelopeDataTypedByTheListener() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Page> page = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        GAHttpClient.getHttpClient().get("https://testflow.retail.example:" + standIn.port() + "/app/home/floors",
                null, params, new GAHttpListener<Page>() {
                    @Override
                    public void onSuccess(Page x) {
                        page.set(x);
                        done.countDown();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        error.set(errorCode + " " + msg);
                        done.countDown();
                    }

                    @Override
                    public void onLoading() {
                    }
                });

        // Both callbacks count down the latch, so the wait ends on success or error. If 10 seconds
        // pass with neither, page stays null and the asserts fail.
        done.await(10, TimeUnit.SECONDS);
        assertNull(error.get());
        assertEquals(1, page.get().currentPage);
        // standIn.await waits up to 1000 ms for a request to that path and returns what was
        // received.
        assertEquals("currentPage=1", standIn.await("/app/home/floors", 1000).query);
    }

    @Test
    public void downloadHandsTheBodyStream() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<byte[]> head = new AtomicReference<>();
        // The stream is read inside onSuccess, and its first four bytes must be the PNG signature
        // 0x89 'P' 'N' 'G'. A read error stores an empty array and onFailed leaves null, so both
        // fail the final check.
        GADownloadManager.getInstance().download("https://teststatic.retail.example:" + standIn.port()
                + "/img/banner.png", new GADownloadManager.DownloadStreamListener() {
            @Override
            public void onSuccess(InputStream inputStream) {
                try {
                    byte[] bytes = new byte[4];
                    assertEquals(4, inputStream.read(bytes));
                    head.set(bytes);
                } catch (Exception e) {
                    head.set(new byte[0]);
                }
                done.countDown();
            }

            @Override
            public void onFailed(Exception e) {
                done.countDown();
            }
        });

        done.await(10, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head.get());
    }

    @Test
    public void uploadFileSendsTheFormDataWithTheFile() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // uploadFile takes one JSON string holding the target url, the local filePath, and
        // formData whose fields go into the multipart body beside the file.
        JSONObject json = new JSONObject().put("url", "https://testflow.retail.example:" + standIn.port() + "/app/images")
                .put("filePath", photo.getPath()).put("formData", new JSONObject().put("remark", "kitchen"));
        // Clearing first makes await find this upload and not an earlier /app/images request.
        standIn.clearReceived();
        GAWebRequestClient.getInstance().uploadFile(json.toString(), new GAWebRequestClient.Callback() {
            @Override public void onSuccess(String response) { }
            @Override public void onError(String errorCode, String errorMsg) { }
            @Override public void onLoading() { }
        });

        // A multipart field is a Content-Disposition line naming "remark", a blank line, then the
        // value followed by CRLF. The body must contain both parts.
        String body = standIn.await("/app/images", 10000).body;
        assertTrue(body, body.contains("name=\"remark\"") && body.contains("\r\n\r\nkitchen\r\n"));
    }
}
