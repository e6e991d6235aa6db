// Заглушка 1C.
package com.e1c.chassis.app.instance.api;

import java.nio.file.Path;

public interface IInstance {

    Path getRootDirectory();
}
