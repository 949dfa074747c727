/*
 * Marker annotation with no members, kept only in source and not in class files.
 */
package com.zaltatro.audiovisualizerlib.view.visualizerview.visualizer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BarVisualizerFactory$STYLE {
}
