package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.mi.MiAdManager;
import com.raldatro.ads.AdManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app's ad config: AdManager.getConfig with the app's key, answered by the config service or the stores. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AdManager adManager;
    private String key;
    private File file;

    @Before
    public void setUp() throws Exception {
        // made by GameApp.onCreate -> MiAdManager.initApp
        adManager = MiAdManager.getInstance().adManager;
        key = MiAdManager.getInstance().appId;
        file = folder.newFile("config.json");
    }

    @After
    public void tearDown() {
        System.clearProperty("gs.config.file");
    }

    @Test
    public void answersTheServiceConfigAndItsLastAnswerWhenTheServiceHasNone() throws Exception {
        serve("{\"a\":1}");
        assertEquals(1, a(ask()));
        // a new answer of the service wins over the one kept before
        serve("{\"a\":2}");
        assertEquals(2, a(ask()));
        // the service answers nothing: its last answer comes back
        System.clearProperty("gs.config.file");
        assertEquals(2, a(ask()));
    }

    @Test
    public void validConfigIsAnsweredFromTheStoreUntilItExpires() throws Exception {
        // "" decodes the hidden keys: stored, valid for 1 second
        serve("{\"\":1,\"a\":1}");
        assertEquals(1, a(ask()));
        serve("{\"a\":2}");
        Screen.run(0.9);
        assertEquals("answered from the store", 1, a(ask()));
        Screen.run(0.3);
        assertEquals("expired: asked again", 2, a(ask()));
    }

    private void serve(String config) throws Exception {
        String all = new JSONObject().put(key, new JSONObject(config)).toString();
        Files.write(file.toPath(), all.getBytes(StandardCharsets.UTF_8));
        System.setProperty("gs.config.file", file.getPath());
    }

    // asks as BannerController does; waits for the answer and for the store
    private String ask() throws Exception {
        String[] answer = {null};
        adManager.getConfig(key, json -> answer[0] = json);
        ShadowLooper.idleMainLooper();
        CountDownLatch stored = new CountDownLatch(1);
        adManager.executor.execute(stored::countDown);
        assertTrue(stored.await(5, TimeUnit.SECONDS));
        assertNotNull("answered", answer[0]);
        return answer[0];
    }

    private static int a(String json) throws Exception {
        return json.isEmpty() ? -1 : new JSONObject(json).getInt("a");
    }
}
