/**
 * Lets only the keystore module use the internal package, and opens it for Spring reflection.
 */
module com.e1c.chassis.app.security.provider {

    requires spring.context;

    exports com.e1c.chassis.app.security.provider.internal to com.e1c.chassis.app.security.keystore;

    opens com.e1c.chassis.app.security.provider.internal to spring.core, spring.beans;

}
