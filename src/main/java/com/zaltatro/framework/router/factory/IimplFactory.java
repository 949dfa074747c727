package com.zaltatro.framework.router.factory;

/**
 * Makes a new implementation of the service that a plugin registers.
 */
public interface IimplFactory<T> {

    T create();
}
