package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * Holds a message string and a JSONObject; neither is read here.
 */
public class EventPayload {
    private JSONObject json;
    private String message;

    public void setMessage(String m) {
        this.message = m;
    }

    public void setJson(JSONObject j) {
        this.json = j;
    }
}
