/*
 * Points SiteSpider's search and detail requests at the v.qq.com API.
 */
package com.github.ralmelia.spider;

public class QQ extends SiteSpider {
    public QQ() {
        super("http://v.qq.com/api/");
    }
}
