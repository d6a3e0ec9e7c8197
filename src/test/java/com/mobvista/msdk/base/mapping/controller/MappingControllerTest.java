/*
 * Starts the MappingServer program from stubs as a child JVM on a free port, points mapping.url at
 * it and calls MappingController.requestMapping with a known platform id, an unknown one and an
 * empty one. The main looper is idled in a loop so callbacks posted by BaseRequest get delivered.
 * The test then checks the parsed config, the JSON cached in mv_mapping, the 404 error text and
 * the log line for the empty id.
 */
package com.mobvista.msdk.base.mapping.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mobvista.msdk.base.mapping.MappingListener;
import com.mobvista.msdk.base.mapping.config.MappingConfig;

import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MappingControllerTest {

    @Test
    public void requestMappingAnswersTheListener() throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/MappingServer.java", "0").start();
        // The server's first output line announces its URL; everything from "http" onward is the
        // endpoint, with the port chosen because 0 was passed.
        String line = new Scanner(server.getInputStream()).nextLine();
        // This only takes effect if CommonConst has not loaded yet in this JVM, since MAPPING_URL
        // reads the property once.
        System.setProperty("mapping.url", line.substring(line.indexOf("http")));
        Context context = RuntimeEnvironment.getApplication();
        long before = System.currentTimeMillis();
        Result known = new Result(), unknown = new Result(), empty = new Result();
        MappingController controller = MappingController.getInstance(context);
        controller.requestMapping(context, "plat-1001", "1", known);
        controller.requestMapping(context, "plat-9999", "1", unknown);
        controller.requestMapping(context, "", "1", empty);
        // Polls up to 500 rounds of 10 ms (about 5 s) for the two network replies; the empty id is
        // not awaited because its listener is expected to stay silent. The paused main looper runs
        // posted callbacks only when idled.
        for (int i = 0; i < 500 && (known.said == null || unknown.said == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.destroy();

        MappingConfig config = (MappingConfig) known.said;
        assertEquals("30010", config.getAppIdMv());
        assertEquals("key-7c22942b", config.getApiKeyMv());
        assertEquals("21311", config.getMappedUnit("video-level"));
        assertTrue(config.getCurrentTime() >= before);
        // Reads mv_mapping directly to check that the cached JSON carries the same current_time as
        // the delivered config.
        String cached = context.getSharedPreferences("mv_mapping", Context.MODE_PRIVATE).getString("mapping", null);
        assertEquals(config.getCurrentTime(), new JSONObject(cached).getLong("current_time"));
        assertEquals("java.io.IOException: HTTP 404", unknown.said);
        assertEquals(null, empty.said);
        // The empty platform id gets no callback, only this first log entry under the
        // MappingController tag.
        assertEquals("appIdPlat for null", ShadowLog.getLogsForTag("MappingController").get(0).msg);
    }

    /**
     * Keeps whatever the last callback passed, a MappingConfig or an error string; it stays null
     * if neither callback runs.
     */
    private static final class Result implements MappingListener {
        Object said;

        public void onSuccess(MappingConfig config) {
            said = config;
        }

        public void onFailed(String error) {
            said = error;
        }
    }
}
