/*
 * Registers the Spring bean that configures security settings. It wraps the configurator obtained
 * from the factory under ConfigNames.DEFAULT so that readers can tell when the settings have
 * changed. The wrapper keeps a counter that starts at 0 and is raised by each setConfig. A reader
 * such as KeyStoreFactory passes the version it last saw to getConfigIfVersionChanged and gets a
 * new snapshot only when that version differs. Component scanning of this package also picks up
 * the key store factory.
 */
package com.e1c.chassis.app.security.keystore.internal;

import com.e1c.annotations.Nonnull;
import com.e1c.chassis.app.autoconfigure.ChassisSpringConfiguration;
import com.e1c.chassis.app.security.config.SecurityConfig;
import com.e1c.chassis.config.ConfigException;
import com.e1c.chassis.config.ConfigNotFoundException;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.IConfiguratorFactory;
import com.e1c.chassis.config.InvalidConfigException;
import com.e1c.chassis.config.VersionedConfig;

import java.util.Optional;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan("com.e1c.chassis.app.security.keystore.internal")
@ChassisSpringConfiguration("chassis.app.security.keystore.Configuration")
class KeyStoreSpringConfiguration {

    @Bean("chassis.SecurityConfigurator")
    IConfigurator<SecurityConfig> securityProviderConfigurator(IConfiguratorFactory configuratorFactory) {
        return new SecurityConfigurator(
            configuratorFactory.getConfigurator(ConfigNames.DEFAULT, SecurityConfig.class));
    }

    /**
     * Обертка {@link IConfigurator}, позволяющая узнавать, когда изменяется конфигурация.
     */
    private static class SecurityConfigurator implements IConfigurator<SecurityConfig> {

        private final IConfigurator<SecurityConfig> configurator;
        /**
         * Counts the setConfig calls that succeeded; it is read and written only while holding
         * this object's monitor.
         */
        private long version = 0;

        SecurityConfigurator(IConfigurator<SecurityConfig> configurator) {
            this.configurator = configurator;
        }

        @Override
        public SecurityConfig getConfig() {
            return getVersionedConfigInternal().getConfig();
        }

        @Override
        @Nonnull
        public VersionedConfig<SecurityConfig> getVersionedConfig() {
            return getVersionedConfigInternal();
        }

        @Override
        @Nonnull
        public Optional<VersionedConfig<SecurityConfig>> getConfigIfVersionChanged(long oldVersion) {
            synchronized (this) {
                // For example, a reader that holds version 0 gets empty until the first setConfig,
                // and after that call it gets a snapshot tagged 1.
                if (oldVersion == version) {
                    return Optional.empty();
                }

                return Optional.of(getVersionedConfigInternal());
            }
        }

        @Override
        public void setConfig(SecurityConfig config) throws ConfigException {
            synchronized (this) {
                configurator.setConfig(config);
                // Incremented only after the delegate accepts the configuration, so a setConfig
                // that throws leaves the version unchanged.
                version++;
            }
        }

        @Override
        public <J> J createJavaBean(Class<J> jClass) throws ConfigException {
            return configurator.createJavaBean(jClass);
        }

        @Override
        public void validateConfig(SecurityConfig config) throws InvalidConfigException {
            configurator.validateConfig(config);
        }

        @Override
        public <K> K copyConfig(K config) throws ConfigException {
            return configurator.copyConfig(config);
        }

        @Nonnull
        private VersionedConfig<SecurityConfig> getVersionedConfigInternal() {
            synchronized (this) {
                SecurityConfig config;
                try {
                    config = configurator.getConfig();
                } catch (ConfigNotFoundException e) {
                    config = configurator.createJavaBean(SecurityConfig.class);
                }

                // Reading the configuration and the counter under the same lock means a snapshot
                // never pairs new settings with an old version.
                return VersionedConfig.of(config, version);
            }
        }
    }
}
