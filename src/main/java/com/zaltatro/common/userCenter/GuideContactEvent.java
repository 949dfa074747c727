/*
 * Holds one source string given at construction; GuidePath is a source-retained annotation that
 * declares no elements.
 */
package com.zaltatro.common.userCenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GuideContactEvent {
    public String source;
    public GuideContactEvent(String s){
        this.source = s;
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface GuidePath{}
}
