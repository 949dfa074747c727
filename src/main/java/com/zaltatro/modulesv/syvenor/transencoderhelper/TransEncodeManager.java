/*
 * Lazily created singleton that decides whether video transcoding may run. init() loads a stored
 * encode mode and, only when none is stored (-1), fetches it through SvTransEncodeProtocol, whose
 * callback overwrites encodeMode. isEncodeEnabled returns false only when the mode equals 1, so -1
 * and 0 both allow transcoding.
 */
package com.zaltatro.modulesv.syvenor.transencoderhelper;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.svapm.common.utils.SharedPreferencesUtil;

/**
 * @ClassName: TransEncodeManager
 * @Description: 提供视频转码策略
 */
public class TransEncodeManager {

    private static volatile TransEncodeManager instance;
    int encodeMode = -1;//0不进黑名单 ；1进黑名单
    private boolean encodeEnabled = true;

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static TransEncodeManager getInstance() {
        if (instance == null) {
            synchronized (TransEncodeManager.class) {
                if (instance == null) {
                    instance = new TransEncodeManager();
                }
            }
        }
        return instance;
    }


    public void init() {
        encodeMode =
            ((Integer) SharedPreferencesUtil
                .getPreference(SvEnvInnerManager.getInstance().getContext(),
                    "SvTransEncodeMode", -1));
        if (encodeMode == -1) {
            new SvTransEncodeProtocol().fetchEncodeMode(new SvTransEncodeProtocol.ISvEncodeCallback() {
                @Override
                public void onEncodeMode(int encodeMode) {
                    // Runs on the main thread; until then encodeMode stays -1 and transcoding
                    // counts as enabled.
                    TransEncodeManager.this.encodeMode = encodeMode;
                }
            });
        }
    }


    public boolean isEncodeEnabled() {
        return encodeEnabled &&  encodeMode!=1;
    }

}
