/*
 * Renderer lifecycle contract: init, pause and release, readiness and state queries, an index
 * lookup, and setFilter, which takes and returns a GlState.
 */
package com.zaltatro.audiovisualizerlib.eglcore;

import egl.GlState;

public interface GLRenderer {

    void init();

    int indexOf(Object obj);

    boolean isReady();

    void pause();

    void release();

    GlState setFilter(GlState avFilter);

    int getState();

}
