/*
 * Stand-in for the OPPO/HeyTap push SDK's data-message service of the older push channel, which no
 * registry serves; like DataMessageCallbackService it gets only the calls that a caller makes.
 */
package com.heytap.msp.push.service;

/** Stand-in (HeyTap push): the older channel's data-message service. */
public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
