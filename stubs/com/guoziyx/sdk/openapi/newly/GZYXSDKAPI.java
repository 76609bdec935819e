package com.guoziyx.sdk.openapi.newly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.guoziyx.sdk.api.bean.Users;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the Guozi game SDK, a sign-in and billing service; plain, not rebuilt. Each call
 * logs under the tag GZYXSDK what it was given and answers at once through the callback. Billing
 * always answers unpaid.
 */
public class GZYXSDKAPI {
    public static final String TAG = "GZYXSDK";

    private final GZYXSDKCallback mCallback;
    private final String mUserId = UUID.randomUUID().toString();

    GZYXSDKAPI(GZYXSDKCallback callback, String gameId, String channelId) {
        mCallback = callback;
        Log.d(TAG, "createGZYSDK gameId=" + gameId + " channelId=" + channelId);
    }

    public void login(Activity activity) {
        Log.d(TAG, "login");
        mCallback.loginNotify(0, new Users(mUserId));
    }

    public void switchAccount() {
        Log.d(TAG, "switchAccount");
        mCallback.switchAccountNotify(0);
    }

    public void pay(Activity activity, JSONObject order) {
        Log.d(TAG, "pay " + order);
        mCallback.payNotify(3, "unpaid");
    }

    public void createRole(Context context, JSONObject role) {
        Log.d(TAG, "createRole " + role);
        mCallback.createRoleNotify(0, "ok");
    }

    public void submitData(Context context, JSONObject data) {
        Log.d(TAG, "submitData " + data);
        mCallback.submitDataNotify(0, "ok");
    }

    public void exitGame(Activity activity) {
        Log.d(TAG, "exitGame");
        mCallback.exitGame(0);
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
