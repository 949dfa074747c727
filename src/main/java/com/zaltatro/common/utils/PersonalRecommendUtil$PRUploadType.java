/*
 * Marker annotation with default class-file retention, so reflection cannot read it.
 */
package com.zaltatro.common.utils;

public @interface PersonalRecommendUtil$PRUploadType {
}
