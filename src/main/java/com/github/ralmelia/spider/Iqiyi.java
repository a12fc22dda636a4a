/*
 * Points SiteSpider's search and detail requests at the iqiyi.com API.
 */
package com.github.ralmelia.spider;

public class Iqiyi extends SiteSpider {
    public Iqiyi() {
        super("http://www.iqiyi.com/api/");
    }
}
