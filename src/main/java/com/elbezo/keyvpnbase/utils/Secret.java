package com.elbezo.keyvpnbase.utils;

import com.elbezo.keyvpnbase.nethttputil.core.MasterAESKeyUtil;

/**
 * Encrypts the WireGuard config channel (LoadConfig and the node's /config): AES-128-CBC under the
 * key shared with the nodes, with a fresh 16-character IV per message. Text form: the IV followed by
 * the Base64 cipher text.
 */
public class Secret {

    private static final String KEY = "SjaFp3GNErejHAer";

    public static String encrypt(String content) {
        String iv = MasterAESKeyUtil.INSTANCE.generateIV();
        return iv + MasterAESKeyUtil.INSTANCE.encrypt(KEY, iv, content);
    }

    /**
     * Throws on text that is not of this form or not under this key.
     */
    public static String decrypt(String encrypted) {
        return MasterAESKeyUtil.INSTANCE.decrypt(KEY, encrypted.substring(0, 16), encrypted.substring(16));
    }
}
