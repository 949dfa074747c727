/*
 * Implements ThirdVerifyLoginViewInterface without adding any members of its own.
 */
package app.binding;

import com.zaltatro.common.useraccount.app.thirdbind.verifylogin.ThirdVerifyLoginViewInterface;

public class VerifyLoginView implements ThirdVerifyLoginViewInterface {
}
