/*
 * Holds a one-to-one message to send: a target tuid, an mtag and a MessageEntity with alert text,
 * duration, URL, message type, extras and nickname. Each accessor of the nested entity first
 * checks SwordSwitches.switches2; when SwordProxy reports support, getters return its result and
 * setters return without storing, otherwise the field is read or written directly.
 */
package com.zaltatro.common.msgcenter.uikitmsg.api;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

    public class UikitMsgSendApi$SendEntity implements INoProguard {
        /**
         * These three fields are package-private with no accessors here, so same-package code
         * reads and sets them directly.
         */
        long tuid;
        String mtag;
        MessageEntity message;

        /**
         * Static nested, so it needs no enclosing SendEntity and is tied to one only by the
         * message field.
         */
        public static class MessageEntity implements INoProguard {
            private String alert;
            private int duration;
            private String url;
            private int msgtype;
            /**
             * Typed Object, yet the only assignment in this class, setExtras, stores a String or
             * null.
             */
            private Object extras;
            private String nickname;

            public String getAlert() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 148940876573717L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return alert;
            }

            public void setAlert(String alert) {
                // Returning early on a supported proxy result leaves alert at its previous value,
                // which is null if it was never set.
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(alert, this, 148945171541014L).isSupported) {
                    return;
                }
                this.alert = alert;
            }

            public int getDuration() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 148906516834837L);
                    if (result.isSupported) {
                        // Casting to Integer then unboxing means a null proxied result throws
                        // NullPointerException and a non-Integer one ClassCastException.
                        return (Integer) result.result;
                    }
                }
                return duration;
            }

            public void setDuration(int duration) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(duration, this, 148910811802134L).isSupported) {
                    return;
                }
                this.duration = duration;
            }

            public String getUrl() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 148915106769431L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return url;
            }

            public void setUrl(String url) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 148919401737232L).isSupported) {
                    return;
                }
                this.url = url;
            }

            public int getMsgtype() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 148949466508311L);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                }
                return msgtype;
            }

            public void setMsgtype(int msgtype) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgtype, this, 148953761476112L).isSupported) {
                    return;
                }
                this.msgtype = msgtype;
            }

            public Object getExtras() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 148923696704529L);
                    if (result.isSupported) {
                        // No cast is needed because the return type is Object, so any proxied
                        // value passes through unchanged.
                        return result.result;
                    }
                }
                return extras;
            }

            /**
             * The String argument is widened to Object on assignment, and getExtras hands it back
             * as Object, so readers cast it themselves.
             */
            public void setExtras(String extras) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(extras, this, 148927991671826L).isSupported) {
                    return;
                }
                this.extras = extras;
            }

            public String getNickname() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 148932286639123L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return nickname;
            }

            public void setNickname(String nickname) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nickname, this, 148936581606420L).isSupported) {
                    return;
                }
                this.nickname = nickname;
            }
        }

    }
