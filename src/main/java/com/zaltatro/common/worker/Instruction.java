package com.zaltatro.common.worker;

/**
 * A unit of work for a WorkScheduler: what says which, arg and obj carry its values. obtain with
 * a scheduler sets the target that send hands it to.
 */
public class Instruction {

    public int what;
    public int arg;
    public int arg1;
    public int arg2;
    public Object obj;
    WorkScheduler target;

    /**
     * Leaves target null, so send works only after a scheduler's sendInstruction or
     * sendInstructionDelayed has set it.
     */
    public static Instruction obtain() {
        // Every obtain builds a new object; nothing is pooled or reused.
        return new Instruction();
    }

    public static Instruction obtain(WorkScheduler target, int what) {
        Instruction instruction = new Instruction();
        instruction.target = target;
        instruction.what = what;
        return instruction;
    }

    public static Instruction obtain(WorkScheduler target, int what, Object obj) {
        Instruction instruction = obtain(target, what);
        instruction.obj = obj;
        return instruction;
    }

    public void send() {
        target.sendInstruction(this);
    }
}
