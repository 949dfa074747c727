/*
 * Holds the outcome of deleting files from one list: the list id, its version after and before the
 * change, a count, a type, the user id and one DelFileResultInfo per file. The getters are
 * read-only. All of them except getCount check SwordSwitches.switches1 and return the SwordProxy
 * result when it reports isSupported.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class DelFileResult implements INoProguard{
        private long listid;
        /**
         * list_ver together with pre_list_ver gives the list version after and before the
         * deletion; for example 5 and 4 show one version step.
         */
        private long list_ver;
        private long pre_list_ver;
        private int count;
        private int type;
        private long userid;
        /**
         * Per-file entries; each pairs a file id with its own result code.
         */
        private List<DelFileResultInfo> info;

        /**
         * Returns the field directly, without the proxy check the other getters make.
         */
        public int getCount() {
            return count;
        }

        public List<DelFileResultInfo> getInfo() {
        	if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 39225936898572L);
                if (result.isSupported) {
                	return (List)result.result;
                }
            }
            return info;
        }

        public long getListVer() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 39217346963978L);
                if (result.isSupported) {
                    // The cast to Long is unboxed to long by the return, so a null proxy result
                    // would throw NullPointerException.
                    return (Long) result.result;
                }
            }
            return list_ver;
        }

        public long getListid() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 39208757029384L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            return listid;
        }

        public long getPreListVer() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 39221641931275L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            return pre_list_ver;
        }

        public int getType() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 39213051996681L);
                if (result.isSupported) {
                    // Unboxes Integer to int in the same way, with the same null behavior.
                    return (Integer) result.result;
                }
            }
            return type;
        }

        public long getUserid() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 39204462061583L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            return userid;
        }
    }
