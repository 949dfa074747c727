/*
 * Declares two empty nested interfaces with no methods or constants.
 */
package com.zaltatro.common.base.pagenorm;

public interface IEasyFunc {

    interface ProgressDialoginterface2 {

    }


    interface ProgressDialoginterface {

    }


}
