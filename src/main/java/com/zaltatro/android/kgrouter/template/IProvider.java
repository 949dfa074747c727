package com.zaltatro.android.kgrouter.template;

/**
 * All provider path of rout need to implement this interface.
 */
public interface IProvider {

}
