/*
 * Memberless marker annotation kept only in source, discarded at compile time.
 */
package com.zaltatro.common.msgcenter.uikitmsg.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UikitMsgConstants$ConversationPlace {
    }
