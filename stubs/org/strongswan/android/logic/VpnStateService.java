/*
 * Stand-in for strongSwan's org.strongswan.android.logic.VpnStateService, in the modified form
 * IKEV2Client binds to (connect(host, user, password), disconnect, stopForegroundNotification, an
 * ERROR state): the strongSwan engine (charon, native) can't run here. connect resolves the host,
 * checks the EAP credentials are there and brings up the tunnel interface (see device.Tun); states go
 * to the registered listeners on the main thread.
 */
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import device.Tun;

public class VpnStateService extends Service {

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        ERROR
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    /** Address the tunnel interface gets (the gateway would assign it). */
    private static final String TUN_ADDRESS = "10.10.10.2/32";

    private final IBinder mBinder = new LocalBinder();
    private final List<VpnStateListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private State mState = State.DISABLED;
    private String mTun;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public State getState() {
        return mState;
    }

    public void connect(final String host, final String user, final String password) {
        disconnect();
        setState(State.CONNECTING);
        new Thread(() -> {
            String tun = null;
            try {
                if (host != null && !host.isEmpty() && user != null && password != null) {
                    InetAddress.getByName(host);
                    tun = Tun.up(TUN_ADDRESS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String up = tun;
            mHandler.post(() -> {
                if (mState != State.CONNECTING) {
                    Tun.down(up);
                    return;
                }
                mTun = up;
                setState(up != null ? State.CONNECTED : State.ERROR);
            });
        }, "charon").start();
    }

    public void disconnect() {
        if (mState != State.CONNECTING && mState != State.CONNECTED) {
            mState = State.DISABLED;
            return;
        }
        Tun.down(mTun);
        mTun = null;
        setState(State.DISABLED);
    }

    public void stopForegroundNotification() {
        stopForeground(true);
    }

    private void setState(State state) {
        mState = state;
        mHandler.post(() -> {
            for (VpnStateListener listener : mListeners) {
                listener.stateChanged();
            }
        });
    }
}
