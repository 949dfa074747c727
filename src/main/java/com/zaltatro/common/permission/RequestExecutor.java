package com.zaltatro.common.permission;

/**
 * Handed to a rationale: it goes on to ask the system for the permissions, or gives up.
 */
public interface RequestExecutor {
    void execute();

    void cancel();
}
