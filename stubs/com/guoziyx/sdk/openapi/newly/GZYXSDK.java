package com.guoziyx.sdk.openapi.newly;

import android.app.Activity;

/** Stand-in for the Guozi SDK's entry point: it makes the stand-in SDK object. */
public class GZYXSDK {

    public static GZYXSDKAPI createGZYSDK(Activity activity, GZYXSDKCallback callback,
                                          String gameId, String channelId, String secret) {
        return new GZYXSDKAPI(callback, gameId, channelId);
    }
}
