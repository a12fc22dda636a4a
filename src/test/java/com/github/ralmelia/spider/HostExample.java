package com.github.ralmelia.spider;

import android.net.Uri;

import com.github.ralmelia.spider.stubs.PlatformSites;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part, under Robolectric: it hands the plug-in its Context, then passes one request
 * to the proxy, its query given as -Dquery, and prints the answer. The platforms' sites are the
 * stand-in of stubs/. Run as: mvn -q test -Dtest=HostExample -Dquery='...'
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void serve() throws Exception {
        HttpServer sites = PlatformSites.start();
        Init.init(RuntimeEnvironment.getApplication());
        Uri request = Uri.parse(Proxy.getUrl() + "?" + System.getProperty("query", ""));
        Map<String, String> params = new HashMap<>();
        for (String name : request.getQueryParameterNames())
            params.put(name, request.getQueryParameter(name));
        Object[] answer = Proxy.proxy(params);
        System.out.println("status: " + answer[0]);
        System.out.println("mime: " + answer[1]);
        System.out.println("body: " + new String(((InputStream) answer[2]).readAllBytes(), StandardCharsets.UTF_8));
        sites.stop(0);
    }
}
