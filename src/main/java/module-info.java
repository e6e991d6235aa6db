/**
 * Declares the key store module. It reads the configuration, instance, Spring and security
 * provider modules, and passes the annotation, i18n, configuration and Spring modules on to its
 * readers.
 */
module com.e1c.chassis.app.security.keystore {

    requires transitive com.e1c.annotations;
    requires transitive com.e1c.g5i18n;

    requires transitive com.e1c.chassis.config;
    requires transitive spring.context;
    requires transitive spring.beans;
    requires transitive spring.core;

    requires com.e1c.chassis.app.config.app;
    requires com.e1c.chassis.app.instance.api;
    requires com.e1c.chassis.app.autoconfigure;

    requires com.e1c.chassis.app.jmx.mbean.api;

    requires com.e1c.chassis.app.security.keystore.api;
    requires com.e1c.chassis.app.security.config;
    requires com.e1c.chassis.app.security.provider;
    requires com.e1c.chassis.gears;

    requires org.slf4j;

    // Allows reflective access to package-private classes such as KeyStoreFactory and
    // IMessagesList, which these modules instantiate.
    opens com.e1c.chassis.app.security.keystore.internal to
        spring.context,
        spring.beans,
        spring.core,
        com.e1c.g5i18n,
        com.e1c.chassis.app.lifecycle;

    uses com.e1c.chassis.app.jmx.mbean.api.ISecurityMBeanContext;

}
