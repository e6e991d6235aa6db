package com.e1c.chassis.app.security.keystore.api;

import java.security.BasicPermission;

/**
 * Разрешение {@code getPassword.<имя хранилища>}; политика может дать {@code getPassword.*}.
 */
public final class KeyStorePermission extends BasicPermission {

    public KeyStorePermission(String name) {
        super(name);
    }

    /**
     * For "main" this gives "getPassword.main". BasicPermission compares names, so equals matches
     * another instance built for the same store.
     */
    public static KeyStorePermission newGetPasswordInstance(String keyStoreName) {
        return new KeyStorePermission("getPassword." + keyStoreName);
    }
}
