package com.lordaren.push.internal.serial;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The key a bean field has in the push matrix's JSON (the server's wire name), where it differs
 * from the field's own name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerialName {
    /**
     * Must match the JSON key exactly; it replaces the field's own name.
     */
    String value();
}
