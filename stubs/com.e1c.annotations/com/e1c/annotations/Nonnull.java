// Заглушка 1C.
package com.e1c.annotations;

public @interface Nonnull {
}
