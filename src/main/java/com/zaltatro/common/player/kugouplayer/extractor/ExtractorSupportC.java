/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.zaltatro.common.player.kugouplayer.extractor;

public final class ExtractorSupportC {}
