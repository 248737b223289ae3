package com.elbezo.keyvpnbase;

import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel;

/**
 * connect returns nothing, so results are seen only through setStateListener.
 */
public interface VpnLinkClient {

    void setStateListener(MasreVPNStateListener listener);

    void connect(MasterNewServerModel serverModel);

    void disconnect();

    void stopForeground();

}
