/*
 * Final class with no members, so it has no state or behavior.
 */
package com.zaltatro.common.datacollect.senter;

public final class SenterHolderUtil
{
}
