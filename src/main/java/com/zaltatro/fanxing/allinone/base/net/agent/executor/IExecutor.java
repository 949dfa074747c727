/*
 * Runs a Runnable, given an integer priority chosen by the caller.
 */
package com.zaltatro.fanxing.allinone.base.net.agent.executor;

/**
 * @description 执行器
 */
public interface IExecutor {

    void execute(Runnable r, int priority);
}
