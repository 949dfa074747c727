/*
 * Holds one fragment per lifecycle step for a queued entry. runPending dispatches each set slot
 * and skips null ones.
 */
package page.lifecycle;

import com.zaltatro.page.core.KGFrameworkFragment;

public class FragmentRemoveRequest {
    public KGFrameworkFragment finish;
    public KGFrameworkFragment firstStart;
    public KGFrameworkFragment pause;
    public KGFrameworkFragment persistentRestart;
    public KGFrameworkFragment resume;
    public KGFrameworkFragment restart;
    public KGFrameworkFragment stop;
}
