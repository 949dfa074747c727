/*
 * Stand-in for the OPPO/HeyTap push SDK's message base type, which no registry serves: the SDK's
 * intent parser (mcssdk's d_2) builds one and its processor (mcssdk's c_2) hands it on.
 */
package com.heytap.msp.push.mode;

/** Stand-in (HeyTap push): the base of the SDK's message types. */
public abstract class BaseMode {
}
