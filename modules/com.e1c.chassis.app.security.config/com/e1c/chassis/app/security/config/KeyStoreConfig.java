/*
 * Holds one key store's settings: file, password, type and provider. Fields are private with no
 * setters or constructor, so only reflective field access can fill them.
 */
package com.e1c.chassis.app.security.config;

public class KeyStoreConfig {

    private String file;
    private String password;
    private String type;
    private String provider;

    public String getFile() {
        return file;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    public String getProvider() {
        return provider;
    }
}
