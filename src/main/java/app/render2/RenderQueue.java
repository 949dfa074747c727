/*
 * Keeps a queue of RenderTasks and draws them each frame with one GlRenderer and an orthographic
 * projection built from the view size. initRenderer() must run before processQueue().
 * setViewport() should also run first, since until then the projection matrix is all zeros.
 * processQueue() clears the frame, draws each ready task and drops tasks that are no longer ready.
 */
package app.render2;

import android.content.Context;
import android.opengl.Matrix;

import com.zaltatro.fanxing.allinone.base.animationrender.core.opengl.data.IGiftSetTypeManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.render.GlRenderer;
import app.render3.KeyCounter;

public class RenderQueue {

    private final float[] projectionMatrix = new float[16];
    private ConcurrentLinkedQueue<RenderTask> taskQueue = new ConcurrentLinkedQueue<>();
    private GlRenderer renderer;
    private int viewWidth;
    private int viewHeight;
    private float aspectRatio;
    private IGiftSetTypeManager typeManager;
    private Context context;
    private KeyCounter helper;

    public RenderQueue(Context context) {
        this.context = context;
        this.helper = new KeyCounter();
    }

    private void runTask(RenderTask task) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(task, this, 241304148114462L).isSupported) {
            return;
        }
        // The renderer is prepared with the projection and the task's texture before the task
        // binds to it, and release() follows the draw.
        int textureId = task.getTextureId();
        renderer.prepare(projectionMatrix, textureId);
        task.bindRenderer(renderer);
        task.release();
    }

    public boolean processQueue() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 241299853147165L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        renderer.clear();
        Iterator<RenderTask> iterator = taskQueue.iterator();
        while (iterator.hasNext()) {
            RenderTask next = iterator.next();
            if (next == null) {
                iterator.remove();
            } else {
                boolean isReady = next.isReady();
                // A ready task is drawn but stays queued, so it is drawn again on each later pass
                // until isReady() returns false; then onDiscard() runs and the task is removed.
                if (isReady) {
                    runTask(next);
                } else {
                    next.onDiscard();
                    iterator.remove();
                }
            }
        }
        // True means tasks remain for a later frame.
        return !taskQueue.isEmpty();
    }

    public void setViewport(int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(width, height, this, 241295558179868L).isSupported) {
            return;
        }
        // Zero sizes become 1, so the ratio below never divides by zero.
        if (width == 0) {
            width = 1;
        }
        if (height == 0) {
            height = 1;
        }
        viewWidth = width;
        viewHeight = height;
        // The longer side spans ±ratio and the shorter ±1. For example, 1920x1080 gives a ratio of
        // 1.78, so x runs from -1.78 to 1.78 and y from -1 to 1; 1080x1920 swaps the axes.
        if (width > height) {
            float ratio = (float) width / height;
            aspectRatio = ratio;
            Matrix.orthoM(projectionMatrix, 0, -ratio, ratio, -1.0f, 1.0f, -1.0f, 1.0f);
        } else {
            float ratio = (float) height / width;
            aspectRatio = ratio;
            Matrix.orthoM(projectionMatrix, 0, -1.0f, 1.0f, -ratio, ratio, -1.0f, 1.0f);
        }
    }

    public void initRenderer() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 241291263212571L).isSupported) {
            return;
        }
        renderer = new GlRenderer(context);
    }

    public void setTypeManager(IGiftSetTypeManager typeManager) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(typeManager, this, 241334212886045L).isSupported) {
            return;
        }
        this.typeManager = typeManager;
    }

}
