package com.zaltatro.common.base;

/**
 * Posted when a drag of the menu card leaves the side menu hidden.
 */
public class SecondaryTabSelectedEvent {
}
