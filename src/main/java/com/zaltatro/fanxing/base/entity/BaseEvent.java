package com.zaltatro.fanxing.base.entity;

/**
 * Marks an event object: a class that is posted on the event bus to its subscribers.
 */
public interface BaseEvent {
}
