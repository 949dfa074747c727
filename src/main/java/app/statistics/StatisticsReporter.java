/*
 * Fills a funnel statistics task and sends its parameter map to two consumers: the task monitor
 * and the statistics dispatcher as entity 30030.
 */
package app.statistics;

import com.zaltatro.common.statistics.StatisticsDispatcher;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.zaltatro.framework.tasksys.TaskMonitorDispatcher;
import com.zaltatro.framework.tasksys.monitor.ObjectMapMonitor;

import java.util.HashMap;

public class StatisticsReporter {

    public static void report(FunnelStatistics task){
        task.hasFailed();
        // Must run before getParams is read, since the map holds nothing until fillParams fills
        // it.
        task.fillParams();
        HashMap<String, Object> params = task.getParams();
        // Both consumers receive the same map object.
        TaskMonitorDispatcher.getInstance().dispatch(2, new ObjectMapMonitor(params));
        StatisticsDispatcher.sendEntity(new CsccEntity(30030, null, params, false), false);
    }
}
