/*
 * Adapts the strongSwan IKEv2 VpnStateService to the app's VpnLinkClient interface. Construction
 * registers a certificate keystore provider and binds to the service; once binding completes, the
 * client registers itself for state changes. Connect, disconnect and notification calls go
 * straight to the bound service and do nothing while it is unbound. Connect takes its credentials
 * from user settings rather than from the server model.
 */
package org.strongswan.android.logic;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.support.SupportApplication;
import com.elbezo.keyvpnbase.MasreVPNStateListener;
import com.elbezo.keyvpnbase.VpnLinkClient;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel;

import java.security.Security;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

public class IKEV2Client implements VpnLinkClient, ServiceConnection, VpnStateService.VpnStateListener {

   private  VpnStateService service;
    private MasreVPNStateListener listener;
    public IKEV2Client() {
        Security.addProvider(new LocalCertificateKeyStoreProvider());
        Application context = SupportApplication.getApplication();
        // Binding is asynchronous, so command calls made before onServiceConnected runs are
        // silently dropped.
        bindService(context);
    }


    @Override
    public void setStateListener(MasreVPNStateListener listener) {
        this.listener=listener;
    }

    @Override
    public void connect(MasterNewServerModel server) {
        connect(server.getHost(),MasterAppUserSettingsKey.INSTANCE.getNick(),MasterAppUserSettingsKey.INSTANCE.getPw());
    }

    private void bindService(Context context) {
        context.bindService(new Intent(context, VpnStateService.class), this,
                Context.BIND_AUTO_CREATE);
    }



    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // The cast expects the service's local binder; if the cast or lookup throws, the field
            // keeps its previous value and no listener is registered.
            this.service = ((VpnStateService.LocalBinder)service).getService();
            if(this.service!=null)
            {
                this.service.registerListener(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void connect(String host,String nick,String pw) {
        if(service!=null)
        service.connect(host,nick,pw);
    }

    @Override
    public void disconnect() {
        if(service!=null)
        service.disconnect();
    }

    @Override
    public void stopForeground() {
        if(service!=null)
        {
            service.stopForegroundNotification();
        }
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the reference turns the command methods into no-ops until the service binds
        // again; the listener registration is not removed here.
        service = null;
    }


    @Override
    public void stateChanged() {
        // Updates are dropped while unbound or before a listener has been set.
        if(service!=null&&listener!=null)
        {
            VpnStateService.State state = service.getState();
            Log.e("ESA", "ikev2 state="+state);
            switch (state){
                case CONNECTING:
                    if(listener!=null)
                    {
                        listener.onVPNConnecting();
                    }
                    break;
                case CONNECTED:
                    if(listener!=null)
                    {
                        listener.onVPNConnectSuccess();
                    }
                    break;
                // DISABLED and DISCONNECTING both report a disconnect, so one teardown passing
                // through both states produces two onVPNDisconnected calls.
                case DISABLED:
                case DISCONNECTING:
                    if(listener!=null)
                    {
                        listener.onVPNDisconnected();
                    }
                    break;
                // On ERROR the service is told to disconnect before failure is reported; any state
                // not matched above is also reported as a failure.
                case ERROR:
                    disconnect();
                    if(listener!=null)
                    {
                        listener.onVPNConnectFail();
                    }
                    break;
                default:
                    if(listener!=null)
                    {
                        listener.onVPNConnectFail();
                    }


            }
        }
    }
}
