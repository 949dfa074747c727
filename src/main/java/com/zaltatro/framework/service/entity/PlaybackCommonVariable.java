/*
 * Empty interface with no constants or methods, so implementing it adds nothing.
 */
package com.zaltatro.framework.service.entity;

public interface PlaybackCommonVariable {

}
