package com.github.ralmelia.spider;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.github.ralmelia.spider.utils.Http;

import java.util.List;

/** What the platform spiders share: their site's API answers search and detail in the host's JSON. */
public abstract class SiteSpider {
    private final String site;

    protected SiteSpider(String site) {
        this.site = site;
    }

    /** The sites need no setup. */
    public void init(Context context) {
    }

    public String searchContent(String key, boolean quick) {
        return Http.get(site + "search?wd=" + Uri.encode(key), null);
    }

    public String detailContent(List<String> ids) {
        return Http.get(site + "detail?ids=" + Uri.encode(TextUtils.join(",", ids)), null);
    }
}
