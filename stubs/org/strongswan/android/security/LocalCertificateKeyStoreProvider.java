/*
 * Stand-in for strongSwan's org.strongswan.android.security.LocalCertificateKeyStoreProvider (the
 * strongSwan client library is a device engine with native parts that can't be had here). The real
 * provider serves a KeyStore of user-imported CA certificates; the app only registers it, and this
 * stand-in's IKEv2 engine checks no certificates, so it registers a provider of that name.
 */
package org.strongswan.android.security;

import java.security.Provider;

public class LocalCertificateKeyStoreProvider extends Provider {

    public LocalCertificateKeyStoreProvider() {
        super("LocalCertificateKeyStoreProvider", "1.0", "KeyStore provider for local certificates");
    }
}
