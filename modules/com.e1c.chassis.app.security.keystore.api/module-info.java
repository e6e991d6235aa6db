/**
 * Exports the key store API; it needs nothing beyond java.base.
 */
module com.e1c.chassis.app.security.keystore.api {

    exports com.e1c.chassis.app.security.keystore.api;

}
