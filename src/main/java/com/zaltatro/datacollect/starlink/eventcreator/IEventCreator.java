/*
 * Defines one factory method, create, that returns a BaseStartlinkEvent.
 */
package com.zaltatro.datacollect.starlink.eventcreator;

import com.zaltatro.protobuf.event.BaseStartlinkEvent;

public interface IEventCreator {
	public BaseStartlinkEvent create();

}
