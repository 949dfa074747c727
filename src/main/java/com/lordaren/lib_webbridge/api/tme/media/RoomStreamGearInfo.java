/*
 * Holds a default gear index starting at 0L and an untyped list of stream gears.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import java.util.ArrayList;

public class RoomStreamGearInfo {
    public Long iDefaultGearItemIndex = 0L;
    public ArrayList<Object> vctStreamGear = new ArrayList<>();
}
