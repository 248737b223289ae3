/*
 * Adapts the OpenVPN service to the app's VpnLinkClient interface. Commands go out as intents to
 * OpenVPNService: a plain start carrying the server host, or the DISCONNECT_VPN and
 * STOP_NOTIFICATION actions. Status comes back through VpnStatus, which calls updateState. That
 * method stores the latest state as a failure-reason string in user settings and reposts it to the
 * main thread, where four connection levels are mapped onto the app listener.
 */
package de.blinkt.openvpn;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.support.Logger;
import com.android.support.SupportApplication;
import com.elbezo.keyvpnbase.MasreVPNStateListener;
import com.elbezo.keyvpnbase.VpnLinkClient;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.PRNGFixes;
import de.blinkt.openvpn.core.VpnStatus;

public class OPClient implements VpnLinkClient, VpnStatus.StateListener {

    private MasreVPNStateListener listener;

    private Handler mHandler;

    /**
     * Applies the PRNG fixes and subscribes this instance to VpnStatus; nothing in this class
     * removes the subscription.
     */
    public OPClient() {
        PRNGFixes.apply();
        VpnStatus.addStateListener(this);
    }

    @Override
    public void setStateListener(MasreVPNStateListener listener) {
        this.listener = listener;

    }

    @Override
    public void connect(MasterNewServerModel server) {
        Logger.e("OPClient===connect===" +server.getChannelType()+"==="+server.getTitle()+"==="+server.getHost());
        Application context = SupportApplication.getApplication();
        Intent intent=new Intent(context, OpenVPNService.class);
        intent.putExtra("host",server.getHost());
        context.startService(intent);
    }

    @Override
    public void disconnect() {
        Logger.e("ESA","disconnect");
        Application context = SupportApplication.getApplication();
        Intent intent=new Intent(context, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.DISCONNECT_VPN");
        context.startService(intent);
    }

    @Override
    public void stopForeground() {
        Application context = SupportApplication.getApplication();
        Intent intent=new Intent(context, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.STOP_NOTIFICATION");
        context.startService(intent);
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {

        // The handler is created on the first update and reused, so all callbacks run on the main
        // looper in posting order.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        Log.d("ESA", "openvpn state=" + level + " state:" + state + " logmessage:" + logmessage);
        // Every update, not only failures, overwrites the stored reason, so it always holds the
        // most recent state.
        MasterAppUserSettingsKey.INSTANCE.setConvpnfailreason("openvpn level:"+level+" state:" + state + " logmessage:" + logmessage);

        mHandler.post(() -> {

            // Levels not listed here are ignored. The listener is read when the posted task runs,
            // so a listener set after the update still receives it.
            switch (level) {
                case LEVEL_AUTH_FAILED:
                    if (listener != null) {
                        listener.onVPNConnectFail();
                    }
                    break;
                case LEVEL_CONNECTED:
                    if (listener != null) {
                        listener.onVPNConnectSuccess();
                    }
                    break;
                case LEVEL_NOTCONNECTED:
                    if (listener != null) {
                        listener.onVPNDisconnected();
                    }
                    break;
                case LEVEL_CONNECTING_SERVER_REPLIED:
                    if (listener != null) {
                        listener.onVPNConnecting();
                    }
                    break;
            }
        });
    }
}
