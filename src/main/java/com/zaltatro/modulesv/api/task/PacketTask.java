/*
 * Runs a fixed array of sub-tasks one after another on the calling thread and reports success only
 * if every one succeeded. Stopping the packet cancels its own future and interrupts and stops each
 * sub-task.
 */
package com.zaltatro.modulesv.api.task;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class PacketTask extends Task {
    private Task[] tasks;

    public PacketTask(Task[] tasks,String name){
        super(name);
        this.tasks=tasks;
    }
    public Task[] getTasks(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 217707597439000L);
            if (result.isSupported) {
                return (Task[]) result.result;
            }
        }
        return tasks;
    }

    @Override
    public boolean run() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 217711892406297L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Task[] subTasks = this.tasks;
        boolean isFail=false;
        int count = subTasks.length;

        for(int i = 0; i < count; ++i) {
            Task t = subTasks[i];
            // once interrupted, remaining tasks are skipped and the packet fails
            if(!getInterrupter().isInterrupt()){
                t.start();
            }else{
                isFail = true;
            }
            // A failed sub-task does not end the loop: with three sub-tasks where the second
            // fails, the third still runs and the packet returns false; an empty array returns
            // true.
            if(!isFail){
                isFail=!t.isSuccess();
            }

        }
        return !isFail;
    }

    public void stop(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 217716187373594L).isSupported) {
            return;
        }
        super.stop();
        for (Task t:tasks)
        {
            // Stop leaves the packet's own interrupter unset, so the loop still calls start on
            // later children, but each now sees its own flag, skips run and finishes with success
            // false, which fails the packet.
            t.getInterrupter().interrupt();
            t.stop();
        }
    }
}
