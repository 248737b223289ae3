package com.elbezo.keyvpnbase;

/**
 * Every callback is an empty default, so subclasses override only the states they need.
 */
public abstract class MasreVPNStateListener {
    public void onVPNConnectSuccess(){}
    public void onVPNConnecting(){}
    public void onVPNConnectFail(){}
    public void onVPNDisconnected(){}
}
