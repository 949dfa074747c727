/*
 * Declares a public interface with no members in the service framework package.
 */
package com.zaltatro.fanxing.allinone.base.facore.service.framework;

public interface IFAServiceManager {

}
