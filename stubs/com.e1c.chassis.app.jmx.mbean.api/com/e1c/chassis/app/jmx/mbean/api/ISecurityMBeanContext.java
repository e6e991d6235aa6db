// Заглушка 1C.
package com.e1c.chassis.app.jmx.mbean.api;

public interface ISecurityMBeanContext {
}
