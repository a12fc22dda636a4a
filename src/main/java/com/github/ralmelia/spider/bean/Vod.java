/*
 * Holds one video entry for Gson, which writes each field under its @SerializedName key, such as
 * vod_id. The private fields are set once by the constructor and have no getters, so the entry
 * reaches the host through serialisation, as in Result.string.
 */
package com.github.ralmelia.spider.bean;

import com.google.gson.annotations.SerializedName;

/** The host's vod: one video entry with its play sources and their episode lists. */
public class Vod {
    @SerializedName("vod_id")
    private String vodId;
    @SerializedName("vod_name")
    private String vodName;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("vod_year")
    private String vodYear;
    @SerializedName("vod_play_from")
    private String vodPlayFrom;
    @SerializedName("vod_play_url")
    private String vodPlayUrl;

    public Vod(String vodId, String vodName, String typeName, String vodYear, String vodPlayFrom, String vodPlayUrl) {
        this.vodId = vodId;
        this.vodName = vodName;
        this.typeName = typeName;
        this.vodYear = vodYear;
        this.vodPlayFrom = vodPlayFrom;
        this.vodPlayUrl = vodPlayUrl;
    }
}
