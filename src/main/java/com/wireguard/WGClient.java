/*
 * Drives the WireGuard backend service only through intents sent with startService. Each intent
 * carries an action string ("start", "stop" or "STOP_NOTIFICATION"), and a connect also carries
 * the server host as the "address" extra. State callbacks are not handled here: the listener is
 * handed to a static field on GoBackend, so every WGClient instance shares it.
 */
package com.wireguard;

import android.app.Application;
import android.content.Intent;

import com.android.support.Logger;
import com.android.support.SupportApplication;
import com.elbezo.keyvpnbase.MasreVPNStateListener;
import com.elbezo.keyvpnbase.VpnLinkClient;
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel;
import com.wireguard.android.backend.GoBackend;

public class WGClient implements VpnLinkClient {




    @Override
    public void connect(MasterNewServerModel server) {
        Logger.e("WGClient===connect===" +server.getChannelType()+"==="+server.getTitle()+"==="+server.getHost());
        Application context = SupportApplication.getApplication();

        final Intent intent = new Intent(context, GoBackend.VpnService.class);
        intent.setAction("start");
        // Only the host goes into the intent; the title and channel type are used just for the log
        // line above.
        intent.putExtra("address",server.getHost());
        context.startService(intent);
    }

    @Override
    public void disconnect() {
        Application context = SupportApplication.getApplication();
        final Intent intent = new Intent(context, GoBackend.VpnService.class);
        intent.setAction("stop");
        context.startService(intent);
    }

    @Override
    public void stopForeground() {
        Application context = SupportApplication.getApplication();
        final Intent intent = new Intent(context, GoBackend.VpnService.class);
        intent.setAction("STOP_NOTIFICATION");
        context.startService(intent);
    }


    @Override
    public void setStateListener(MasreVPNStateListener listener) {
        GoBackend.listener = listener;
    }
}
