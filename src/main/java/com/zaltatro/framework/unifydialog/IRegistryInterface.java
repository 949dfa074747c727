/*
 * Registry contract that holds only an empty nested Code interface.
 */
package com.zaltatro.framework.unifydialog;

public interface IRegistryInterface {
    /**
     * 注册弹窗返回码
     */
    interface Code {
    }


}
