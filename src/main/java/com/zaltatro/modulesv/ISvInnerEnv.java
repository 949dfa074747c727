/*
 * Combines the environment, event-bus and statistics contracts into the one interface that
 * SvEnvInnerManager implements.
 */
package com.zaltatro.modulesv;

import com.zaltatro.modulesv.api.env.ISvEnvImpl;
import com.zaltatro.modulesv.api.env.ISvEventBus;
import com.zaltatro.modulesv.api.env.ISvStatistics;

public interface ISvInnerEnv extends ISvEnvImpl, ISvEventBus, ISvStatistics
{
}
