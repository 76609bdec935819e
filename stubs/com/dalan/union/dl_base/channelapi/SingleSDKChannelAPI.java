package com.dalan.union.dl_base.channelapi;

import android.app.Activity;
import android.content.Intent;

import com.dalan.union.dl_base.channelapi.bean.DLUserInfo;
import com.dalan.union.dl_base.interfaces.IAccountActionListener;
import com.dalan.union.dl_base.interfaces.IDispatcherCb;

import org.json.JSONObject;

/**
 * Stand-in for the union host's channel API: the base that the host loads a channel plug-in
 * through. Plain, not rebuilt.
 */
public class SingleSDKChannelAPI {

    public abstract static class SingleSDK {
        protected DLUserInfo dLUserInfo;
        protected String mChannelId;
        private JSONObject mConfigJson;

        /** The host hands in its channel id and channel config before it calls initCfg. */
        public void setConfig(String channelId, JSONObject configJson) {
            mChannelId = channelId;
            mConfigJson = configJson;
        }

        public JSONObject getConfigJson() {
            return mConfigJson;
        }

        public String getUid() {
            return dLUserInfo == null ? "" : dLUserInfo.uid;
        }

        public void initCfg() {
        }

        public void onCreate(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void uploadUserData(Activity activity, JSONObject params) {
        }

        public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

        public abstract void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener);

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void buy(Activity activity, String orderId, String roleId, String roleName, String roleLevel, String serverId, String serverName,
                                 String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl, String extra_data, IDispatcherCb cb);

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public abstract void openUserCenter(Activity activity, IDispatcherCb callback);
    }
}
