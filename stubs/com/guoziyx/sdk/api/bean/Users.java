package com.guoziyx.sdk.api.bean;

/** Stand-in for the Guozi SDK's user. */
public class Users {
    private final String user_id;

    public Users(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
