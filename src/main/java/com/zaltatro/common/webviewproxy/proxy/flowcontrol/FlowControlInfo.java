/*
 * Gson model of a flow-control response: an error code, status and message, plus nested decoded
 * data holding a black list and a white list of host rules, each rule carrying a host, scheme,
 * scope and type. Its isCanProxy answers whether a URL may be proxied by requiring the white-list
 * check to pass and the black-list check to fail, both keyed by the URL and two request flags.
 * Most accessors first give a hook a chance: when SwordSwitches.switches1 is set and SwordProxy
 * reports support, getters return the hook's result and setters skip the assignment.
 */
package com.zaltatro.common.webviewproxy.proxy.flowcontrol;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import app.web3.ServiceWorkerHelper;

public class FlowControlInfo {

    /**
     * The four top-level fields are filled by Gson from JSON keys of the same names.
     */
    private int errcode;
    private int status;
    private String error;
    /**
     * Holds the rule lists; it stays null when the JSON has no decodedata key.
     */
    private DecodedataEntity decodedata;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        // Unlike the errcode and status accessors, this getter and the setter below can be
        // answered by the hook.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88978838796812L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return error;
    }

    public void setError(String error) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(error, this, 88974543829515L).isSupported) {
            return;
        }
        this.error = error;
    }

    /**
     * Returns true only when isWhile accepts the URL and isBlack does not; by short-circuit,
     * isBlack is not evaluated once isWhile says false.
     */
    public boolean isCanProxy(String url, final boolean isHttpReq, final boolean isSsoPoxy) {
        if (SwordSwitches.switches1 != null) {
            // The hook receives the URL, both flags and this instance, and its Boolean is unboxed,
            // so it must not return null.
            SwordProxyResult result = SwordProxy.proxy3Arg(url, isHttpReq, isSsoPoxy, this, 88991723698703L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isWhile(url, isHttpReq, isSsoPoxy) && !isBlack(url, isHttpReq, isSsoPoxy);
    }

    /**
     * White-list check for the URL under the given request flags; a supported hook answers it
     * directly.
     */
    private boolean isWhile(String url, final boolean isHttpReq, final boolean isSsoPoxy) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(url, isHttpReq, isSsoPoxy, this, 88983133764109L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        ServiceWorkerHelper.buildKey(url, isHttpReq, isSsoPoxy);
        return false;
    }

    /**
     * Black-list counterpart of isWhile, taking the same URL and flags and hooked under its own
     * identifier.
     */
    private boolean isBlack(String url, final boolean isHttpReq, final boolean isSsoPoxy) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(url, isHttpReq, isSsoPoxy, this, 88987428731406L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        ServiceWorkerHelper.buildKey(url, isHttpReq, isSsoPoxy);
        return false;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing FlowControlInfo; it only
     * wraps the DataEntity that carries the lists.
     */
    public class DecodedataEntity {

        private DataEntity data;

        /**
         * Returns the stored DataEntity, or null when the JSON had no data key, unless the hook
         * supplies an object instead.
         */
        public DataEntity getData() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88970248862218L);
                if (result.isSupported) {
                    return (DataEntity) result.result;
                }
            }
            return data;
        }

        public void setData(DataEntity data) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 88965953894921L).isSupported) {
                return;
            }
            this.data = data;
        }


        /**
         * The accessors expose b as the black list and w as the white list; either one stays null
         * when its key is absent.
         */
        public class DataEntity {
            // field names match the JSON keys read by Gson
            private List<BEntity> b;
            private List<WEntity> w;

            /**
             * A supported hook's result is cast to List and returned unchecked, so its element
             * type is not verified here.
             */
            public List<BEntity> getBlackList() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 89103392850441L);
                    if (result.isSupported) {
                        return (List) result.result;
                    }
                }
                return b;
            }

            /**
             * Replaces the list reference; the list is stored as given, not copied.
             */
            public void setBlackList(List<BEntity> blackList) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(blackList, this, 89094802915343L).isSupported) {
                    return;
                }
                this.b = blackList;
            }

            /**
             * Returns w, the white list, or null when it is absent; an empty list is returned as
             * is.
             */
            public List<WEntity> getWhiteList() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 89107687817738L);
                    if (result.isSupported) {
                        return (List) result.result;
                    }
                }
                return w;
            }

            public void setWhiteList(List<WEntity> whiteList) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(whiteList, this, 89099097883144L).isSupported) {
                    return;
                }
                this.w = whiteList;
            }


            /**
             * One black-list rule; scheme, scope and type are numeric codes taken from the JSON as
             * is, with no checks here.
             */
            public class BEntity {

                private String host;
                private int scheme;
                /**
                 * Scope has a getter but no setter in this class, unlike in WEntity.
                 */
                private int scope;
                private int type;

                public String getHost() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 89017493502989L);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                    }
                    return host;
                }

                public void setHost(String host) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(host, this, 89000313633801L).isSupported) {
                        return;
                    }
                    this.host = host;
                }

                /**
                 * Returns the hook's Integer unboxed, so a supported hook must not yield null;
                 * otherwise returns the stored code, which is 0 when the JSON omits it.
                 */
                public int getScheme() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 89008903568395L);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                    }
                    return scheme;
                }

                public void setScheme(int scheme) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy1Arg(scheme, this, 88996018666504L).isSupported) {
                        return;
                    }
                    this.scheme = scheme;
                }

                public int getScope() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 89013198535692L);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                    }
                    return scope;
                }

                public int getType() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 89021788470286L);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                    }
                    return type;
                }

                /**
                 * As with the other setters, a supported hook causes the assignment to be skipped,
                 * leaving the old type in place.
                 */
                public void setType(int type) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 89004608601098L).isSupported) {
                        return;
                    }
                    this.type = type;
                }
            }

            /**
             * One white-list rule with the same four fields as BEntity and setters for all of
             * them, each hooked under its own identifier.
             */
            public class WEntity {

                private String host;
                private int scheme;
                private int scope;
                private int type;

                public String getHost() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 89086212980749L);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                    }
                    return host;
                }

                public void setHost(String host) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(host, this, 89069033111561L).isSupported) {
                        return;
                    }
                    this.host = host;
                }

                /**
                 * Primitive int fields default to 0, so a rule whose JSON lacks scheme, scope or
                 * type reports 0 for that field.
                 */
                public int getScheme() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 89077623046155L);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                    }
                    return scheme;
                }

                public void setScheme(int scheme) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy1Arg(scheme, this, 89060443176463L).isSupported) {
                        return;
                    }
                    this.scheme = scheme;
                }

                public int getScope() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 89081918013452L);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                    }
                    return scope;
                }

                public void setScope(int scope) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy1Arg(scope, this, 89064738144264L).isSupported) {
                        return;
                    }
                    this.scope = scope;
                }

                public int getType() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 89090507948046L);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                    }
                    return type;
                }

                /**
                 * Last setter of the white-list rule; the assignment runs only when the hook is
                 * off or declines the call.
                 */
                public void setType(int type) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 89073328078858L).isSupported) {
                        return;
                    }
                    this.type = type;
                }
            }
        }
    }
}
