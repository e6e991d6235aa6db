// Заглушка 1C.
package com.e1c.chassis.app.config.app.spi;

public interface IConfigurationsTransformer {
}
