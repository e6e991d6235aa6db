/*
 * Tests the key store factory bean end to end. Each test writes a PKCS12 file, and usually
 * security.json, into a fresh temporary root, then starts the context through Example.start. The
 * tests check lookup by name, exact error messages, pickup of configuration written after startup,
 * and the password permission check. Three tests write the configuration before start;
 * followsConfigurationChanges writes it afterwards and pushes it through the configurator bean.
 */
package com.e1c.chassis.app.security.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.chassis.app.security.config.SecurityConfig;
import com.e1c.chassis.app.security.keystore.api.IKeyStoreFactory;
import com.e1c.chassis.app.security.keystore.api.KeyStoreAndPassword;
import com.e1c.chassis.app.security.keystore.api.KeyStoreException;
import com.e1c.chassis.app.security.keystore.api.KeyStoreNotFoundException;
import com.e1c.chassis.app.security.keystore.api.KeyStorePermission;
import com.e1c.chassis.config.IConfigurator;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Permission;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class KeyStoreFactoryTest {

    /**
     * No type is given, and ${instance.root} must resolve to the temporary root for main.p12 to be
     * found.
     */
    private static final String MAIN = "'main': {'file': '${instance.root}/main.p12', 'password': 'secret'}";

    /**
     * JUnit gives each test its own directory, so tests share no files.
     */
    @TempDir
    Path root;

    @Test
    void opensKeyStoreByName() throws Exception {
        // One secret entry under the alias aes, which the test then looks up.
        store("main.p12", "aes");
        config(MAIN);
        try (AnnotationConfigApplicationContext context = Example.start(root)) {
            IKeyStoreFactory factory = factory(context);
            assertTrue(factory.getKeyStore("main").containsAlias("aes"));
            // Both factory methods must return a store holding aes, and the password must equal
            // the configured one.
            KeyStoreAndPassword keyStoreAndPassword = factory.getKeyStoreAndPassword("main");
            assertTrue(keyStoreAndPassword.getKeyStore().containsAlias("aes"));
            assertEquals("secret", keyStoreAndPassword.getPassword());
        }
    }

    @Test
    void reportsErrors() throws Exception {
        // An empty store with password secret, shared by badtype and badpass.
        store("main.p12", null);
        // The entries are an unknown store type, a missing file and a wrong store password. The
        // name x is not configured at all.
        config("'badtype': {'file': '${instance.root}/main.p12', 'password': 'secret', 'type': 'NOPE'},"
            + "'nofile': {'file': '${instance.root}/none.p12', 'password': 'secret'},"
            + "'badpass': {'file': '${instance.root}/main.p12', 'password': 'wrong'}");
        try (AnnotationConfigApplicationContext context = Example.start(root)) {
            IKeyStoreFactory factory = factory(context);
            // The message text is compared exactly, so rewording it breaks the test.
            assertEquals("Key store \"x\" not found.",
                assertThrows(KeyStoreNotFoundException.class, () -> factory.getKeyStore("x")).getMessage());
            // assertThrows accepts subclasses, so only the message tells this failure apart from a
            // not-found one.
            assertEquals("Failed to get key store instance.",
                assertThrows(KeyStoreException.class, () -> factory.getKeyStore("badtype")).getMessage());
            // A missing file and a wrong password must both report the same load failure.
            for (String name : new String[] {"nofile", "badpass"}) {
                assertEquals("Failed to load key store content.",
                    assertThrows(KeyStoreException.class, () -> factory.getKeyStore(name)).getMessage());
            }
        }
    }

    @Test
    void followsConfigurationChanges() throws Exception {
        store("main.p12", null);
        try (AnnotationConfigApplicationContext context = Example.start(root)) {
            IKeyStoreFactory factory = factory(context);
            // No security.json exists yet, so main is unknown.
            assertThrows(KeyStoreNotFoundException.class, () -> factory.getKeyStore("main"));
            config(MAIN);
            @SuppressWarnings("unchecked")
            IConfigurator<SecurityConfig> configurator = context.getBean("chassis.SecurityConfigurator", IConfigurator.class);
            // Reads the new file and sets it again through the configurator, after which the
            // factory must see main.
            configurator.setConfig(configurator.getConfig());
            // The store is empty, so size 0 proves it was really loaded from main.p12.
            assertEquals(0, factory.getKeyStore("main").size());
        }
    }

    @Test
    @SuppressWarnings("removal")
    void checksPasswordPermission() throws Exception {
        store("main.p12", null);
        config(MAIN);
        try (AnnotationConfigApplicationContext context = Example.start(root)) {
            // The factory is fetched before the security manager is installed, so startup is not
            // subject to it.
            IKeyStoreFactory factory = factory(context);
            // Throws UnsupportedOperationException on a runtime that disallows setting a security
            // manager.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission permission) {
                    // BasicPermission equality compares class and name, so only getPassword.main
                    // is denied and every other check passes.
                    if (permission.equals(KeyStorePermission.newGetPasswordInstance("main"))) {
                        throw new SecurityException("Access denied");
                    }
                }
            });
            try {
                // The SecurityException must reach the caller unwrapped.
                assertThrows(SecurityException.class, () -> factory.getKeyStoreAndPassword("main"));
            } finally {
                // Runs even if the assertion fails, so later tests never inherit the manager.
                System.setSecurityManager(null);
            }
        }
    }

    private static IKeyStoreFactory factory(AnnotationConfigApplicationContext context) {
        // Looked up by bean name, so renaming the bean breaks every test.
        return context.getBean("chassis.KeyStoreFactory", IKeyStoreFactory.class);
    }

    private void store(String file, String alias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // load(null, null) initializes an empty store. Without it, setEntry and store throw
        // KeyStoreException.
        keyStore.load(null, null);
        if (alias != null) {
            // The key bytes are never checked; only the alias matters. The entry password matches
            // the store password.
            keyStore.setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], "AES")),
                new KeyStore.PasswordProtection("secret".toCharArray()));
        }
        try (OutputStream out = Files.newOutputStream(root.resolve(file))) {
            keyStore.store(out, "secret".toCharArray());
        }
    }

    // Кавычки JSON в keyStores записаны апострофами
    private void config(String keyStores) throws Exception {
        // Every apostrophe becomes a quote, so values cannot contain one. Each call overwrites the
        // whole file.
        Files.writeString(root.resolve("security.json"), "{\"keyStores\": {" + keyStores.replace('\'', '"') + "}}");
    }
}
