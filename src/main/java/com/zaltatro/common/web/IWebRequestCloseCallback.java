/*
 * A single yes-or-no query on whether closing may go ahead.
 */
package com.zaltatro.common.web;

public abstract interface IWebRequestCloseCallback
{
  public abstract boolean canClose();
}
