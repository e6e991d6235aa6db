// Заглушка 1C.
package com.e1c.chassis.config;

public class InvalidConfigException extends ConfigException {

    public InvalidConfigException(String message) {
        super(message);
    }
}
