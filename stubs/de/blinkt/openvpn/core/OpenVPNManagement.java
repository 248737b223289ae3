/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.core.OpenVPNManagement (the OpenVPN engine's control
 * interface; the engine can't run here): stopVPN, the one member the app calls.
 */
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    boolean stopVPN(boolean replaceConnection);
}
