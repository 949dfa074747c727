/*
 * A marker interface with no members, so implementing it adds no methods to a class.
 */
package com.zaltatro.common.useraccount.app.thirdbind.verifylogin;

public interface ThirdVerifyLoginViewInterface
{
}
