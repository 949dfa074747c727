/*
 * Boot task whose only action is RenderThreadAssist.syncRenderThread().
 */
package app.boot.task

import app.diagnostics.RenderThreadAssist

class RThreadTask : BootTask(
    "RThreadTask",
    true,
    10,
    {
        RenderThreadAssist.syncRenderThread()
    }
)
