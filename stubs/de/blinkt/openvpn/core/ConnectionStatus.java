/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.core.ConnectionStatus (the OpenVPN engine is a device
 * library with native parts that can't run here): the levels OPClient listens for.
 */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_NOTCONNECTED,
    LEVEL_AUTH_FAILED
}
