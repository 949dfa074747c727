/*
 * Maps a style code to a newly created AbsButtonState subclass and copies the remaining settings
 * onto it. Codes 0 to 20 each have a case except 7, so 7 and any code outside that range return
 * null, which KGCommonButton treats as having no state.
 */
package com.zaltatro.common.widget.button;

import android.view.View;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StateFactory {

    /**
     * type carries the disabled-look code (KGCommonButton passes disableStyle), and widthLevel
     * carries the width level, which defaults to -1 in the button. When the proxy is set and
     * supported, its result is returned without the setup below.
     */
    public static AbsButtonState createState(View view, int style, int size, int type, boolean withSkin, int widthLevel) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(view, style, size, type, withSkin, widthLevel, null, 82785495863818L);
            if (result.isSupported) {
                return (AbsButtonState) result.result;
            }
        }
        AbsButtonState state = null;
        switch (style) {
            case 0:
                state = new APC();
                break;
            case 1:
                state = new BGC();
                break;
            case 2:
                state = new CSB();
                break;
            case 3:
                state = new DSS();
                break;
            case 4:
                state = new OutlineButtonState();
                break;
            case 5:
                state = new TintedButtonState();
                break;
            case 6:
                state = new GTB();
                break;
            case 8:
                state = new SpecialStyle();
                break;
            case 9:
                state = new ANG();
                break;
            case 10:
                state = new ANC();
                break;
            case 11:
                state = new PWT();
                break;
            case 12:
                state = new GAME();
                break;
            case 13:
                state = new ATC();
                break;
            case 14:
                state = new GCB();
                break;
            case 15:
                state = new SGC();
                break;
            case 16:
                state = new STB();
                break;
            case 17:
                state = new SLB();
                break;
            case 18:
                state = new PBR();
                break;
            case 19:
                state = new GRBL();
                break;
            case 20:
                state = new TME();
                break;
        }
        // The settings are applied only to a state that was created. Each call builds a new
        // instance, so buttons never share a state object through this path.
        if (state != null) {
            state.setType(type);
            state.setSize(size);
            state.setView(view);
            state.setSkinEnabled(withSkin);
            state.setWidthLevel(widthLevel);
        }
        return state;
    }
}
