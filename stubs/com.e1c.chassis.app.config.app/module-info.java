// Заглушка модуля 1C.
module com.e1c.chassis.app.config.app {
    exports com.e1c.chassis.app.config.app.spi;
}
