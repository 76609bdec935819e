package com.dalan.union.dl_base.interfaces;

/** Stand-in for the union host's account listener; the host implements it. */
public interface IAccountActionListener {
    void onAccountLogout();
}
