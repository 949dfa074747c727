/*
 * Boot task whose registered name, HippyFetchCallbackImplTask, differs from its class name.
 */
package app.boot.task

class HippyFetchCallbackInitTask : BootTask(
    "HippyFetchCallbackImplTask", false, 10, {
    }
)
