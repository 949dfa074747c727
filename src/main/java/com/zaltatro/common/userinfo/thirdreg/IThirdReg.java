/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.zaltatro.common.userinfo.thirdreg;

public interface IThirdReg {
}
