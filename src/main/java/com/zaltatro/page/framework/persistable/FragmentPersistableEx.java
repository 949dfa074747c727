/*
 * Contract for a fragment that can be marked persistable, carries a persist key and is told
 * through onPersist.
 */
package com.zaltatro.page.framework.persistable;

public interface FragmentPersistableEx {
    //是否处于可持久化状态
    boolean isPersistable();

    //设置可持久化状态
    void setPersistable(boolean persistable);

    //获取当前fragment的持久化键值
    String getPersistKey();

    //设置当前fragmet的持久化键值
    void setPersistKey(String key);

    //可持久化时会调用此回调
    void onPersist();
}
