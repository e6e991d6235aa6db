// Заглушка модуля 1C.
module com.e1c.chassis.config {
    requires tools.jackson.databind;
    exports com.e1c.chassis.config;
}
