/*
 * An empty interface with no methods; implementing it adds no behaviour.
 */
package com.zaltatro.common.web;

public abstract interface IKugouBaseWebCallbackListener {}
