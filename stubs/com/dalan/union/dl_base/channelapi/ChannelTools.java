package com.dalan.union.dl_base.channelapi;

import com.dalan.union.dl_common.network.interfaces.HttpCallback;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the union host's channel tools. getChannelSign replaces the union server's signing
 * request: the lower-case hex MD5 of the key=value pairs sorted by key and joined with &amp;, any
 * sign key left out.
 */
public class ChannelTools {

    public static void getChannelSign(JSONObject params, HttpCallback<String> callback) {
        String sign;
        try {
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!"sign".equals(key))
                    keys.add(key);
            }
            Collections.sort(keys);
            StringBuilder text = new StringBuilder();
            for (String key : keys) {
                if (text.length() > 0)
                    text.append('&');
                text.append(key).append('=').append(params.get(key));
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            sign = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            callback.onFail(-1, String.valueOf(e));
            return;
        }
        callback.onSuccess(sign);
    }
}
