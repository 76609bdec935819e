package com.dalan.union.dl_base.interfaces;

import org.json.JSONObject;

/** Stand-in for the union host's result callback; the host implements it. */
public interface IDispatcherCb {
    void onFinished(int code, JSONObject data);
}
