/*
 * Unit of work for RenderQueue: it supplies a texture id, draws through the renderer, releases
 * after each draw and reports readiness; onDiscard runs when it is dropped.
 */
package app.render2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.render.GlRenderer;

public abstract class RenderTask {

    public void onDiscard() {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 241149529289754L).isSupported;
        }
    }

    public abstract int getTextureId();

    public abstract void bindRenderer(GlRenderer renderer);

    public abstract void release();

    public abstract boolean isReady();
}
