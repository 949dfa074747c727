/*
 * Holds only Who, an empty nested interface with no members.
 */
package com.zaltatro.common.apm.auto;

public interface ApmInterface
{

    public static interface Who
    {
    }
}
