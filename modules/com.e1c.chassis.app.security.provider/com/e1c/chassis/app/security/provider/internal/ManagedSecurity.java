/*
 * Registers an empty IManagedSecurity implementation as a Spring bean with a fixed name.
 */
package com.e1c.chassis.app.security.provider.internal;

import org.springframework.stereotype.Component;

@Component("chassis.ManagedSecurity")
class ManagedSecurity implements IManagedSecurity {
}
