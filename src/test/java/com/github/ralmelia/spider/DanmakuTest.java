/*
 * Checks Danmaku and Proxy under Robolectric by planting entries in a cache folder, each named by
 * the MD5 of its address, then reading them back. Other cases cover misses, the Yueyue lookup,
 * clearing the cache and episode titles.
 */
package com.github.ralmelia.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.spider.merge.A.a;
import com.github.ralmelia.spider.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Under the hidden-string stand-in, inputs that must match a hidden string are built with a.a. */
@RunWith(RobolectricTestRunner.class)
public class DanmakuTest {
    @Before
    public void start() {
        // Robolectric gives each test a fresh application, so its Context is handed to Init again.
        Init.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the path the test expects a lookup to read: a folder in the cache dir, then the
     * address's MD5 and a suffix.
     */
    private static File cacheFile(String url) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), a.a(-72239652942866L));
        return new File(dir, Utils.md5(url) + a.a(-72274012681234L));
    }

    private static void cache(String url, String danmaku) throws Exception {
        File file = cacheFile(url);
        // Files.write does not create missing folders, so they are made first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), danmaku.getBytes(StandardCharsets.UTF_8));
    }

    private static String body(Object[] answer) throws Exception {
        // Drains the stream in slot 2 of the proxy's {status, mime, stream} answer.
        return new String(((InputStream) answer[2]).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void proxyAnswersTheDanmakuOfItsApiAddressElseTheEmptyDefault() throws Exception {
        String url = a.a(-72209588171794L) + "/page1";
        cache(url, "<i>cached</i>");
        Map<String, String> params = new HashMap<>();
        // The address goes under the parameter proxy reads; the empty map below must still give
        // 200 and a fixed default body.
        params.put(a.a(-75740051289106L), url);
        Object[] answer = Proxy.proxy(params);
        assertEquals(200, answer[0]);
        assertEquals(a.a(-75976274490386L), answer[1]);
        assertEquals("<i>cached</i>", body(answer));

        Object[] none = Proxy.proxy(new HashMap<>());
        assertEquals(200, none[0]);
        assertEquals(a.a(-75757231158290L), body(none));
    }

    @Test
    public void getReadsTheCacheOfTheAddressCutAtTheMarker() throws Exception {
        String url = a.a(-72209588171794L) + "/page2";
        cache(url, "<i>two</i>");
        // The marker and everything after it are cut before the cache lookup, so this finds the
        // entry cached for url; an address never cached gives null.
        assertEquals("<i>two</i>", Danmaku.get(url + a.a(-72231063008274L) + "later"));
        assertNull(Danmaku.get("https://v.qq.com/page2"));
    }

    @Test
    public void aMissTheRemoteApiCannotFillGivesNullAndCachesNothing() throws Exception {
        // The remote API's address is a hidden string: under the stand-in it is no address.
        String url = a.a(-72209588171794L) + "/page3";
        // Nothing cached and nothing from the remote API means null, with no file written.
        assertNull(Danmaku.get(url));
        assertFalse(cacheFile(url).exists());
        assertNull(Danmaku.getDanmakuFromRemote(url));
    }

    @Test
    public void yueyueAnswersItsPrefixAndTheServiceResponse() {
        assertEquals(a.a(-72905372873746L), Danmaku.getDanmakuFromYueyue("https://v.qq.com/x/cover/a.html"));
        // An address without a host throws NullPointerException instead of returning null.
        assertThrows(NullPointerException.class, () -> Danmaku.getDanmakuFromYueyue("no-host"));
    }

    @Test
    public void clearCacheDeletesOnlyWhatLiesDirectlyInside() throws Exception {
        // One file sits directly in the folder and one in a subfolder; only the direct one is
        // deleted.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), a.a(-72175228433426L));
        File inner = new File(new File(dir, "sub"), "b.xml");
        File top = new File(dir, "a.xml");
        inner.getParentFile().mkdirs();
        Files.write(inner.toPath(), new byte[1]);
        Files.write(top.toPath(), new byte[1]);
        Danmaku.clearCache();
        assertFalse(top.exists());
        assertTrue(inner.exists());
    }

    @Test
    public void episodeTitlesTakeTheirDefaultsUnlessTheVarietyTokenIsPresent() {
        // Inputs holding the variety token get one expected title and a bare date gets another;
        // getEp maps "03" to its own.
        assertEquals(a.a(-76066468803602L), Danmaku.getEpByVariety("x" + a.a(-76049288934418L)));
        assertEquals(a.a(-76044993967122L), Danmaku.getEpByVariety("20240105"));
        assertEquals(a.a(-77316304286738L), Danmaku.getEp("03"));
    }
}
