/*
 * Looks up danmaku comment data for a video and returns it through the proxy entry point. proxy
 * either passes a given api string to get, or tries four site lookups in turn and keeps the first
 * non-empty result. Each site lookup searches by apiId and picks a hit by type and year. It then
 * normalises the episode with getEp or getEpByVariety, finds the matching entry in the hit's
 * detail play list and hands that entry's api string to get. get caches per url on disk; on a miss
 * it calls getDanmakuFromRemote, which turns a JSON array of items into formatted lines. getDanmu
 * only builds a proxy URL from a Vod.
 */
package com.github.ralmelia.spider;

import android.net.Uri;
import android.text.TextUtils;

import com.github.ralmelia.spider.bean.Result;
import com.github.ralmelia.spider.bean.Vod;
import com.github.ralmelia.spider.merge.A.a;
import com.github.ralmelia.spider.utils.FileUtil;
import com.github.ralmelia.spider.utils.Http;
import com.github.ralmelia.spider.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.lang3.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, and junkTokens is the only class-level state, so calls share nothing
 * else between them.
 */
public class Danmaku {
    /**
     * getDanmakuFromRemote applies these replacements to each item's content one after another in
     * array order, so a token that only appears after an earlier replacement is also caught.
     */
    private static String[] junkTokens = {
            a.a(-80185342440466L),
            a.a(-80193932375058L),
            a.a(-80202522309650L),
            a.a(-80211112244242L),
            a.a(-80219702178834L)
    };

    /**
     * Any exception makes the whole call return null: network failure, non-object JSON, a missing
     * field, a short item array or an unparsable colour. One malformed item therefore discards
     * every item.
     */
    public static String getDanmakuFromRemote(String url) {
        try {
            // The given url is appended to a fixed prefix. The result is requested with a single
            // fixed header.
            String fullUrl = a.a(-73072876598290L) + url;

            HashMap<String, String> headers = new HashMap<>();
            headers.put(a.a(-73261855159314L), a.a(-73309099799570L));

            String response = Http.get(fullUrl, headers);
            // If the response is not a JSON object, getAsJsonObject throws and the method returns
            // null.
            JsonObject jsonResponse = JsonParser.parseString(response).getAsJsonObject();

            // Maps the position field to its output value
            HashMap<String, String> posMap = new HashMap<>();
            posMap.put(a.a(-73790136136722L), a.a(-73807316005906L));
            posMap.put(a.a(-73815905940498L), a.a(-73841675744274L));
            posMap.put(a.a(-73850265678866L), a.a(-73871740515346L));
            posMap.put(a.a(-73880330449938L), a.a(-73910395221010L));

            // If this field is absent, Gson returns null here and the loop below throws, so the
            // method returns null.
            JsonArray data = jsonResponse.getAsJsonArray(a.a(-73918985155602L));
            ArrayList<String> danmakuList = new ArrayList<>();

            // Each item must be an array. Index 0 is the time, 1 the position key, 2 the colour
            // and 4 the content, and index 7 is an optional mode. Indexes 3, 5 and 6 are never
            // read.
            for (JsonElement item : data) {
                JsonArray items = item.getAsJsonArray();
                int time = items.get(0).getAsInt();
                String content = items.get(4).getAsString();

                // Items containing either marker are dropped whole. This test runs on the raw
                // content, before junk tokens are stripped.
                if (content.contains(a.a(-73953344893970L)) || content.contains(a.a(-74009179468818L))) {
                    continue;
                }

                for (String junkToken : junkTokens) {
                    content = content.replace(junkToken, a.a(-72299782485010L));
                }

                String pos = items.get(1).getAsString();
                String color = items.get(2).getAsString();
                // Arrays of seven or fewer elements have no index 7, so they get a fixed default
                // mode instead of throwing.
                String mode = items.size() <= 7 ? a.a(-74052129141778L) : items.get(7).getAsString();

                // Handle position with fallback
                String position = posMap.get(pos);
                // Position keys missing from posMap, or mapped to an empty value, fall back to one
                // fixed default.
                if (position == null || position.isEmpty()) {
                    position = a.a(-74073603978258L);
                }

                // One substring is replaced before hex parsing, so the colour field may carry it
                // without breaking parseInt.
                color = color.replace(a.a(-74082193912850L), a.a(-74090783847442L));
                // Pad short hex colors with 'F' up to six digits
                if (color.length() < 6) {
                    StringBuilder sb = new StringBuilder(6);
                    sb.append(color);
                    // For example, "abc" becomes "abcFFF", which parses to 0xABCFFF = 11259903.
                    // Longer strings are not cut. Eight digits above 7FFFFFFF make parseInt throw,
                    // and the whole call returns null.
                    for (int i = color.length(); i < 6; i++) {
                        sb.append('F');
                    }
                    color = sb.toString();
                }
                // The colour is passed to the format as a decimal int, not as the hex text.
                int rgb = Integer.parseInt(color, 16);

                // Lower-casing first means the replacement matches regardless of the original case
                // of the mode text.
                mode = mode.toLowerCase().replace(a.a(-74095078814738L), a.a(-74107963716626L));

                // The format string must take its arguments in this order: time, position, mode,
                // rgb colour, content.
                String danmakuItem = String.format(a.a(-74112258683922L), time, position, mode, rgb, content);
                danmakuList.add(danmakuItem);
            }

            // Lines are joined with a separator and wrapped in a fixed prefix and suffix. An empty
            // data array still yields the prefix and suffix rather than null.
            return a.a(-74223927833618L) + TextUtils.join(a.a(-75143050834962L), danmakuList) + a.a(-75147345802258L);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Picks a platform label from substrings of the url's host, then sends that label and the url
     * as JSON to a fixed endpoint. Uri.getHost returns null for a url without a host, and the
     * contains call then throws. Nothing here catches exceptions.
     */
    public static String getDanmakuFromYueyue(String url) {
        String host = Uri.parse(url).getHost();
        String platform = a.a(-72304077452306L);

        // The checks run in this order and the first host match wins, so a host containing several
        // markers gets the earliest one. Hosts matching none keep the default label.
        if (host.contains(a.a(-72308372419602L))) {
            platform = a.a(-72342732157970L);
        } else if (host.contains(a.a(-72355617059858L))) {
            platform = a.a(-72402861700114L);
        } else if (host.contains(a.a(-72428631503890L))) {
            platform = a.a(-72475876144146L);
        } else if (host.contains(a.a(-72501645947922L))) {
            platform = a.a(-72544595620882L);
        } else if (host.contains(a.a(-72566070457362L))) {
            platform = a.a(-72626199999506L);
        }

        JsonObject jsonData = new JsonObject();
        jsonData.addProperty(a.a(-72664854705170L), platform);
        jsonData.addProperty(a.a(-72703509410834L), url);

        String jsonString = jsonData.toString();
        // The JSON text is URL-encoded so it can be appended as one query value.
        String encodedJson = URLEncoder.encode(jsonString);

        String searchUrl = a.a(-72720689280018L) + encodedJson;
        // The response is not parsed or cached. It is only prefixed with a fixed string and
        // returned.
        String response = Http.get(searchUrl, null);

        return a.a(-72905372873746L) + response;
    }

    /**
     * Returns null when apiId or episode is empty. apiId is the search keyword, name chooses the
     * expected type, and year filters search hits.
     */
    public static String getDanmuBy360(String name, String year, String apiId, String episode) {
        if (TextUtils.isEmpty(apiId) || TextUtils.isEmpty(episode))
            return null;
        HashMap<String, String> map = new HashMap<>();
        String tp = com.github.ralmelia.spider.merge.o.b.a(-77402203632658L, map,
                com.github.ralmelia.spider.merge.o.b.a(-77380728796178L, map,
                com.github.ralmelia.spider.merge.o.b.a(-77359253959698L, map,
                com.github.ralmelia.spider.merge.o.b.a(-77333484155922L, map, a.a(-77320599254034L), -77342074090514L),
                -77367843894290L), -77389318730770L), -77410793567250L);
        // The keys come in HashMap iteration order, which is unspecified. tp becomes the value of
        // the first key that name contains; if no key matches, tp keeps the result of the nested
        // calls above.
        for (String key : map.keySet()) {
            if (name.contains(key)) {
                tp = map.get(key);
                break;
            }
        }
        Sp360 sp = new Sp360();
        // init must run before searchContent and detailContent are called on this instance.
        sp.init(Init.context());
        sp.setClearDanmachuCache(false);
        // An empty search result returns null before any JSON parsing.
        String json = sp.searchContent(apiId, true);
        if (TextUtils.isEmpty(json))
            return null;
        JsonObject resObj = JsonParser.parseString(json).getAsJsonObject();
        JsonArray array = resObj.get(a.a(-77415088534546L)).getAsJsonArray();
        if (array.size() == 0)
            return null;
        // The first hit is the default. The loop below replaces it with the first hit whose type,
        // up to the first separator, equals tp and whose title passes the year filter.
        JsonObject obj = array.get(0).getAsJsonObject();
        if (!TextUtils.isEmpty(tp)) {
            for (JsonElement ele : array) {
                JsonObject tmp = ele.getAsJsonObject();
                String type = com.github.ralmelia.spider.merge.o.a.a(-77436563371026L, tmp);
                String flag = tmp.get(a.a(-77466628142098L)).getAsString();
                String title = tmp.get(a.a(-77505282847762L)).getAsString();
                if (tp.equals(type.split(a.a(-77543937553426L))[0])) {
                    // Because title is already non-empty here, the test reduces to skipping hits
                    // whose title lacks year. For example, year "2020" and title "X 2019" is
                    // skipped. Hits with an empty title or a call with an empty year are accepted.
                    if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(title) && (TextUtils.isEmpty(title) || !title.contains(year)))
                        continue;
                    obj = tmp;
                    break;
                }
            }
        }
        String name1 = com.github.ralmelia.spider.merge.o.a.a(-77552527488018L, obj);
        // The chosen name may be at most three characters longer than apiId. With apiId of length
        // 4, a name of length 7 passes and one of length 8 returns null. Names shorter than apiId
        // always pass.
        if (name1.length() - apiId.length() > 3)
            return null;
        String vid = com.github.ralmelia.spider.merge.o.a.a(-77591182193682L, obj);
        // The category is the part of vid before the first separator. It decides both how the
        // episode is normalised and how play-list titles are matched.
        String category = vid.split(a.a(-77621246964754L))[0];
        String ep;
        // One category goes through getEpByVariety. For the rest, one category keeps the raw
        // episode and any other uses getEp. stripStart then removes leading characters found in
        // the given set.
        if (category.equals(a.a(-77634131866642L)))
            ep = getEpByVariety(episode);
        else {
            String tep = getEp(episode);
            ep = category.equals(a.a(-77642721801234L)) ? episode : tep;
            ep = StringUtils.stripStart(ep, a.a(-77651311735826L));
        }
        if (TextUtils.isEmpty(ep))
            return null;
        String year1 = obj.get(a.a(-77659901670418L)).getAsString();
        json = sp.detailContent(Arrays.asList(vid));
        resObj = JsonParser.parseString(json).getAsJsonObject();
        array = resObj.get(a.a(-77698556376082L)).getAsJsonArray();
        JsonObject vod = array.get(0).getAsJsonObject();
        String flag = com.github.ralmelia.spider.merge.o.a.a(-77720031212562L, vod);
        String url = com.github.ralmelia.spider.merge.o.a.a(-77780160754706L, vod);
        // flags and urls are parallel lists, so the flag at index i names the play list at
        // urls[i].
        String[] flags = flag.split(a.a(-77835995329554L));
        String[] urls = url.split(a.a(-77866060100626L));
        String[] flagsPriority = {a.a(-77896124871698L)
                , a.a(-77909009773586L)
                , a.a(-77930484610066L)
                , a.a(-77951959446546L)
                , a.a(-77977729250322L)};
        // If a flag name repeats, put overwrites it, so the last index wins.
        HashMap<String, Integer> flagMapping = new HashMap<String, Integer>();
        for (int i = 0; i < flags.length; i++) {
            flagMapping.put(flags[i], i);
        }
        int flagIndex = -1;
        // flagsPriority is tried in order and the first name present in the detail wins. If none
        // is present, the method returns null.
        for (String flagName : flagsPriority) {
            if (!flagMapping.containsKey(flagName))
                continue;

            flagIndex = flagMapping.get(flagName);
            break;
        }
        if (flagIndex == -1)
            return null;
        // Each entry must contain the title separator. An entry without it makes eu[1] throw, and
        // the exception reaches the caller.
        String[] urlArray = urls[flagIndex].split(a.a(-78020678923282L));
        for (String s : urlArray) {
            String[] eu = s.split(a.a(-78029268857874L));
            String epTitle = eu[0];
            String danmuApi = eu[1];
            // One category matches the first entry regardless of title. Two categories need the
            // title to equal ep exactly. Another needs the title, after one replacement, to
            // contain ep. The first matching entry's api goes to get, and null is returned if none
            // matches.
            if (category.equals(a.a(-78042153759762L)) || ((category.equals(a.a(-78050743694354L)) || category.equals(a.a(-78059333628946L))) && ep.equals(epTitle)) || (category.equals(a.a(-78067923563538L)) && epTitle.replace(a.a(-78076513498130L), a.a(-78085103432722L)).contains(ep)))
                return get(danmuApi);
        }
        return null;
    }

    /**
     * Follows the same steps as getDanmuBy360, with three differences. The search result is parsed
     * without an emptiness check, so an empty string makes getAsJsonObject throw. The type test is
     * a substring match. The category is taken from the chosen title rather than from vid.
     */
    public static String getDanmuByIqiyi(String name, String year, String apiId, String episode) {
        if (TextUtils.isEmpty(apiId) || TextUtils.isEmpty(episode))
            return null;
        // Key order is unspecified here as well. The same map is scanned again later to derive the
        // category from the chosen title.
        HashMap<String, String> map = new HashMap<>();
        String tp = com.github.ralmelia.spider.merge.o.b.a(-79635586626578L, map,
                com.github.ralmelia.spider.merge.o.b.a(-79609816822802L, map,
                com.github.ralmelia.spider.merge.o.b.a(-79579752051730L, map,
                com.github.ralmelia.spider.merge.o.b.a(-79549687280658L, map, a.a(-79536802378770L), -79562572182546L),
                -79596931920914L), -79622701724690L), -79648471528466L);
        for (String key : map.keySet()) {
            if (name.contains(key)) {
                tp = map.get(key);
                break;
            }
        }
        Iqiyi iq = new Iqiyi();
        iq.init(Init.context());
        String json = iq.searchContent(apiId, true);
        JsonObject resObj = JsonParser.parseString(json).getAsJsonObject();
        JsonArray array = resObj.get(a.a(-79652766495762L)).getAsJsonArray();
        if (array.size() == 0)
            return null;
        JsonObject obj = array.get(0).getAsJsonObject();
        if (!TextUtils.isEmpty(tp)) {
            for (JsonElement ele : array) {
                JsonObject tmp = ele.getAsJsonObject();
                String type = com.github.ralmelia.spider.merge.o.a.a(-79674241332242L, tmp);
                String title = com.github.ralmelia.spider.merge.o.a.a(-79717191005202L, tmp);
                // contains is a substring test, so a type that merely includes tp is accepted. The
                // 360 lookup instead compares the type's leading segment for equality.
                if (!type.contains(tp))
                    continue;
                if (!TextUtils.isEmpty(year)) {
                    // As in the other lookups, this skips hits only when both year and title are
                    // non-empty and the title lacks year.
                    if (!TextUtils.isEmpty(title) && (TextUtils.isEmpty(title) || !title.contains(year)))
                        continue;
                }
                obj = tmp;
                break;
            }
        }
        String title = com.github.ralmelia.spider.merge.o.a.a(-79755845710866L, obj);
        // Titles that contain no map key keep this fixed default category.
        String category = a.a(-79798795383826L);
        for (String key : map.keySet()) {
            if (title.contains(key)) {
                category = map.get(key);
                break;
            }
        }
        String vid = obj.get(a.a(-79803090351122L)).getAsString();
        String ep;
        if (category.equals(a.a(-79837450089490L)))
            ep = getEpByVariety(episode);
        else {
            String tep = getEp(episode);
            ep = category.equals(a.a(-79850334991378L)) ? episode : tep;
            ep = StringUtils.stripStart(ep, a.a(-79863219893266L));
        }
        if (TextUtils.isEmpty(ep))
            return null;
        json = iq.detailContent(Arrays.asList(vid));
        resObj = JsonParser.parseString(json).getAsJsonObject();
        array = resObj.get(a.a(-79871809827858L)).getAsJsonArray();
        JsonObject vod = array.get(0).getAsJsonObject();
        String year1 = vod.get(a.a(-79893284664338L)).getAsString();
        String list = vod.get(a.a(-79953414206482L)).getAsString();
        String[] lines = list.split(a.a(-80009248781330L));
        // The pattern is run on each entry title. Its group 2 is the episode number compared with
        // ep, so the exact-match categories compare extracted numbers, not raw titles. Titles the
        // pattern does not match keep a fixed default.
        Pattern pattern = Pattern.compile(a.a(-80017838715922L));
        for (String line : lines) {
            String[] eu = line.split(a.a(-80095148127250L));
            String epTitle = eu[0];
            String danmuApi = eu[1];
            Matcher matcher = pattern.matcher(epTitle);
            String episode1 = a.a(-80108033029138L);
            if (matcher.find())
                episode1 = matcher.group(2);
            if (category.equals(a.a(-80112327996434L)) || ((category.equals(a.a(-80125212898322L)) || category.equals(a.a(-80142392767506L))) && ep.equals(episode1)) || (category.equals(a.a(-80155277669394L)) && epTitle.replace(a.a(-80168162571282L), a.a(-80176752505874L)).contains(ep)))
                return get(danmuApi);
        }
        // When no entry matches, the method returns a fixed string rather than null.
        return a.a(-80181047473170L);
    }

    /**
     * Follows the same steps as getDanmuByIqiyi. The difference is in the play list: each entry
     * carries an id, and the api string is built around that id instead of being read from the
     * entry.
     */
    public static String getDanmuByQQ(String name, String year, String apiId, String episode) {
        if (TextUtils.isEmpty(apiId) || TextUtils.isEmpty(episode))
            return null;
        HashMap<String, String> map = new HashMap<>();
        String tp = com.github.ralmelia.spider.merge.o.b.a(-78931211990034L, map,
                com.github.ralmelia.spider.merge.o.b.a(-78905442186258L, map,
                com.github.ralmelia.spider.merge.o.b.a(-78875377415186L, map,
                com.github.ralmelia.spider.merge.o.b.a(-78845312644114L, map, a.a(-78832427742226L), -78858197546002L),
                -78892557284370L), -78918327088146L), -78944096891922L);
        for (String key : map.keySet()) {
            if (name.contains(key)) {
                tp = map.get(key);
                break;
            }
        }
        QQ qq = new QQ();
        qq.init(Init.context());
        String json = qq.searchContent(apiId, true);
        JsonObject resObj = JsonParser.parseString(json).getAsJsonObject();
        JsonArray array = resObj.get(a.a(-78948391859218L)).getAsJsonArray();
        if (array.size() == 0)
            return null;
        JsonObject obj = array.get(0).getAsJsonObject();
        if (!TextUtils.isEmpty(tp)) {
            for (JsonElement ele : array) {
                JsonObject tmp = ele.getAsJsonObject();
                String type = com.github.ralmelia.spider.merge.o.a.a(-78969866695698L, tmp);
                String title = com.github.ralmelia.spider.merge.o.a.a(-79012816368658L, tmp);
                if (!type.contains(tp))
                    continue;
                if (!TextUtils.isEmpty(year)) {
                    if (!TextUtils.isEmpty(title) && (TextUtils.isEmpty(title) || !title.contains(year)))
                        continue;
                }
                obj = tmp;
                break;
            }
        }
        String title = com.github.ralmelia.spider.merge.o.a.a(-79051471074322L, obj);
        String category = a.a(-79094420747282L);
        for (String key : map.keySet()) {
            if (title.contains(key)) {
                category = map.get(key);
                break;
            }
        }
        String cid = obj.get(a.a(-79098715714578L)).getAsString();
        String ep;
        if (category.equals(a.a(-79133075452946L)))
            ep = getEpByVariety(episode);
        else {
            String tep = getEp(episode);
            ep = category.equals(a.a(-79145960354834L)) ? episode : tep;
            ep = StringUtils.stripStart(ep, a.a(-79158845256722L));
        }
        if (TextUtils.isEmpty(ep))
            return null;
        json = qq.detailContent(Arrays.asList(cid));
        resObj = JsonParser.parseString(json).getAsJsonObject();
        array = resObj.get(a.a(-79167435191314L)).getAsJsonArray();
        JsonObject vod = array.get(0).getAsJsonObject();
        String year1 = vod.get(a.a(-79188910027794L)).getAsString();
        String list = vod.get(a.a(-79249039569938L)).getAsString();
        String[] lines = list.split(a.a(-79304874144786L));
        for (String line : lines) {
            String[] eu = line.split(a.a(-79313464079378L));
            String epTitle = eu[0];
            String vid = eu[1];
            // The id is placed between a fixed prefix and suffix. get only fetches urls that start
            // with its own fixed prefix, so the built string must meet that test to return data.
            String danmuApi = a.a(-79326348981266L) + vid + a.a(-79438018130962L);
            if (category.equals(a.a(-79463787934738L)) || ((category.equals(a.a(-79476672836626L)) || category.equals(a.a(-79493852705810L))) && ep.equals(epTitle)) || (category.equals(a.a(-79506737607698L)) && epTitle.replace(a.a(-79519622509586L), a.a(-79528212444178L)).contains(ep)))
                return get(danmuApi);
        }
        // When no entry matches, the method returns a fixed string rather than null.
        return a.a(-79532507411474L);
    }

    /**
     * Follows the same steps as the other lookups, except that the search hit is filtered on its
     * title: the title must contain tp and, if year is given, year as well. Unlike the other
     * lookups, an empty title is not exempt from the year check.
     */
    public static String getDanmuByYouku(String name, String year, String pid, String episode) {
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(episode))
            return null;
        HashMap<String, String> map = new HashMap<>();
        String tp = com.github.ralmelia.spider.merge.o.b.a(-78218247418898L, map,
                com.github.ralmelia.spider.merge.o.b.a(-78192477615122L, map,
                com.github.ralmelia.spider.merge.o.b.a(-78162412844050L, map,
                com.github.ralmelia.spider.merge.o.b.a(-78132348072978L, map,
                com.github.ralmelia.spider.merge.o.b.a(-78102283301906L, map, a.a(-78089398400018L), -78115168203794L),
                -78149527942162L), -78179592713234L), -78205362517010L), -78231132320786L);
        for (String key : map.keySet()) {
            if (name.contains(key)) {
                tp = map.get(key);
                break;
            }
        }
        YouKu yk = new YouKu();
        yk.init(Init.context());
        String json = yk.searchContent(pid, true);
        JsonObject resObj = JsonParser.parseString(json).getAsJsonObject();
        JsonArray array = resObj.get(a.a(-78235427288082L)).getAsJsonArray();
        if (array.size() == 0)
            return null;
        JsonObject obj = array.get(0).getAsJsonObject();
        if (!TextUtils.isEmpty(tp)) {
            for (JsonElement ele : array) {
                JsonObject tmp = ele.getAsJsonObject();
                String title = com.github.ralmelia.spider.merge.o.a.a(-78256902124562L, tmp);
                if (!title.contains(tp))
                    continue;
                if (!TextUtils.isEmpty(year)) {
                    if (!title.contains(year))
                        continue;
                }
                obj = tmp;
                break;
            }
        }
        String title = com.github.ralmelia.spider.merge.o.a.a(-78299851797522L, obj);
        String category = a.a(-78342801470482L);
        for (String key : map.keySet()) {
            if (title.contains(key)) {
                category = map.get(key);
                break;
            }
        }
        String vid = obj.get(a.a(-78347096437778L)).getAsString();
        String ep;
        if (category.equals(a.a(-78381456176146L)))
            ep = getEpByVariety(episode);
        else {
            String tep = getEp(episode);
            ep = category.equals(a.a(-78394341078034L)) ? episode : tep;
            ep = StringUtils.stripStart(ep, a.a(-78407225979922L));
        }
        if (TextUtils.isEmpty(ep))
            return null;
        json = yk.detailContent(Arrays.asList(vid));
        resObj = JsonParser.parseString(json).getAsJsonObject();
        array = resObj.get(a.a(-78415815914514L)).getAsJsonArray();
        JsonObject vod = array.get(0).getAsJsonObject();
        String year1 = vod.get(a.a(-78437290750994L)).getAsString();
        String list = vod.get(a.a(-78497420293138L)).getAsString();
        String[] lines = list.split(a.a(-78553254867986L));
        for (String line : lines) {
            String[] eu = line.split(a.a(-78561844802578L));
            String epTitle = eu[0];
            String danmuApi = eu[1];
            // Api strings that lack the fixed prefix are wrapped in a prefix and suffix, so the
            // result can pass get's prefix test.
            if (!danmuApi.startsWith(a.a(-78579024671762L)))
                danmuApi = a.a(-78600499508242L) + danmuApi + a.a(-78733643494418L);
            if (category.equals(a.a(-78759413298194L)) || ((category.equals(a.a(-78772298200082L)) || category.equals(a.a(-78789478069266L))) && ep.equals(epTitle)) || (category.equals(a.a(-78802362971154L)) && epTitle.replace(a.a(-78815247873042L), a.a(-78823837807634L)).contains(ep)))
                return get(danmuApi);
        }
        // When no entry matches, the method returns a fixed string rather than null.
        return a.a(-78828132774930L);
    }

    /**
     * Deletes the direct children of a cache subdirectory, creating the directory first if it is
     * missing. mkdir creates only one level, so a missing parent leaves listFiles null and the
     * method returns.
     */
    public static void clearCache() {
        File cacheDir = new File(FileUtil.getCacheDir(), a.a(-72175228433426L));
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        File[] files = cacheDir.listFiles();
        if (files == null || files.length == 0)
            return;
        for (File file : files) {
            if (!file.exists())
                continue;
            // File.delete does not remove non-empty subdirectories, so only files and empty
            // folders go.
            file.delete();
        }
    }

    /**
     * Returns null for an empty url or one without the fixed prefix. Otherwise it serves a cached
     * copy, or fetches, caches and returns fresh data. Exceptions are logged and turned into null.
     */
    public static String get(String url) {
        try {
            if (!TextUtils.isEmpty(url) && url.startsWith(a.a(-72209588171794L))) {
                int i = url.indexOf(a.a(-72231063008274L));
                // Everything from the first marker onward is cut, so urls differing only after it
                // share one cache entry and one request.
                if (i > -1)
                    url = url.substring(0, i);

                File cacheDir = new File(FileUtil.getCacheDir(), a.a(-72239652942866L));
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }

                // The cache file is named by the MD5 of the cut url plus a fixed suffix, which
                // gives one file per distinct url.
                String cacheFileName = Utils.md5(url) + a.a(-72274012681234L);
                File cacheFile = new File(cacheDir, cacheFileName);

                if (cacheFile.exists()) {
                    // Cached data is returned without any age check and stays until clearCache or
                    // something else deletes it.
                    return FileUtil.read(cacheFile);
                }

                String danmaku = getDanmakuFromRemote(url);

                // Null or empty results are not written, so a failed fetch is retried on the next
                // call.
                if (TextUtils.isEmpty(danmaku))
                    return null;
                else {
                    FileUtil.write(cacheFile, danmaku);
                    return danmaku;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Utils.log(e.getMessage());
            return null;
        }
    }

    /**
     * Serialises the Vod and reads the first entry of one array field. It then finds season in one
     * list, picks that season's episode entries and builds a proxy URL for the entry whose name
     * equals ep. Any exception, including a season that is absent, returns null.
     */
    public static String getDanmu(Vod vod, String season, String ep) {
        try {
            JsonObject json = JsonParser.parseString(Result.string(vod)).getAsJsonObject();
            JsonArray array = json.get(a.a(-75168820638738L)).getAsJsonArray();
            JsonObject jo = array.get(0).getAsJsonObject();
            String vn = jo.get(a.a(-75190295475218L)).getAsString();
            String dv = jo.get(a.a(-75250425017362L)).getAsString();
            String[] vns = vn.split(a.a(-75306259592210L));
            String[] dvs = dv.split(a.a(-75336324363282L));
            int idx = -1;
            for (int i = 0; i < vns.length; i++) {
                if (!vns[i].equals(season))
                    continue;
                idx = i;
                break;
            }
            // If no season matched, idx stays -1, dvs[-1] throws and the method returns null.
            String[] evs = dvs[idx].split(a.a(-75366389134354L));
            String tp = a.a(-75374979068946L);
            // Each entry is split into an id and a name. tp takes the id of the first entry whose
            // name equals ep; if none does, tp keeps a fixed default.
            for (String eve : evs) {
                String[] evi = eve.split(a.a(-75379274036242L));
                String epi = evi[0];
                String epn = evi[1];
                if (!ep.equals(epn))
                    continue;
                tp = epi;
                break;
            }
            String cid = jo.get(a.a(-75392158938130L)).getAsString();
            String um = jo.get(a.a(-75430813643794L)).getAsString();
            String sc = jo.get(a.a(-75473763316754L)).getAsString().trim();
            // The URL is Proxy.getUrl() followed by fixed segments that alternate with um, the
            // trimmed sc, cid and tp, in that order.
            return Proxy.getUrl() + a.a(-75512418022418L) + um + a.a(-75602612335634L) + sc + a.a(-75649856975890L) + cid + a.a(-75697101616146L) + tp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Normalises an episode label with a chain of literal replacements, each seeing the previous
     * one's output, then one replaceFirst, whose first argument is a regex. Two patterns are then
     * tried in turn. A null ep makes the first replace throw.
     */
    public static String getEp(String ep) {
        ep = ep.replace(a.a(-76315576906770L)
                , a.a(-76337051743250L)).replace(a.a(-76341346710546L)
                , a.a(-76362821547026L)).replace(a.a(-76367116514322L)
                , a.a(-76388591350802L)).replace(a.a(-76392886318098L)
                , a.a(-76414361154578L)).replace(a.a(-76418656121874L)
                , a.a(-76440130958354L)).replace(a.a(-76444425925650L)
                , a.a(-76465900762130L)).replace(a.a(-76470195729426L)
                , a.a(-76491670565906L)).replace(a.a(-76495965533202L)
                , a.a(-76517440369682L)).replace(a.a(-76521735336978L)
                , a.a(-76543210173458L)).replace(a.a(-76547505140754L)
                , a.a(-76568979977234L)).replace(a.a(-76573274944530L)
                , a.a(-76599044748306L)).replace(a.a(-76603339715602L)
                , a.a(-76629109519378L)).replace(a.a(-76633404486674L)
                , a.a(-76650584355858L)).replace(a.a(-76654879323154L)
                , a.a(-76680649126930L)).replace(a.a(-76684944094226L)
                , a.a(-76710713898002L)).replace(a.a(-76715008865298L)
                , a.a(-76732188734482L)).replace(a.a(-76736483701778L)
                , a.a(-76749368603666L)).replace(a.a(-76753663570962L)
                , a.a(-76766548472850L)).replace(a.a(-76770843440146L)
                , a.a(-76796613243922L)).replace(a.a(-76800908211218L)
                , a.a(-76826678014994L)).replace(a.a(-76830972982290L)
                , a.a(-76856742786066L)).replace(a.a(-76861037753362L)
                , a.a(-76886807557138L)).replace(a.a(-76891102524434L)
                , a.a(-76934052197394L)).replaceFirst(a.a(-76938347164690L)
                , a.a(-76972706903058L));

        String p = a.a(-76977001870354L);

        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(ep);
        boolean find = matcher.find();
        if (!find) {
            p = a.a(-77238994875410L);
            pattern = Pattern.compile(p);
            matcher = pattern.matcher(ep);
            find = matcher.find();
        }

        // Group 2 of whichever pattern matched is returned, so both patterns need at least two
        // groups. If neither matches, a fixed default is returned.
        return find ? matcher.group(2) : a.a(-77316304286738L);
    }

    /**
     * A label containing a fixed marker short-circuits to a fixed result. Otherwise three patterns
     * are tried in order, group 1 of the first match is taken, and one replacement is applied. If
     * nothing matches, the fixed default cm goes through that replacement instead.
     */
    public static String getEpByVariety(String ep) {
        String cm = a.a(-76044993967122L);
        if (ep.contains(a.a(-76049288934418L))) {
            return a.a(-76066468803602L);
        }
        Pattern pattern = Pattern.compile(a.a(-76083648672786L));
        Matcher matcher = pattern.matcher(ep);
        boolean find = matcher.find();
        if (!find) {
            pattern = Pattern.compile(a.a(-76135188280338L));
            matcher = pattern.matcher(ep);
            find = matcher.find();
            if (!find) {
                pattern = Pattern.compile(a.a(-76242562462738L));
                matcher = pattern.matcher(ep);
                find = matcher.find();
            }
        }
        if (find)
            cm = matcher.group(1);
        cm = cm.replace(a.a(-76302692004882L), a.a(-76311281939474L));
        return cm;
    }

    /**
     * A non-empty api parameter is passed straight to get, with no fallback. Otherwise the four
     * site lookups run in the order written, using name, year, cn as the search id and ep.
     */
    public static Object[] proxy(Map<String, String> params) {
        String danmuApi = params.get(a.a(-75740051289106L));
        String danmuData = a.a(-75757231158290L);
        if (!TextUtils.isEmpty(danmuApi)) {
            danmuData = get(danmuApi);
        } else {
            String name = params.get(a.a(-75761526125586L));
            String year = params.get(a.a(-75804475798546L));
            String cn = params.get(a.a(-75843130504210L));
            String ep = params.get(a.a(-75881785209874L));
            // Each lookup has its own try, so one that throws hands over to the next. A lookup
            // runs only while danmuData is still empty by TextUtils.isEmpty.
            try {
                if (TextUtils.isEmpty(danmuData))
                    danmuData = getDanmuByQQ(name, year, cn, ep);
            } catch (Exception e) {
            }
            try {
                if (TextUtils.isEmpty(danmuData))
                    danmuData = getDanmuBy360(name, year, cn, ep);
            } catch (Exception e) {
            }
            try {
                if (TextUtils.isEmpty(danmuData))
                    danmuData = getDanmuByYouku(name, year, cn, ep);
            } catch (Exception e) {
            }
            try {
                if (TextUtils.isEmpty(danmuData))
                    danmuData = getDanmuByIqiyi(name, year, cn, ep);
            } catch (Exception e) {
            }
        }

        // Only the log message depends on whether data was found. The response status does not.
        String format = TextUtils.isEmpty(danmuData) ? a.a(-75916144948242L) : a.a(-75946209719314L);
        Utils.log(format);

        // A null result is replaced by the initial constant, so getBytes never sees null.
        if (danmuData == null)
            danmuData = a.a(-75757231158290L);

        // The status is always 200, even when nothing was found. The body is a stream over the
        // bytes of danmuData in the platform default charset.
        return new Object[]{200, a.a(-75976274490386L), new ByteArrayInputStream(danmuData.getBytes())};
    }
}
