/*
 * Exposes the host's check-mobile-bind delegate to pages that need it.
 */
package com.zaltatro.common.userinfo.thirdreg;

public interface IRecHostCheckMobileListener {
  KGThirdRegCheckMobileBindDelegate getCheckMobileBindDelegate();
}
