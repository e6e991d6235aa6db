/*
 * Builds java.security.KeyStore objects from named entries of the security configuration as a
 * Spring component. Each request finds the entry by name in a cached versioned configuration
 * snapshot, which is refreshed when the configurator reports a newer version. It then creates a
 * KeyStore of the configured type and provider and loads it from the configured file with the
 * configured password. The file path goes through a resolver that knows only the instance root
 * directory. The variant that returns the password first checks a key store permission when a
 * security manager is installed, and every load or creation failure is wrapped in the API's
 * KeyStoreException with a localized message.
 */
package com.e1c.chassis.app.security.keystore.internal;

import com.e1c.chassis.app.config.app.spi.IConfigurationsTransformer;
import com.e1c.chassis.app.instance.api.IInstance;
import com.e1c.chassis.app.security.config.KeyStoreConfig;
import com.e1c.chassis.app.security.config.SecurityConfig;
import com.e1c.chassis.app.security.keystore.api.IKeyStoreFactory;
import com.e1c.chassis.app.security.keystore.api.KeyStoreAndPassword;
import com.e1c.chassis.app.security.keystore.api.KeyStoreException;
import com.e1c.chassis.app.security.keystore.api.KeyStoreNotFoundException;
import com.e1c.chassis.app.security.keystore.api.KeyStorePermission;
import com.e1c.chassis.app.security.provider.internal.IManagedSecurity;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.VersionedConfig;
import com.e1c.chassis.gears.base.GearsPreconditions;
import com.e1c.chassis.gears.string.IResolver;
import com.e1c.chassis.gears.string.Resolver;
import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchProviderException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("chassis.KeyStoreFactory")
class KeyStoreFactory implements IKeyStoreFactory {

    private final IConfigurator<SecurityConfig> configurator;
    private final IResolver resolver;
    /**
     * Never read; taking it as a constructor argument makes Spring create the configurations
     * transformer bean before this one.
     */
    @SuppressWarnings("unused")
    private final IConfigurationsTransformer confTransActivationOrderDependency;
    /**
     * Last configuration snapshot obtained from the configurator; it is replaced inside the
     * configurator's monitor in getKeyStoreConfig.
     */
    private VersionedConfig<SecurityConfig> versionedConfig;
    private IManagedSecurity managedSecurity;

    @SuppressWarnings("unused")
    @Autowired
    KeyStoreFactory(
            IConfigurator<SecurityConfig> configurator,
            IInstance instance,
            IManagedSecurity managedSecurity,
            IConfigurationsTransformer confTransActivationOrderDependency) {

        this.confTransActivationOrderDependency = confTransActivationOrderDependency;

        GearsPreconditions.checkArgument(configurator != null, "configurator must be not null");
        GearsPreconditions.checkArgument(instance != null, "instance must be not null");
        GearsPreconditions.checkArgument(managedSecurity != null, "managedSecurity must be not null");
        this.configurator = configurator;
        // Built once, so every file path is resolved against the instance root directory known at
        // construction time.
        this.resolver = new SecureResolver(instance);
        this.managedSecurity = managedSecurity;
    }

    /**
     * Creates and loads a new KeyStore on every call, with no permission check, since the password
     * is not part of the result.
     */
    @Override
    public KeyStore getKeyStore(String keyStoreName) throws KeyStoreNotFoundException, KeyStoreException {
        KeyStoreConfig keyStoreConfig = getKeyStoreConfig(keyStoreName);
        KeyStore keyStore = getKeyStoreInstance(keyStoreConfig);
        loadKeyStoreContent(keyStoreConfig, keyStore);
        return keyStore;
    }

    @Override
    public KeyStoreAndPassword getKeyStoreAndPassword(String keyStoreName)
        throws KeyStoreNotFoundException, KeyStoreException {

        // Runs before the configuration lookup, so a caller without permission gets a
        // SecurityException even when the name is unknown.
        checkPermission(keyStoreName);

        KeyStoreConfig keyStoreConfig = getKeyStoreConfig(keyStoreName);
        KeyStore keyStore = getKeyStoreInstance(keyStoreConfig);
        loadKeyStoreContent(keyStoreConfig, keyStore);

        return new KeyStoreAndPassword(keyStore, keyStoreConfig.getPassword());
    }

    /**
     * Does nothing when no SecurityManager is installed; otherwise the permission is scoped to
     * this key store name and to getting its password.
     */
    private void checkPermission(String keyStoreName) throws SecurityException {
        SecurityManager securityManager = System.getSecurityManager();
        if (securityManager != null) {
            KeyStorePermission permission = KeyStorePermission.newGetPasswordInstance(keyStoreName);
            securityManager.checkPermission(permission);
        }
    }

    private KeyStoreConfig getKeyStoreConfig(String keyStoreName) throws KeyStoreNotFoundException {
        // Fetches the full configuration on the first call only. Later calls ask for a newer
        // version: if the cache holds version 2 and the configurator is at 3, the snapshot is
        // replaced; if both are 2, the empty Optional keeps the cached one.
        synchronized (configurator) {
            if (versionedConfig == null) {
                versionedConfig = configurator.getVersionedConfig();
            }
            versionedConfig = configurator.getConfigIfVersionChanged(versionedConfig.getVersion())
                    .orElse(versionedConfig);
        }
        SecurityConfig securityConfig = versionedConfig.getConfig();
        KeyStoreConfig keyStoreConfig = securityConfig.getKeyStoreConfig(keyStoreName);
        // Names that are absent from the configuration end here rather than in a
        // NullPointerException further down.
        if (keyStoreConfig == null) {
            throw new KeyStoreNotFoundException(IMessagesList.Messages.key_store__0__not_found(keyStoreName));
        }
        return keyStoreConfig;
    }

    private KeyStore getKeyStoreInstance(KeyStoreConfig keyStoreConfig) throws KeyStoreException {
        String type = keyStoreConfig.getType();
        // A missing type falls back to the platform default from KeyStore.getDefaultType().
        if (type == null) {
            type = KeyStore.getDefaultType();
        }

        String provider = keyStoreConfig.getProvider();
        try {
            // The provider is looked up by name, and an unknown name raises
            // NoSuchProviderException, which is wrapped below.
            if (provider != null) {
                return KeyStore.getInstance(type, provider);
            }
            return KeyStore.getInstance(type);
        } catch (java.security.KeyStoreException | NoSuchProviderException e) {
            throw new KeyStoreException(IMessagesList.Messages.failed_to_get_key_store_instance(), e);
        }
    }

    private void loadKeyStoreContent(KeyStoreConfig keyStoreConfig, KeyStore keyStore) throws KeyStoreException {
        try {
            // Substitutes the instance.root property into the configured path before the file is
            // opened.
            String filePath = resolver.resolve(keyStoreConfig.getFile());
            // try-with-resources closes the file even when load throws, for example on a wrong
            // password.
            try (InputStream inputStream = new BufferedInputStream(new FileInputStream(filePath))) {
                keyStore.load(inputStream, keyStoreConfig.getPassword().toCharArray());
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new KeyStoreException(IMessagesList.Messages.failed_to_load_key_store_content(), e);
        }
    }

    private static class SecureResolver extends Resolver {

        private final Map<String, String> secureProperties;

        SecureResolver(IInstance instance) {
            // The only property this resolver supplies is instance.root, which is set to the
            // instance root directory. Map.of makes the map immutable.
            secureProperties = Map.of("instance.root", instance.getRootDirectory().toString());
        }

        @Override
        public String resolve(String str) {
            return resolve(str, secureProperties);
        }
    }

    @Localizable
    interface IMessagesList {

        /**
         * The localized implementation is created at runtime from this interface, and each {0} in
         * a default string is filled from the method argument.
         */
        IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

        @DefaultString("Key store \"{0}\" not found.")
        String key_store__0__not_found(String keyStoreName);

        @DefaultString("Failed to get key store instance.")
        String failed_to_get_key_store_instance();

        @DefaultString("Failed to load key store content.")
        String failed_to_load_key_store_content();
    }
}
