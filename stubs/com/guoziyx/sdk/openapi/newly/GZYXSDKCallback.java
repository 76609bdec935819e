package com.guoziyx.sdk.openapi.newly;

import com.guoziyx.sdk.api.bean.Users;

/** Stand-in for the Guozi SDK's callback, through which it answers each call. */
public interface GZYXSDKCallback {
    void loginNotify(int code, Users users);

    void switchAccountNotify(int code);

    void payNotify(int code, String msg);

    void submitDataNotify(int code, String msg);

    void createRoleNotify(int code, String msg);

    void exitGame(int code);
}
