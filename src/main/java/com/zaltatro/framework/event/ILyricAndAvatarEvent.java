/*
 * Declares an interface with no members, usable only as a type marker.
 */
package com.zaltatro.framework.event;

public interface ILyricAndAvatarEvent {

}
