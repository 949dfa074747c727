/*
 * Empty interface; implementing it adds a type and no methods.
 */
package com.zaltatro.framework.netmusic.search.protocol;

public interface ISearchHintProtocolDelegate {

}
