package com.zaltatro.common.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * A worker thread of its own: instructions and runnables sent to it run there in order, each
 * instruction through handleInstruction, which subclasses override.
 */
public class WorkScheduler {

    /** Handles the scheduler's instructions in place of a subclass, as Handler.Callback does. */
    public interface Callback {
        boolean handleInstruction(Instruction instruction);
    }

    private final Handler handler;
    private final Callback callback;
    /** Instructions sent and not yet handled, so that removeInstructions(what, obj) can find them. */
    private final java.util.Set<Instruction> pending = java.util.Collections.synchronizedSet(new java.util.HashSet<Instruction>());

    public WorkScheduler() {
        this("WorkScheduler");
    }

    public WorkScheduler(String name) {
        this(name, null);
    }

    /** Instructions go to the callback first; those it does not handle go to handleInstruction. */
    public WorkScheduler(String name, Callback callback) {
        this.callback = callback;
        // Each scheduler runs on a thread of its own. Work sent to one scheduler runs there in
        // send order.
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Instruction instruction = (Instruction) msg.obj;
                // Removed before handling, so removeInstructions called from inside a handler no
                // longer treats this one as pending.
                pending.remove(instruction);
                // A callback that returns true keeps handleInstruction from running. False, or no
                // callback, falls through.
                if (WorkScheduler.this.callback == null || !WorkScheduler.this.callback.handleInstruction(instruction)) {
                    handleInstruction(instruction);
                }
            }
        };
    }

    /**
     * Does nothing by default, so with no callback and no override an instruction is dropped.
     */
    public void handleInstruction(Instruction instruction) {
    }

    public Instruction obtainInstruction(int what) {
        return Instruction.obtain(this, what);
    }

    public Instruction obtainInstruction(int what, Object obj) {
        return Instruction.obtain(this, what, obj);
    }

    public Instruction obtainInstruction(int what, int arg1, int arg2, Object obj) {
        Instruction instruction = Instruction.obtain(this, what, obj);
        instruction.arg1 = arg1;
        instruction.arg2 = arg2;
        return instruction;
    }

    public boolean sendInstruction(Instruction instruction) {
        return sendInstructionDelayed(instruction, 0);
    }

    public boolean sendInstructionDelayed(Instruction instruction, long delayMillis) {
        // Resetting the target hands the instruction to this scheduler, even if it was obtained
        // for another one or for none.
        instruction.target = this;
        // Tracked before the message is queued. Otherwise the handler thread could remove it first
        // and leave it in the set.
        pending.add(instruction);
        // The Instruction rides as msg.obj, which handleMessage casts back and removePending
        // matches on.
        return handler.sendMessageDelayed(handler.obtainMessage(instruction.what, instruction), delayMillis);
    }

    public boolean sendEmptyInstruction(int what) {
        return sendInstruction(Instruction.obtain(this, what));
    }

    public boolean sendEmptyInstructionDelayed(int what, long delayMillis) {
        return sendInstructionDelayed(Instruction.obtain(this, what), delayMillis);
    }

    public boolean hasInstructions(int what) {
        return handler.hasMessages(what);
    }

    public void removeInstructions(int what) {
        // Drops every queued instruction of this kind, then prunes the pending set to match.
        handler.removeMessages(what);
        removePending(what, null, true);
    }

    /** Removes the pending instructions of this kind whose obj is the given object. */
    public void removeInstructions(int what, Object obj) {
        // Goes through the set because each message's obj is the Instruction, not instruction.obj.
        // handler.removeMessages(what, obj) would match nothing.
        removePending(what, obj, false);
    }

    private void removePending(int what, Object obj, boolean anyObj) {
        // Iterating a synchronizedSet needs its lock held by hand; concurrent adds or removes
        // would otherwise break the iterator.
        synchronized (pending) {
            java.util.Iterator<Instruction> it = pending.iterator();
            while (it.hasNext()) {
                Instruction instruction = it.next();
                // obj is compared by identity, not equals.
                if (instruction.what == what && (anyObj || instruction.obj == obj)) {
                    handler.removeMessages(what, instruction);
                    it.remove();
                }
            }
        }
    }

    /** Drops every pending runnable and instruction; a null token means all of them. */
    public void removeCallbacksAndInstructions(Object token) {
        handler.removeCallbacksAndMessages(token);
        // Only a null token clears the set. A non-null token matches messages whose obj is that
        // token.
        if (token == null) {
            pending.clear();
        }
    }

    public boolean post(Runnable runnable) {
        // Runnables are not tracked in pending. Only removeCallbacksAndInstructions drops them.
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
