package com.zaltatro.common.base;

/**
 * Posted when a drag of the menu card leaves the side menu showing.
 */
public class MainTabSelectedEvent {
}
