package com.e1c.chassis.app.security.provider.internal;

/**
 * Управляемая безопасность приложения.
 */
public interface IManagedSecurity {
}
