/*
 * Final pair of a loaded key store and its password, returned together for reading protected
 * entries. Both references are stored unchecked, so null is kept.
 */
package com.e1c.chassis.app.security.keystore.api;

import java.security.KeyStore;

public final class KeyStoreAndPassword {

    private final KeyStore keyStore;
    private final String password;

    public KeyStoreAndPassword(KeyStore keyStore, String password) {
        this.keyStore = keyStore;
        this.password = password;
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public String getPassword() {
        return password;
    }
}
