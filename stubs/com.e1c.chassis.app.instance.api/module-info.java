// Заглушка модуля 1C.
module com.e1c.chassis.app.instance.api {
    exports com.e1c.chassis.app.instance.api;
}
