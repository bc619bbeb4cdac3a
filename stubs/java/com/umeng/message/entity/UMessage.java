// Stand-in for UMeng push (com.umeng.message), not served: one push message.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String ticker;
    public String title;
    public String text;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        ticker = raw.optString("ticker");
        title = raw.optString("title");
        text = raw.optString("text");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
