// Заглушка 1C.
package com.e1c.chassis.config;

public class ConfigException extends RuntimeException {

    public ConfigException(String message) {
        super(message);
    }
}
