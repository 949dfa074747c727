package com.zaltatro.common.userinfo.helper;

/**
 * Posted on the event bus when the user's labels have been updated and stored.
 */
public class UserLabelUpdateEvent {
}
