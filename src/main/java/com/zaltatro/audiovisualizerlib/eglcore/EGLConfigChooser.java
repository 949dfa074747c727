/*
 * Strategy for picking an EGLConfig on a display, given a boolean supportEs2 flag.
 */
package com.zaltatro.audiovisualizerlib.eglcore;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

/**
 * @Description 描述EGLConfig的选择，穿入一个boolean值加以区分。
 */
public interface EGLConfigChooser {
    EGLConfig chooseConfig(EGLDisplay display, boolean supportEs2);
}
