package com.zaltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.app.KGBootManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.boot.task.BootExecutor;
import app.boot.task.BootTask;
import kotlin.Unit;
import taskbuilder.TaskBuilder;

/**
 * The boot as the process entries configure it: a phase's tasks run on the main thread or the boot
 * executor, a follower after its task, a fence waits for its tasks, and an arranger adds a phase's
 * tasks from the phase's arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class BootManagerTest {
    static final List<String> ran = Collections.synchronizedList(new ArrayList<>());

    private static BootTask task(String name, boolean async) {
        return new BootTask(name, async, 10, () -> {
            ran.add(name + (async ? "@worker" : "@main"));
            return Unit.INSTANCE;
        });
    }

    public static class IdleArranger implements KGBootManager.TaskArranger {
        @Override
        public bootgraph.BootTask[] arrange(Object... objects) {
            return new bootgraph.BootTask[] {task("idle-" + objects[0], false)};
        }
    }

    @Test
    public void phasesRunTheirTasksAndFencesWaitForThem() {
        KGBootManager.Config[] config = new KGBootManager.Config[1];
        KGBootManager.INSTANCE.init(RuntimeEnvironment.getApplication(), cfg -> {
            config[0] = cfg;
            cfg.configExecutor(new BootExecutor());
            BootTask first = TaskBuilder.withFence(task("first", true), "Fence(Test)");
            first.addNext(TaskBuilder.withFence(task("second", false), "Fence(Test)"));
            cfg.addTasks("Phase(AppAttachContext)", first, task("free", false));
            cfg.registerArranger("Phase(CalnoNexIdle)", IdleArranger.class);
            return Unit.INSTANCE;
        });
        assertThrows(IllegalAccessException.class,
                () -> config[0].addTasks("Phase(Late)", task("late", false)));

        KGBootManager.INSTANCE.runPhase("Phase(AppAttachContext)");
        KGBootManager.INSTANCE.enterFence("Fence(Test)");
        assertTrue(ran.indexOf("first@worker") >= 0);
        assertTrue(ran.indexOf("first@worker") < ran.indexOf("second@main"));

        KGBootManager.INSTANCE.runPhase("Phase(Unknown)");
        KGBootManager.INSTANCE.runPhase("Phase(CalnoNexIdle)", "activity");
        ShadowLooper.idleMainLooper();
        assertTrue(ran.contains("idle-activity@main"));
        assertTrue(ran.contains("free@main"));
        assertEquals(4, ran.size());
    }
}
