// Заглушка 1C: только шаблоны @DefaultString, без переводов.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;

public final class LocalizableFactory {

    private LocalizableFactory() {
    }

    public static <T> T create(Class<T> messagesClass) {
        return messagesClass.cast(Proxy.newProxyInstance(messagesClass.getClassLoader(), new Class<?>[] {messagesClass},
            (proxy, method, args) -> MessageFormat.format(method.getAnnotation(DefaultString.class).value(), args)));
    }
}
