package com.zaltatro.uilib.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view delegate and names the delegate interface (targetView) of the views it serves.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DelegateAnno {
    /**
     * CLASS retention keeps this in class files for tools, but runtime reflection cannot read it.
     */
    String targetView();
}
