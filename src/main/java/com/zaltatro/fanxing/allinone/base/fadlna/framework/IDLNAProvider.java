/*
 * Public interface with no members, so it constrains its implementers in no way.
 */
package com.zaltatro.fanxing.allinone.base.fadlna.framework;

public interface IDLNAProvider {

}
