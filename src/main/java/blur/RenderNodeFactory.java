/*
 * Wraps the RenderNode constructor, passing debugInfo as the node's debug name.
 */
package blur;

import android.graphics.RenderNode;

/**
 * 构造RenderNode
 */
public final class RenderNodeFactory {

    public static RenderNode createRenderNode(String debugInfo) {
        return new RenderNode(debugInfo);
    }
}
