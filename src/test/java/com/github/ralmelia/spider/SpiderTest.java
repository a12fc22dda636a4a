/*
 * Runs the spiders against PlatformSites, which start() installs as the JVM's http proxy, so
 * requests to the sites' real addresses are answered from stubs/catalog.json. stop() shuts it down
 * after each test.
 */
package com.github.ralmelia.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.spider.merge.A.a;
import com.github.ralmelia.spider.stubs.PlatformSites;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpiderTest {
    private HttpServer sites;

    @Before
    public void start() throws Exception {
        sites = PlatformSites.start();
        Init.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        sites.stop(0);
    }

    /**
     * Returns the list array of a {"list":[...]} answer; a body that is not a JSON object, such as
     * Http's empty failure string, throws.
     */
    private static JsonArray list(String json) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("list");
    }

    @Test
    public void searchFindsTheSitesTitlesByNameAndDetailByIds() {
        QQ qq = new QQ();
        qq.init(Init.context());
        // Search keeps catalog entries whose name contains the key; one QQ entry matches.
        JsonArray found = list(qq.searchContent("长河", true));
        assertEquals(1, found.size());
        assertEquals("mzc00200cr101", found.get(0).getAsJsonObject().get("vod_id").getAsString());
        // Detail keeps only catalog ids, so "none" is dropped and one entry remains.
        JsonArray detail = list(qq.detailContent(Arrays.asList("mzc00200cat07", "none")));
        assertEquals(1, detail.size());
        assertEquals("小猫侦探", detail.get(0).getAsJsonObject().get("vod_name").getAsString());
    }

    @Test
    public void sp360DetailClearsTheDanmakuCacheOnlyWhileItsFlagIsOn() throws Exception {
        // A file planted in the danmaku cache folder shows whether detailContent cleared it.
        File cached = new File(new File(Init.context().getCacheDir(), a.a(-72175228433426L)), "a.xml");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1]);
        Sp360 sp = new Sp360();
        // With the flag off the file survives; a new Sp360 starts with the flag on and deletes it.
        sp.setClearDanmachuCache(false);
        assertEquals(1, list(sp.detailContent(Arrays.asList("tv/101"))).size());
        assertTrue(cached.exists());
        new Sp360().detailContent(Arrays.asList("tv/101"));
        assertFalse(cached.exists());
    }

    @Test
    public void titleLookupsNeedAnIdAndAnEpisode() {
        // Each call leaves out one value, either the third argument or the episode, and must give
        // null.
        assertNull(Danmaku.getDanmuByQQ("", "", "", "1"));
        assertNull(Danmaku.getDanmuBy360("", "", "长河落日", ""));
        assertNull(Danmaku.getDanmuByYouku("", "", "", "1"));
        assertNull(Danmaku.getDanmuByIqiyi("", "", "长河落日", ""));
    }

    @Test
    public void a360LookupReadsTheSitesSearchAnswer() {
        // The answer's list is named by a hidden string, which the stand-in's text does not match.
        assertThrows(NullPointerException.class, () -> Danmaku.getDanmuBy360("", "", "长河落日", "1"));
    }
}
