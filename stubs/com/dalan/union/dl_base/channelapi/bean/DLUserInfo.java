package com.dalan.union.dl_base.channelapi.bean;

/** Stand-in for the union host's logged-in user. */
public class DLUserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
