package com.github.ralmelia.spider;

import java.util.List;

public class Sp360 extends SiteSpider {
    private boolean clearDanmachuCache = true;

    public Sp360() {
        super("http://www.360kan.com/api/");
    }

    public void setClearDanmachuCache(boolean clearDanmachuCache) {
        this.clearDanmachuCache = clearDanmachuCache;
    }

    /** Opening a title clears the danmaku cache first, unless the flag is off. */
    @Override
    public String detailContent(List<String> ids) {
        if (clearDanmachuCache)
            Danmaku.clearCache();
        return super.detailContent(ids);
    }
}
