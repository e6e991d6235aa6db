// Заглушка 1C: подставляет значения свойств вместо ${name}, неизвестные оставляет.
package com.e1c.chassis.gears.string;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Resolver implements IResolver {

    private static final Pattern PROPERTY = Pattern.compile("\\$\\{([^}]*)}");

    protected String resolve(String str, Map<String, String> properties) {
        return PROPERTY.matcher(str)
            .replaceAll(m -> Matcher.quoteReplacement(properties.getOrDefault(m.group(1), m.group())));
    }
}
