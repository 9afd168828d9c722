package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * Stores a string in json and a JSONObject in message; neither is read here.
 */
public class EventPayload {
    private String json;
    private JSONObject message;

    public void setMessage(String m) {
        this.json = m;
    }

    public void setJson(JSONObject j) {
        this.message = j;
    }
}
