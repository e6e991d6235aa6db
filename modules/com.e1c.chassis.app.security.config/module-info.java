/**
 * Exports the configuration classes and opens them for reflective field access.
 */
module com.e1c.chassis.app.security.config {

    exports com.e1c.chassis.app.security.config;

    opens com.e1c.chassis.app.security.config;

}
