/*
 * Command-line demo of the key store factory. It builds a Spring context with the host beans the
 * security module needs, scans the module's components, and then fetches each named key store. For
 * each name it prints the store's aliases, or the error message if that store fails, and it closes
 * the context at the end.
 */
package com.e1c.chassis.app.security.example;

import com.e1c.chassis.app.config.app.spi.IConfigurationsTransformer;
import com.e1c.chassis.app.instance.api.IInstance;
import com.e1c.chassis.app.security.keystore.api.IKeyStoreFactory;
import com.e1c.chassis.app.security.keystore.api.KeyStoreException;
import com.e1c.chassis.config.IConfiguratorFactory;
import com.e1c.chassis.config.JsonConfiguratorFactory;

import java.nio.file.Path;
import java.util.Collections;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Пример: {@code ./build example ROOT NAME...}, в ROOT лежит security.json.
 */
public final class Example {

    private Example() {
    }

    /**
     * Часть хост-приложения: его бины и загрузка модуля.
     */
    public static AnnotationConfigApplicationContext start(Path root) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // Configurations are read from the root folder given on the command line.
        context.registerBean(IConfiguratorFactory.class, () -> new JsonConfiguratorFactory(root));
        // The inner lambda implements IInstance, whose single method getRootDirectory returns
        // root.
        context.registerBean(IInstance.class, () -> () -> root);
        // An anonymous class with no overrides is enough, since the interface declares no abstract
        // methods.
        context.registerBean(IConfigurationsTransformer.class, () -> new IConfigurationsTransformer() { });
        // The host beans are registered before scan and refresh, so they exist when refresh
        // creates the scanned security components.
        context.scan("com.e1c.chassis.app.security");
        context.refresh();
        return context;
    }

    public static void main(String[] args) throws Exception {
        // args[0] is the root, and an empty argument list throws ArrayIndexOutOfBoundsException.
        // try-with-resources closes the context.
        try (AnnotationConfigApplicationContext context = start(Path.of(args[0]))) {
            IKeyStoreFactory factory = context.getBean(IKeyStoreFactory.class);
            for (int i = 1; i < args.length; i++) {
                try {
                    // Calling getKeyStoreAndPassword means the password permission applies here,
                    // even though only aliases are printed.
                    System.out.println(args[i] + ": "
                        + Collections.list(factory.getKeyStoreAndPassword(args[i]).getKeyStore().aliases()));
                } catch (KeyStoreException e) {
                    // This catch also takes KeyStoreNotFoundException, so one bad name prints its
                    // message and the loop goes on. A SecurityException is not caught.
                    System.out.println(args[i] + ": " + e.getMessage());
                }
            }
        }
    }
}
