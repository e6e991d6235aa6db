/*
 * Checked exception for key store failures, separate from java.security.KeyStoreException despite
 * the same simple name.
 */
package com.e1c.chassis.app.security.keystore.api;

public class KeyStoreException extends Exception {

    public KeyStoreException(String message) {
        super(message);
    }

    public KeyStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
