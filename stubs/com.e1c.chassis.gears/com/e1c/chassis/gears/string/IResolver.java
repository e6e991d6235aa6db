// Заглушка 1C.
package com.e1c.chassis.gears.string;

public interface IResolver {

    String resolve(String str);
}
