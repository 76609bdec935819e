/*
 * Adapts the channel SDK created by GZYXSDK.createGZYSDK to the union layer's SingleSDK contract.
 * It forwards Activity lifecycle events into the SDK, and turns the layer's login, logout, pay,
 * exit and role-reporting requests into SDK calls. The results come back through the
 * GZYXSDKCallback methods at the bottom, which this class implements by passing itself to the SDK.
 * Each request method stores its IDispatcherCb in a field, so that the matching notify method can
 * answer it later. The SDK object must exist, which onCreate or init ensures, before any other
 * call is made.
 */
package com.cysarel.guozi;

import android.app.Activity;
import android.content.Intent;

import com.dalan.union.dl_base.channelapi.ChannelTools;
import com.dalan.union.dl_base.channelapi.SingleSDKChannelAPI;
import com.dalan.union.dl_base.channelapi.bean.DLUserInfo;
import com.dalan.union.dl_base.interfaces.IAccountActionListener;
import com.dalan.union.dl_base.interfaces.IDispatcherCb;
import com.dalan.union.dl_common.network.interfaces.HttpCallback;
import com.dalan.union.dl_common.utils.JsonMaker;
import com.dalan.union.dl_common.utils.LogUtil;
import com.dalan.union.dl_common.utils.TimeUtil;
import com.guoziyx.sdk.api.bean.Users;
import com.guoziyx.sdk.openapi.newly.GZYXSDK;
import com.guoziyx.sdk.openapi.newly.GZYXSDKAPI;
import com.guoziyx.sdk.openapi.newly.GZYXSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoziChannelAPI extends SingleSDKChannelAPI.SingleSDK implements GZYXSDKCallback {
    private static final int SUCCESS_CODE = 0;

    private static final String GUOZI_GAME_ID = "GUOZI_GAME_ID";
    private static final String GUOZI_CHANNEL_ID = "GUOZI_CHANNEL_ID";
    private static final String GUOZI_SECRET = "GUOZI_SECRET";

    /**
     * Created lazily by createGZYXSDKAPI, and shared by every lifecycle and request method; those
     * methods dereference it without a null check.
     */
    private GZYXSDKAPI mGZYXSDKAPI;
    private IAccountActionListener mAccountActionListener;
    /**
     * The login, pay and exit callbacks are replaced on each request, so only the most recent
     * request of each kind gets an answer from its notify method.
     */
    private IDispatcherCb mLoginCb;
    private IDispatcherCb mPayCb;
    private IDispatcherCb mExitCb;

    /**
     * These are filled by initCfg and read only when the SDK object is created, so later changes
     * to them do not reach an SDK that already exists.
     */
    private String guoziGameId = "";
    private String guoziChannelId = "";
    private String guoziSecret = "";

    public GuoziChannelAPI() {
        LogUtil.d("GuoziChannelAPI create");
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        // onCreate and init both create the SDK only when it is missing, so whichever of them runs
        // first builds it once.
        if (mGZYXSDKAPI == null)
            createGZYXSDKAPI(activity);

        mGZYXSDKAPI.onCreate(activity);
    }


    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        mGZYXSDKAPI.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        super.onResume(activity, cb);
        mGZYXSDKAPI.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        mGZYXSDKAPI.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        mGZYXSDKAPI.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        mGZYXSDKAPI.onDestroy(activity);
    }


    @Override
    public void initCfg() {
        super.initCfg();

        // Missing keys come back from optString as empty strings, and a missing config object
        // leaves the field defaults in place.
        JSONObject jsonObject = getConfigJson();
        if (jsonObject != null) {
            guoziGameId = jsonObject.optString(GUOZI_GAME_ID);
            guoziChannelId = jsonObject.optString(GUOZI_CHANNEL_ID);
            guoziSecret = jsonObject.optString(GUOZI_SECRET);

            LogUtil.d("guoziGameId:" + guoziGameId +
                    ",guoziChannelId:" + guoziChannelId);
        }
    }

    @Override
    public void init(final Activity activity, boolean isDebug, final IDispatcherCb cb) {
        if (mGZYXSDKAPI == null)
            createGZYXSDKAPI(activity);

        // Init reports success at once without waiting on the SDK, because creating the SDK object
        // is the only setup done here.
        cb.onFinished(SUCCESS_CODE, null);
    }

    private void createGZYXSDKAPI(Activity activity) {
        LogUtil.d("createGZYXSDKAPI guoziGameId:" + guoziGameId +
                ",guoziChannelId:" + guoziChannelId);

        // Passes this object as the SDK callback, so every SDK result arrives at the notify
        // methods below.
        mGZYXSDKAPI = GZYXSDK.createGZYSDK(activity,
                this,
                guoziGameId,
                guoziChannelId,
                guoziSecret);

    }

    @Override
    public void logout(final Activity activity, final IDispatcherCb cb) {
        LogUtil.d("guozi logout");

        // The outcome comes back asynchronously through switchAccountNotify, which tells the
        // account listener stored by login.
        mGZYXSDKAPI.switchAccount();
    }

    @Override
    public void buy(final Activity activity, String orderId, String roleId, String roleName, String roleLevel, String serverId, String serverName,
                    String productName, String productID, String payInfo, int productCount, final int realPayMoney, String notifyUrl, String extra_data, final IDispatcherCb cb) {

        // Stored before signing starts, so the later payNotify can answer this purchase.
        mPayCb = cb;

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", guoziGameId);  //游戏 id
            jsonObject.put("user_id", getUid()); //用户 user_id
            jsonObject.put("trade_id", orderId); //交易 id
            jsonObject.put("role_id", roleId); //角色 id
            // The amount is sent as a decimal string, so a realPayMoney of 600 becomes "600".
            jsonObject.put("total_fee", "" + realPayMoney); //总价格
            jsonObject.put("role_level", roleLevel); //角色等级
            jsonObject.put("game_server", serverId); //区服 id
            jsonObject.put("body", productName); //商品名称
            LogUtil.d("extra_data: " + extra_data);
            jsonObject.put("attach", extra_data); //扩展字段
            jsonObject.put("notify_url", notifyUrl); //支付结果通知地址

            jsonObject.put("nonce_str", TimeUtil.unixTimeString()); //随机字符串

            // The order is signed through a separate request, and the SDK pay call is made only in
            // the success callback, after "sign" has been added to the same JSONObject.
            ChannelTools.getChannelSign(jsonObject, new HttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // A null signature is treated like a failed signing request and reported with
                    // code 11, so the pay screen never opens without a signature value.
                    if (s != null) {
                        try {
                            jsonObject.put("sign", s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGZYXSDKAPI.pay(activity, jsonObject);
                    } else {
                        if (cb != null) {
                            cb.onFinished(11, null);
                        }
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    if (cb != null) {
                        cb.onFinished(11, null);
                    }
                }

            });


        } catch (Exception e) {
            if (cb != null) {
                cb.onFinished(11, null);
            }
        }

    }

    @Override
    public void exit(final Activity activity, final IDispatcherCb cb) {
        // exitGame later answers this callback for both choices.
        mExitCb = cb;
        mGZYXSDKAPI.exitGame(activity);
    }

    @Override
    public void openUserCenter(Activity activity, IDispatcherCb callback) {

    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Forwarded without the Activity, because the SDK's result hook takes only the request
        // code, result code and Intent.
        mGZYXSDKAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        // Both values are kept for the later SDK notifications: loginNotify answers mLoginCb, and
        // switchAccountNotify uses the listener.
        mAccountActionListener = accountActionListener;
        mLoginCb = cb;
        mGZYXSDKAPI.login(activity);
    }

    @Override
    public void uploadUserData(final Activity context, JSONObject params) {
        super.uploadUserData(context, params);
        try {
            // getInt throws if "action" is missing; the catch below only prints the error, and
            // nothing is reported to the SDK.
            int action = params.getInt("action");
            // Action 4 is ignored. Action 2 sends a signed create-role request. Every other value
            // is sent through submitData.
            if (action != 4) {

                if (action == 2) {
                    final JSONObject create = new JSONObject();

                    create.put("role_id", params.getString("roleID"));    //角色id
                    create.put("user_id", getUid()); //用户id
                    create.put("role_name", params.getString("roleName"));  //角色名
                    create.put("op_ip", "no");       //上报ip
                    create.put("cur_channel", guoziChannelId); //渠道id
                    create.put("game_server", params.getString("serverID")); //服务器id
                    create.put("attach", "");
                    create.put("op_time", TimeUtil.nowYYDDMM());   //操作时间
                    create.put("game_id", guoziGameId);
                    // The nonce is the current unix time as a string, so two reports in the same
                    // time unit share a nonce.
                    create.put("nonce_str", "" + TimeUtil.unixTime());

                    // As in buy, the create-role call waits for the signature callback. When
                    // signing fails, the role is not created and only a log line is written.
                    ChannelTools.getChannelSign(create, new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                create.put("sign", s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mGZYXSDKAPI.createRole(context, create);
                        }

                        @Override
                        public void onFail(int i, String s) {
                            LogUtil.d("GZYX.createRole onFailure:" + i + "," + s);
                        }

                    });

                } else {

                    // The SDK expects string values, so numbers are sent as strings and unknown
                    // stats are sent as "0" or "".
                    JSONObject u_d_data = new JSONObject();

                    //game_id	游戏 id
                    u_d_data.put("game_id", guoziGameId);
                    //user_id	用户标识
                    u_d_data.put("user_id", getUid());
                    //is_new	是否新角色
                    u_d_data.put("is_new", "0");
                    //role_id	角色标识
                    u_d_data.put("role_id", params.getString("roleID"));
                    //role_level	角色等级
                    u_d_data.put("role_level", "" + params.getInt("roleLevel"));
                    //role_name	角色名称
                    u_d_data.put("role_name", params.getString("roleName"));
                    //server_id	区服标识
                    u_d_data.put("server_id", params.getString("serverID"));
                    //power	角色战力
                    u_d_data.put("power", "0");
                    //login_time	登录时间戳
                    u_d_data.put("login_time", "" + TimeUtil.unixTime());
                    //member_level	vip 等级
                    u_d_data.put("member_level", "");
                    //currency	游戏币余额
                    u_d_data.put("currency", "");
                    //bind_currency	绑定游戏币余额
                    u_d_data.put("bind_currency", "");
                    //point	积分余额
                    u_d_data.put("point", "0");
                    //role_create_time	角色创建时间戳
                    u_d_data.put("role_create_time", "");
                    //last_upgrade_time	角色最后升级时间戳
                    u_d_data.put("last_upgrade_time", "");
                    //is_new	是否新用户 (the same key as above, so it keeps "0")
                    u_d_data.put("is_new", "0");
                    // Only actions 1 and 3 set req_type. Any other action other than 2 or 4 is
                    // submitted without it.
                    if (action == 1) {
                        u_d_data.put("req_type", "enter_game_data");
                    } else if (action == 3) {

                        u_d_data.put("req_type", "role_upgrade");

                    }

                    mGZYXSDKAPI.submitData(context, u_d_data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user id fills both uid and sessionID, and name is left unset. The login response is
     * built from that DLUserInfo.
     */
    @Override
    public void loginNotify(int code, Users users) {
        if (code == SUCCESS_CODE) {
            // A success code answers mLoginCb with the user; any other code is passed on to it as
            // the failure. mLoginCb must already be set by login.
            dLUserInfo = new DLUserInfo();
            dLUserInfo.sessionID = users.getUser_id();
            dLUserInfo.uid = users.getUser_id();

            JSONObject jsonObject = JsonMaker.makeLoginResponse(dLUserInfo.uid, dLUserInfo.name,
                    dLUserInfo.sessionID, mChannelId, false, "");

            mLoginCb.onFinished(SUCCESS_CODE, jsonObject);
        } else {
            mLoginCb.onFinished(code, null);
        }


    }


    @Override
    public void switchAccountNotify(int code) {
        LogUtil.d("switchAccountNotify i: " + code);
        // The account-action listener must already be set by login. Failed switches are only
        // logged.
        if (code == SUCCESS_CODE) {
            mAccountActionListener.onAccountLogout();
        }

    }

    @Override
    public void payNotify(int code, String msg) {
        // Codes 1 and 2 both count as success. Code 3 reports failure code 11. Any other code
        // leaves the pay callback unanswered, so the caller can receive no result at all.
        switch (code) {
            case 1:
            case 2:
                if (mPayCb != null)
                    mPayCb.onFinished(SUCCESS_CODE, null);

                break;
            case 3:
                //支付提交失败
                if (mPayCb != null)
                    mPayCb.onFinished(11, null);

                break;
            default:
                break;
        }
    }

    /**
     * Role data reports get no callback of their own, so their outcome is only logged.
     */
    @Override
    public void submitDataNotify(int code, String msg) {
        if (code == SUCCESS_CODE) {
            LogUtil.d("submitData ENTER_SERVER onSuccess," + code + "msg:" + msg);
        } else {
            LogUtil.d("submitData ENTER_SERVER onFail," + code + "msg:" + msg);
        }
    }


    @Override
    public void createRoleNotify(int code, String msg) {
        if (code == SUCCESS_CODE) {
            LogUtil.d("GZYX.createRole onSuccess");
        } else {
            LogUtil.d("GZYX.createRole mFail");
        }
    }

    @Override
    public void exitGame(int code) {
        // Both branches report code 25 to the exit callback. The "content" value tells the caller
        // what was chosen: 32 when the SDK reports success, and 33 for any other code. The
        // callback must already be set by exit.
        if (code == SUCCESS_CODE) {

            LogUtil.d("UnionRebuild exit onExitGame 退出游戏");

            JSONObject cbJSon = new JSONObject();

            try {
                cbJSon.put("msg", "退出游戏");
                cbJSon.put("content", 32);
                cbJSon.put("extra", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mExitCb.onFinished(25, cbJSon);
        } else {

            LogUtil.d("UnionRebuild exit onContinueGame 继续游戏");

            JSONObject cbJSon = new JSONObject();
            try {
                cbJSon.put("msg", "继续游戏");
                cbJSon.put("content", 33);
                cbJSon.put("extra", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mExitCb.onFinished(25, cbJSon);
        }

    }
}
