/*
 * Request whose three fields, residentMicrophoneIcon, linkState and mute, are all typed as
 * strings, mute included.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class RequestAudioLinkReq extends BridgeBaseReq {

    public String residentMicrophoneIcon;
    public String linkState;
    public String mute;

}
