package com.dalan.union.dl_common.network.interfaces;

/** Stand-in for the union host's network callback. */
public interface HttpCallback<T> {
    void onSuccess(T t);

    void onFail(int code, String reason);
}
