/*
 * Common base for connection states; its toString shows the concrete class name and its getState
 * number.
 */
package net.melvirex;

import com.zaltatro.common.push.retry.IConnectState;

public abstract class ConnectStateBase implements IConnectState {
    public ConnectStateBase(){
    }
    @Override
    public String toString(){
        return this.getClass().getName()+"{State:"+this.getState()+"}";
    }
}
