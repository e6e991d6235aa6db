package com.e1c.chassis.app.security.keystore.api;

import java.security.KeyStore;

/**
 * Фабрика хранилищ ключей, описанных в конфигурации безопасности.
 */
public interface IKeyStoreFactory {

    /**
     * Throws KeyStoreNotFoundException for a name absent from the configuration, and
     * KeyStoreException when the store cannot be created or loaded.
     */
    KeyStore getKeyStore(String keyStoreName) throws KeyStoreNotFoundException, KeyStoreException;

    /**
     * Требует {@link KeyStorePermission} на пароль.
     */
    KeyStoreAndPassword getKeyStoreAndPassword(String keyStoreName)
        throws KeyStoreNotFoundException, KeyStoreException;
}
