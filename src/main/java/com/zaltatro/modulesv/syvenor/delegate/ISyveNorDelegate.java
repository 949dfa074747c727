/*
 * Lifecycle callbacks plus notification of a changed integer position.
 */
package com.zaltatro.modulesv.syvenor.delegate;

public interface ISyveNorDelegate extends ILifeCycleDelegate{

    void onPositionChanged(int pos);

}
