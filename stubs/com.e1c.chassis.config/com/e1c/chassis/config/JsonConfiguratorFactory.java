// Заглушка сервиса конфигураций 1C: конфигурация NAME в файле NAME.json.
package com.e1c.chassis.config;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import tools.jackson.databind.json.JsonMapper;

public class JsonConfiguratorFactory implements IConfiguratorFactory {

    private final JsonMapper mapper = JsonMapper.builder()
        .changeDefaultVisibility(checker -> checker.withFieldVisibility(Visibility.ANY))
        .build();
    private final Path folder;

    public JsonConfiguratorFactory(Path folder) {
        this.folder = folder;
    }

    @Override
    public <T> IConfigurator<T> getConfigurator(String name, Class<T> configClass) {
        Path file = folder.resolve(name + ".json");
        return new IConfigurator<>() {

            @Override
            public T getConfig() {
                if (!Files.exists(file)) {
                    throw new ConfigNotFoundException("Config not found: " + file);
                }
                return mapper.readValue(file, configClass);
            }

            @Override
            public VersionedConfig<T> getVersionedConfig() {
                return VersionedConfig.of(getConfig(), 0);
            }

            @Override
            public Optional<VersionedConfig<T>> getConfigIfVersionChanged(long oldVersion) {
                return Optional.empty();
            }

            @Override
            public void setConfig(T config) {
                validateConfig(config);
                mapper.writeValue(file, config);
            }

            @Override
            public <J> J createJavaBean(Class<J> jClass) {
                return mapper.readValue("{}", jClass);
            }

            @Override
            public void validateConfig(T config) {
                if (config == null) {
                    throw new InvalidConfigException("Config must be not null");
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public <K> K copyConfig(K config) {
                return (K) mapper.readValue(mapper.writeValueAsBytes(config), config.getClass());
            }
        };
    }
}
