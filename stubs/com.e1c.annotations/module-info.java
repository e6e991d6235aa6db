// Заглушка модуля 1C.
module com.e1c.annotations {
    exports com.e1c.annotations;
}
