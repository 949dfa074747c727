/*
 * Holds a group message to send: a tag plus a MessageEntity carrying alert text, message type,
 * nickname and image URL. Each accessor of the nested entity checks SwordSwitches.switches2 and,
 * when SwordProxy reports the call supported, returns the proxied value or skips the assignment;
 * otherwise it reads or writes the plain field.
 */
package com.zaltatro.common.msgcenter.uikitmsg.api;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

    public class UikitMsgSendApi$QunSendEntity implements INoProguard {
        /**
         * Package-private with no accessors in this class, so only same-package code can read or
         * set tag and message directly.
         */
        String tag;
        MessageEntity message;

        /**
         * Static nested, so instances exist without an enclosing QunSendEntity and are linked to
         * one only through the message field.
         */
        public static class MessageEntity implements INoProguard {
            private String alert;
            private int msgtype;
            private String nickname;
            private String imgUrl;

            public String getAlert() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 148975236312597L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return alert;
            }

            public void setAlert(String alert) {
                // A supported proxy result makes the setter return early, leaving the field
                // untouched.
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(alert, this, 148979531279894L).isSupported) {
                    return;
                }
                this.alert = alert;
            }

            public int getMsgtype() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 148983826247191L);
                    if (result.isSupported) {
                        // The result is cast to Integer and unboxed, so a null or non-Integer
                        // proxied value throws instead of returning a number.
                        return (Integer) result.result;
                    }
                }
                return msgtype;
            }

            public void setMsgtype(int msgtype) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgtype, this, 148988121214992L).isSupported) {
                    return;
                }
                this.msgtype = msgtype;
            }

            public String getNickname() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 148992416182289L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return nickname;
            }

            public void setNickname(String nickname) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nickname, this, 148996711149586L).isSupported) {
                    return;
                }
                this.nickname = nickname;
            }

            public String getImgUrl() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 149001006116883L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                // Same early-return rule as the other setters: imgUrl keeps its old value when the
                // proxy handles the call.
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(imgUrl, this, 149005301084180L).isSupported) {
                    return;
                }
                this.imgUrl = imgUrl;
            }
        }

    }
