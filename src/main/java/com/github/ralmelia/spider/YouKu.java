/*
 * Points SiteSpider's search and detail requests at the youku.com API.
 */
package com.github.ralmelia.spider;

public class YouKu extends SiteSpider {
    public YouKu() {
        super("http://www.youku.com/api/");
    }
}
