/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.core.VpnStatus (the OpenVPN engine is a device library
 * that can't run here): the engine's state broadcast to its listeners, with the one-method
 * StateListener that OPClient implements. States are delivered on the main thread.
 */
package de.blinkt.openvpn.core;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    private static final List<StateListener> stateListener = new CopyOnWriteArrayList<>();

    private VpnStatus() {
    }

    public static void addStateListener(StateListener sl) {
        if (!stateListener.contains(sl)) {
            stateListener.add(sl);
        }
    }

    static void updateState(String state, String msg, ConnectionStatus level) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (StateListener sl : stateListener) {
                sl.updateState(state, msg, 0, level);
            }
        });
    }
}
