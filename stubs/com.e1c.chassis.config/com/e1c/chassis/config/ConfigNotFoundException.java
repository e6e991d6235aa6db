// Заглушка 1C.
package com.e1c.chassis.config;

public class ConfigNotFoundException extends ConfigException {

    public ConfigNotFoundException(String message) {
        super(message);
    }
}
