/*
 * Holds the configuration name under which the security settings are read.
 */
package com.e1c.chassis.app.security.keystore.internal;

public final class ConfigNames {

    static final String DEFAULT = "security";

    private ConfigNames() {
    }

}
