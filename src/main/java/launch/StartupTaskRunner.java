package launch;

import com.zaltatro.boot.app.KGBootManager;

import app.boot.MediaActivityPresenter;
import bootgraph.BootTask;

/**
 * Runs the main screen's own start tasks inside the boot phases of the main activity: its boot
 * tasks when the main activity has completed its start, its idle tasks once it is idle, and its
 * asynchronous tasks once it is stable. Each arranger runs once; after release() they hand out
 * no tasks.
 */
public class StartupTaskRunner {
    /**
     * Volatile so a release() on one thread is seen by arrangers running on another.
     */
    private volatile MediaActivityPresenter presenter;

    public StartupTaskRunner(MediaActivityPresenter presenter) {
        this.presenter = presenter;
    }

    public void start() {
        // Registered in phase order; kinds 0, 1 and 2 select boot, idle and async tasks.
        KGBootManager.INSTANCE.addArranger("Phase(CalnoNexCompleted)", objects -> tasks(0));
        KGBootManager.INSTANCE.addArranger("Phase(CalnoNexIdle)", objects -> tasks(1));
        KGBootManager.INSTANCE.addArranger("Phase(CalnoNexStable)", objects -> tasks(2));
    }

    private BootTask[] tasks(int kind) {
        // Read once into a local so a release() mid-call can't make it null between check and use.
        MediaActivityPresenter current = presenter;
        if (current == null) {
            // An empty array rather than null, so the phase just runs nothing.
            return new BootTask[0];
        }
        return kind == 0 ? current.getBootTasks() : kind == 1 ? current.getIdleTasks() : current.getAsyncTasks();
    }

    public void release() {
        presenter = null;
    }
}
