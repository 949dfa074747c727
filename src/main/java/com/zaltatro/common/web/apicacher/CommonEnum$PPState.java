/*
 * Annotation kept only in source, declaring no members or values.
 */
package com.zaltatro.common.web.apicacher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CommonEnum$PPState
{}
