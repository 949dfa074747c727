package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import r0.a_2;
import r0.b_2;
import r0.e_2;
import r0.g_2;

public interface PhoneStartupDataVo {

    /**
     * Six scalar fields numbered 1 to 6. A field equal to 0 is neither counted nor written, so
     * zero and absent are the same on the wire.
     */
    final class PhoneStartupData extends e_2 {
        public int osType;
        public int osVersion;
        public int deviceType;
        public long bootTime;
        public int screenWidth;
        public long uptime;

        public PhoneStartupData() {
            reset();
        }

        @Override
        public int b() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105218108849169L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            // Each field's condition must match the one in j(), or the computed size will not
            // match the bytes written.
            int size = super.b();
            if (this.osType != 0) {
                size += b_2.h(1, this.osType);
            }
            if (this.osVersion != 0) {
                size += b_2.h(2, this.osVersion);
            }
            if (this.deviceType != 0) {
                size += b_2.h(3, this.deviceType);
            }
            if (this.bootTime != 0L) {
                size += b_2.j(4, this.bootTime);
            }
            if (this.screenWidth != 0) {
                size += b_2.h(5, this.screenWidth);
            }
            if (this.uptime != 0L) {
                size += b_2.j(6, this.uptime);
            }
            return size;
        }

        @Override
        public void j(b_2 output) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 105213813881872L);
                if (result.isSupported) {
                    return;
                }
            }

            // Field order here matches b(), and the base class output comes last.
            if (this.osType != 0) {
                output.F(1, this.osType);
            }

            if (this.osVersion != 0) {
                output.F(2, this.osVersion);
            }

            if (this.deviceType != 0) {
                output.F(3, this.deviceType);
            }

            if (this.bootTime != 0L) {
                output.H(4, this.bootTime);
            }

            if (this.screenWidth != 0) {
                output.F(5, this.screenWidth);
            }

            if (this.uptime != 0L) {
                output.H(6, this.uptime);
            }
            super.j(output);
        }

        public PhoneStartupData reset() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105209518914071L);
                if (result.isSupported) {
                    return (PhoneStartupData) result.result;
                }
            }

            // Setting every field to 0 leaves a reset object with nothing of its own to write.
            this.osType = 0;
            this.osVersion = 0;
            this.deviceType = 0;
            this.bootTime = 0L;
            this.screenWidth = 0;
            this.uptime = 0L;
            this.a = -1;
            return this;
        }

        @Override
        public PhoneStartupData e(a_2 input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105222403816466L);
                if (result.isSupported) {
                    return (PhoneStartupData) result.result;
                }
            }

            // Tags 8 to 48 are fields 1 to 6 as varints (number << 3). Anything else goes to
            // g_2.e, which either skips it or ends parsing. Repeated tags overwrite, so the last
            // value wins.
            while (true) {
                int tag = input.u();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 40) {
                                    if (tag != 48) {
                                        if (!g_2.e(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.uptime = input.l();
                                    }
                                } else {
                                    this.screenWidth = input.k();
                                }
                            } else {
                                this.bootTime = input.l();
                            }
                        } else {
                            this.deviceType = input.k();
                        }
                    } else {
                        this.osVersion = input.k();
                    }
                } else {
                    this.osType = input.k();
                }
            }
        }
    }
}
