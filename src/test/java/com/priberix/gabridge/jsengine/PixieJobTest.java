/*
 * Exercises JSEngineHelper's pixie hooks. Each test first deletes the stored script at
 * ResourcePath.getPixieJsPath, then either writes its own window.pixie script there or leaves the
 * path empty so the bundled script runs. parseUri receives the url and the options map as JSON
 * text, and a script answer of 'pixie:stop' comes back as PIXIE_STOP.
 */
package com.priberix.gabridge.jsengine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.priberix.gacommon.base.ResourcePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The pixie script (stored copy first, the bundled one otherwise) rewrites or stops
 * navigation urls and scanned codes.
 */
@RunWith(RobolectricTestRunner.class)
public class PixieJobTest {

    private Application app;
    private File pixieFile;

    @Before
    public void setUp() {
        // Marks external storage as mounted before the pixie path is resolved and used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        pixieFile = new File(ResourcePath.getPixieJsPath(app));
        // Deleting here and in tearDown keeps a script written by one test from being picked up by
        // the next.
        pixieFile.delete();
    }

    @After
    public void tearDown() {
        pixieFile.delete();
    }

    private void storePixie(String script) throws Exception {
        // Creates the script's directory if it is missing. The script is written as UTF-8, and the
        // stream is closed before the helper reads the file.
        pixieFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pixieFile)) {
            out.write(script.getBytes("UTF-8"));
        }
    }

    @Test
    public void storedScriptRewritesAndStopsUrls() throws Exception {
        storePixie("window.pixie = {"
                + "parseUri: function (url, options) {"
                + "  if (url.indexOf('blocked') > 0) { return 'pixie:stop'; }"
                + "  return url.indexOf('app://OldPage') == 0 ? 'app://NewPage?from=' + JSON.parse(options).from : url; },"
                + "parseScanUri: function (code) { return 'app://WareDetail?barcode=' + code; } };");
        Map<String, Object> options = new HashMap<>();
        options.put("from", "home");

        assertEquals("app://NewPage?from=home", JSEngineHelper.getPixeJsUrl(app, "app://OldPage?x=1", options));
        assertEquals(JSEngineHelper.PIXIE_STOP, JSEngineHelper.getPixeJsUrl(app, "app://Cart?blocked=1", options));
        assertEquals("app://WareDetail?barcode=6901234", JSEngineHelper.getPixeJsScanUrl(app, "6901234"));
    }

    @Test
    public void bundledScriptKeepsUrlsWithQuotesIntact() {
        // The Java literal holds one backslash and both quote kinds. The bundled script must hand
        // the url back unchanged, so the text passed into JavaScript has to survive quoting.
        String url = "app://Search?q=it's \\ 'ok'";
        assertEquals(url, JSEngineHelper.getPixeJsUrl(app, url, new HashMap<String, Object>()));
    }
}
