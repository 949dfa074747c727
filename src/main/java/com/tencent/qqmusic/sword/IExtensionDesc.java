package com.tencent.qqmusic.sword;

import java.util.ArrayList;

/**
 * Implemented by the cmd classes of a patch to name the methods they act on.
 */
public interface IExtensionDesc {
    /**
     * Returns the ids of the methods this cmd wants to handle; null means none.
     */
    ArrayList<Integer> getInterestedMethodDesc();
}
