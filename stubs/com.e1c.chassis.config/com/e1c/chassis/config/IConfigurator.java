// Заглушка 1C.
package com.e1c.chassis.config;

import java.util.Optional;

public interface IConfigurator<T> {

    T getConfig();

    VersionedConfig<T> getVersionedConfig();

    Optional<VersionedConfig<T>> getConfigIfVersionChanged(long oldVersion);

    void setConfig(T config) throws ConfigException;

    <J> J createJavaBean(Class<J> jClass) throws ConfigException;

    void validateConfig(T config) throws InvalidConfigException;

    <K> K copyConfig(K config) throws ConfigException;
}
