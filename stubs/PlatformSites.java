package com.github.ralmelia.spider.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the four platforms' sites (QQ, 360, Youku, Iqiyi), which can't be had here. It
 * answers their search and detail API from stubs/catalog.json, whose entries are grouped by the
 * site's host, and serves as the JVM's http proxy, so the spiders reach it at their own address.
 */
public final class PlatformSites {
    /** Starts the sites on a free loopback port and points http.proxyHost/http.proxyPort at them. */
    public static HttpServer start() throws IOException {
        JsonObject catalog = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs", "catalog.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            String value = URLDecoder.decode(query.substring(query.indexOf('=') + 1), StandardCharsets.UTF_8);
            boolean search = uri.getPath().endsWith("/search");
            List<String> ids = Arrays.asList(value.split(","));
            JsonArray list = new JsonArray();
            JsonArray site = catalog.getAsJsonArray(uri.getHost());
            for (JsonElement element : site == null ? new JsonArray() : site) {
                JsonObject vod = element.getAsJsonObject();
                if (search ? vod.get("vod_name").getAsString().contains(value) : ids.contains(vod.get("vod_id").getAsString()))
                    list.add(vod);
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
