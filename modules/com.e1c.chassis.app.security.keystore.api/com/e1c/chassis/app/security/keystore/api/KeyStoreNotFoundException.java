/*
 * Extends KeyStoreException, so catching the parent also catches unknown names.
 */
package com.e1c.chassis.app.security.keystore.api;

public class KeyStoreNotFoundException extends KeyStoreException {

    public KeyStoreNotFoundException(String message) {
        super(message);
    }
}
