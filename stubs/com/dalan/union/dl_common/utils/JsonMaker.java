package com.dalan.union.dl_common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the union host's JSON helper. */
public class JsonMaker {

    public static JSONObject makeLoginResponse(String uid, String name, String sessionId, String channelId,
                                               boolean isGuest, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("name", name);
            json.put("sessionId", sessionId);
            json.put("channelId", channelId);
            json.put("isGuest", isGuest);
            json.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
