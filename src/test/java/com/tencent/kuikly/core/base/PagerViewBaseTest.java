package com.tencent.kuikly.core.base;

import static org.junit.Assert.assertEquals;

import app.pager2.ViewProxy;
import event.ViewEvents;
import kotlin.Unit;
import render.RenderBridge;
import view.ViewAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A Jalderel view's work waits for its render view: tasks given before it is set run, in order,
 * only when flushed; a property set afterwards reaches the view on the render side.
 */
public class PagerViewBaseTest {

    /**
     * The smallest concrete view: only the attribute, event and name factories the base asks for.
     */
    static class Box extends PagerViewBase<ViewAttributes, ViewEvents> {
        @Override public ViewAttributes newAttributes() { return new ViewAttributes(); }
        @Override public ViewEvents newEvent() { return new ViewEvents(); }
        @Override public String getViewName() { return "Box"; }
    }

    @Test
    public void deferredTasksRunOnFlushAndPropsReachTheRenderView() {
        Box box = new Box();
        box.setPageName("BoxPage");
        List<String> ran = new ArrayList<>();
        // Given before any render view is set, so it is held instead of run.
        box.runOrDefer(() -> { ran.add("early"); return Unit.INSTANCE; });
        assertEquals(0, ran.size());

        box.setRenderView(new ViewProxy("BoxPage", box.getInstanceId(), box.getViewName()));
        box.runOrDefer(() -> { ran.add("late"); return Unit.INSTANCE; });
        // With the render view set, a task runs at once, ahead of the held one; setting the view
        // does not flush.
        assertEquals(Arrays.asList("late"), ran);
        box.flushPendingTasks();
        assertEquals(Arrays.asList("late", "early"), ran);

        box.setProp("text", "hi");
        // The render side keeps views by page name, then instance id, so the page name set above
        // has to match the proxy's.
        RenderBridge.RenderedView shown = RenderBridge.INSTANCE.views("BoxPage").get(box.getInstanceId());
        assertEquals("Box", shown.getViewName());
        assertEquals("hi", shown.getProps().get("text"));
    }
}
