/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.core.PRNGFixes (part of the OpenVPN engine, a device
 * library that can't be had here). The real class patches SecureRandom on Android 4.1-4.3 (API 16-18)
 * only and does nothing on later versions, so on the SDK this app runs on there is nothing to apply.
 */
package de.blinkt.openvpn.core;

public final class PRNGFixes {

    private PRNGFixes() {
    }

    public static void apply() {
    }
}
