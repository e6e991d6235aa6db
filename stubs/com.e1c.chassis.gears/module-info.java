// Заглушка модуля 1C.
module com.e1c.chassis.gears {
    exports com.e1c.chassis.gears.base;
    exports com.e1c.chassis.gears.string;
}
