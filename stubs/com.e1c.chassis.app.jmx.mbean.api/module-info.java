// Заглушка модуля 1C.
module com.e1c.chassis.app.jmx.mbean.api {
    exports com.e1c.chassis.app.jmx.mbean.api;
}
