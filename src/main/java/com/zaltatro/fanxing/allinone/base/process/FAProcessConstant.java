/*
 * Groups four nested interfaces, each declared without members, for action keys, error codes,
 * messages and actions.
 */
package com.zaltatro.fanxing.allinone.base.process;

public interface FAProcessConstant {

    public interface ActionParamKey {
    }

    public interface ErrorCode {
    }

    public interface ErrorMsg {
    }


    public interface RequestAction {
    }
}
