/*
 * Maps key store names to their settings. Lookups of a name that is not configured return null
 * rather than throwing.
 */
package com.e1c.chassis.app.security.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Конфигурация "security": хранилища ключей по имени.
 */
public class SecurityConfig {

    /**
     * Starts empty, so an absent keyStores section still gives null lookups instead of a
     * NullPointerException.
     */
    private Map<String, KeyStoreConfig> keyStores = new HashMap<>();

    public KeyStoreConfig getKeyStoreConfig(String keyStoreName) {
        return keyStores.get(keyStoreName);
    }
}
