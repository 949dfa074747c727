/*
 * Request giving the user's own 3D position and forward, right and up axes, each as a list of
 * strings.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class UpdateSelf3DSpatialPositionReq extends BridgeBaseReq{
    /**
     * Each list starts empty rather than null, so an instance built without these values yields
     * zero elements to read.
     */
    public ArrayList<String> position = new ArrayList<>();
    public ArrayList<String> axisForward = new ArrayList<>();
    public ArrayList<String> axisRight = new ArrayList<>();
    public ArrayList<String> axisUp = new ArrayList<>();
}
