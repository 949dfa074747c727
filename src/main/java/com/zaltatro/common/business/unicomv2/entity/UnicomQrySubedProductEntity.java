/*
 * Holds a query result as a tree of plain objects: top-level status, errcode and error, plus a
 * DataBean carrying token and number strings, a can_try flag, a pop value, a UnicomDirection, a
 * FreeFlowBean, a SubedProductsBean and a list of NodesBean. Most accessors first check
 * SwordSwitches.switches2 and, when SwordProxy reports the call as supported, return the proxy's
 * value or skip the assignment instead of touching the field. The int errcode and status accessors
 * of the outer class and of SubedProductsBean skip that check. Setters store the given references
 * as they are, with no copying or validation, so null values pass straight through to readers.
 */
package com.zaltatro.common.business.unicomv2.entity;

import com.zaltatro.common.utils.NumberParseUtil;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * 包月状态查询
 */
public class UnicomQrySubedProductEntity implements PtcBaseEntity {

    /**
     * Stays null until setData runs, and getData hands it back unchanged, so code that reaches
     * into the nested beans must null-check each level: data, then free_flow, subed_products,
     * direction or nodes.
     */
    private DataBean data;
    /**
     * errcode and status have plain int accessors with no proxy check, so they start at 0 and
     * always return whatever was last set; error, like data, goes through the proxy.
     */
    private int errcode;
    private String error;
    private int status;

    /**
     * When switches2 is non-null the proxy is asked first; a supported result is cast to DataBean
     * and returned, so on that path the stored field is never read.
     */
    public DataBean getData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 164939629989906L);
            if (result.isSupported)
                return (DataBean) result.result;
        }
        return this.data;
    }

    /**
     * If the proxy claims the call, this returns before assigning and any earlier data stays in
     * place; otherwise the caller's own DataBean object is kept, so later edits to it show through
     * getData.
     */
    public void setData(DataBean data) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(data, this, 164943924957203L).isSupported)
            return;
        this.data = data;
    }

    public int getErrcode() {
        return this.errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    /**
     * Returns the proxy's String when supported, else the raw field, which may be null; no
     * fallback text is substituted for a missing error.
     */
    public String getError() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 164931040055312L);
            if (result.isSupported)
                return (String) result.result;
        }
        return this.error;
    }

    /**
     * A supported proxy call returns early and the old error text stays; otherwise the reference
     * is replaced, even by null.
     */
    public void setError(String error) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(error, this, 164935335022609L).isSupported)
            return;
        this.error = error;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Summarises only status, error and errcode by reading the fields directly, so proxies never
     * affect it and data is left out. Example: status 0, error null, errcode 0 yields
     * UnicomQrySubedProductEntity{status=0, error='null', errcode=0}.
     */
    @Override
    public String toString() {
        return "UnicomQrySubedProductEntity{" + "status=" + this.status + ", error='" + this.error + '\'' + ", errcode=" + this.errcode + '}';
    }

    /**
     * Payload bean; every accessor in it runs the proxy check, and outside the proxy path every
     * getter returns the stored reference, so nested beans and the node list are shared with the
     * caller rather than copied.
     */
    public static class DataBean implements PtcBaseEntity {

        /**
         * The string fields below start as null and are stored exactly as given; nothing in this
         * class trims, checks or combines them.
         */
        private String access_token;
        private boolean can_try;
        private String return_code;
        private String call_number;
        private UnicomDirection direction;
        private FreeFlowBean free_flow;
        private int pop;
        private SubedProductsBean subed_products;
        private String simnokey;
        private String uni_token;
        private String simno;
        /**
         * Held by reference: whatever List the setter received is the one getNodes returns, with
         * no ordering, uniqueness or null-element rules applied here.
         */
        private List<NodesBean> nodes;

        /**
         * Token text comes back exactly as stored, or as supplied by a supported proxy; nothing
         * here refreshes or expires it.
         */
        public String getAccess_token() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164896680316432L);
                if (result.isSupported)
                    return (String) result.result;
            }
            return this.access_token;
        }

        public void setAccess_token(String access_token) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(access_token, this, 164900975283729L).isSupported)
                return;
            this.access_token = access_token;
        }

        /**
         * The proxy result is cast to Boolean and unboxed, so a supported call that carries null
         * or a non-Boolean value throws here instead of falling back to the field.
         */
        public boolean isCan_try() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164836550773266L);
                if (result.isSupported)
                    return ((Boolean) result.result).booleanValue();
            }
            return this.can_try;
        }

        /**
         * With the proxy inactive this just stores the flag; a field never set reads as false.
         */
        public void setCan_try(boolean can_try) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(can_try, this, 164840845740563L).isSupported)
                return;
            this.can_try = can_try;
        }

        public String getReturn_code() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164845140707860L);
                if (result.isSupported)
                    return (String) result.result;
            }
            return this.return_code;
        }

        /**
         * return_code is text, not a number, so callers comparing codes compare strings; with the
         * proxy inactive this stores it unchanged.
         */
        public void setReturn_code(String return_code) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(return_code, this, 164849435675157L).isSupported)
                return;
            this.return_code = return_code;
        }

        /**
         * Returns call_number as stored; no formatting or masking is applied, so what the setter
         * received is what callers see.
         */
        public String getCall_number() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164879500446740L);
                if (result.isSupported)
                    return (String) result.result;
            }
            return this.call_number;
        }

        public void setCall_number(String call_number) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(call_number, this, 164883795414037L).isSupported)
                return;
            this.call_number = call_number;
        }

        /**
         * Returns the shared UnicomDirection object; because its fields are public, any holder can
         * change them and every other reader of this DataBean sees the change.
         */
        public UnicomDirection getDirection() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164827960838672L);
                if (result.isSupported)
                    return (UnicomDirection) result.result;
            }
            return this.direction;
        }

        /**
         * Stores the given UnicomDirection reference, possibly null, unless a supported proxy call
         * returns first.
         */
        public void setDirection(UnicomDirection direction) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(direction, this, 164832255805969L).isSupported)
                return;
            this.direction = direction;
        }

        /**
         * Free-flow details come back as the stored FreeFlowBean or null; statusAvailable on it is
         * the only place in this file that parses a status string.
         */
        public FreeFlowBean getFree_flow() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164888090381334L);
                if (result.isSupported)
                    return (FreeFlowBean) result.result;
            }
            return this.free_flow;
        }

        /**
         * Replaces the free-flow bean reference; since the outer toString omits data, this change
         * does not appear in that summary.
         */
        public void setFree_flow(FreeFlowBean free_flow) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(free_flow, this, 164892385348631L).isSupported)
                return;
            this.free_flow = free_flow;
        }

        /**
         * Unboxes an Integer from a supported proxy result, so null or another type there throws;
         * otherwise the int field is returned, 0 if never set.
         */
        public int getPop() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164905270251026L);
                if (result.isSupported)
                    return ((Integer) result.result).intValue();
            }
            return this.pop;
        }

        public void setPop(int pop) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pop, this, 164909565218323L).isSupported)
                return;
            this.pop = pop;
        }

        /**
         * Returns the stored SubedProductsBean or null; its status is an int read without the
         * proxy, unlike the String status of the other two nested beans.
         */
        public SubedProductsBean getSubed_products() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164870910512146L);
                if (result.isSupported)
                    return (SubedProductsBean) result.result;
            }
            return this.subed_products;
        }

        /**
         * A supported proxy call skips the assignment, so the previous subscription bean, possibly
         * null, stays in place.
         */
        public void setSubed_products(SubedProductsBean subed_products) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(subed_products, this, 164875205479443L).isSupported)
                return;
            this.subed_products = subed_products;
        }

        /**
         * simnokey, uni_token and simno are three independent strings; nothing in this class links
         * or checks them against each other.
         */
        public String getSimnokey() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164913860185620L);
                if (result.isSupported)
                    return (String) result.result;
            }
            return this.simnokey;
        }

        public void setSimnokey(String simnokey) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(simnokey, this, 164918155152917L).isSupported)
                return;
            this.simnokey = simnokey;
        }

        /**
         * As with the other string getters, a supported proxy result is cast to String, so any
         * other type there raises ClassCastException.
         */
        public String getUni_token() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164853730642454L);
                if (result.isSupported)
                    return (String) result.result;
            }
            return this.uni_token;
        }

        public void setUni_token(String uni_token) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(uni_token, this, 164858025609751L).isSupported)
                return;
            this.uni_token = uni_token;
        }

        public String getSimno() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164862320577552L);
                if (result.isSupported)
                    return (String) result.result;
            }
            return this.simno;
        }

        public void setSimno(String simno) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(simno, this, 164866615544849L).isSupported)
                return;
            this.simno = simno;
        }

        /**
         * The proxy path casts to the raw List type, so element types go unchecked until a caller
         * reads an element as NodesBean; the normal path returns the same list the setter stored.
         */
        public List<NodesBean> getNodes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 164922450120214L);
                if (result.isSupported)
                    return (List) result.result;
            }
            return this.nodes;
        }

        /**
         * Keeps the caller's list object, so adding to or clearing it afterwards changes what
         * getNodes returns.
         */
        public void setNodes(List<NodesBean> nodes) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nodes, this, 164926745087511L).isSupported)
                return;
            this.nodes = nodes;
        }

        /**
         * 免流包支付情况
         */
        public static class FreeFlowBean implements PtcBaseEntity {

            /**
             * All nine fields are strings, even quantity, flow_use and the dates, so any numeric
             * or date reading is left to callers, except status, which statusAvailable parses.
             */
            private String product_type;    // 产品类型
            private String flow_use;        // 今日已用
            private String product_name;    // 免费包名称
            private String status;          // 状态
            private String order_id;
            private String quantity;        //流量包
            private String end_date;        //结束时间
            private String start_date;
            private String product_id;

            public String getProduct_type() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165012644434963L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.product_type;
            }

            public void setProduct_type(String product_type) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(product_type, this, 165016939402260L).isSupported)
                    return;
                this.product_type = product_type;
            }

            /**
             * flow_use is text, so a numeric usage figure must be parsed by the caller; the stored
             * string is returned as is.
             */
            public String getFlow_use() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165047004173843L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.flow_use;
            }

            public void setFlow_use(String flow_use) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(flow_use, this, 165051299141140L).isSupported)
                    return;
                this.flow_use = flow_use;
            }

            public String getProduct_name() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165021234369557L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.product_name;
            }

            public void setProduct_name(String product_name) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(product_name, this, 165025529336854L).isSupported)
                    return;
                this.product_name = product_name;
            }

            public String getStatus() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165029824304151L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.status;
            }

            /**
             * Stores the raw status text; statusAvailable reads this field, so setting it changes
             * that method's answer on its next call.
             */
            public void setStatus(String status) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(status, this, 165038414239249L).isSupported)
                    return;
                this.status = status;
            }

            public void setOrder_id(String order_id) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(order_id, this, 165042709206546L).isSupported)
                    return;
                this.order_id = order_id;
            }

            /**
             * quantity is also kept as text with no unit attached in code, so callers parse and
             * interpret it themselves.
             */
            public String getQuantity() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165055594108437L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.quantity;
            }

            public void setQuantity(String quantity) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(quantity, this, 165059889075734L).isSupported)
                    return;
                this.quantity = quantity;
            }

            /**
             * Returns product_id; SubedProductsBean holds its own id in a separately named field,
             * prodct_id, so the two are not interchangeable by name.
             */
            public String getProduct_id() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165064184043031L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.product_id;
            }

            public void setProduct_id(String product_id) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(product_id, this, 165068479010832L).isSupported)
                    return;
                this.product_id = product_id;
            }

            /**
             * Parses the status field directly rather than through getStatus, so a proxied
             * getStatus does not change this answer. Only a parsed value of 0 counts as available:
             * "0" gives true and "1" gives false, while the outcome for null or non-numeric text
             * rests on NumberParseUtil.parseInt.
             */
            public boolean statusAvailable() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165034119271952L);
                    if (result.isSupported)
                        return ((Boolean) result.result).booleanValue();
                }
                return NumberParseUtil.parseInt(status) == 0;
            }

            /**
             * Prints all nine fields by direct reads; each string is wrapped in quotes, so a null
             * field shows as 'null' and cannot be told apart from the literal text null.
             */
            @Override
            public String toString() {
                return "FreeFlowBean{" + "product_type='" + this.product_type + '\'' + ", product_name='" + this.product_name + '\'' + ", status='" + this.status + '\'' + ", order_id='" + this.order_id + '\'' + ", flow_use='" + this.flow_use + '\'' + ", end_date='" + this.end_date + '\'' + ", quantity='" + this.quantity + '\'' + ", start_date='" + this.start_date + '\'' + ", product_id='" + this.product_id + '\'' + '}';
            }
        }

        /**
         * 包月情况
         */
        public static class SubedProductsBean implements PtcBaseEntity {

            /**
             * Time fields here are strings stored without parsing, while try_left_time and status
             * are ints that read as 0 until set.
             */
            private String product_name;
            private String expired_time;
            private String sub_time;
            private int try_left_time;
            private int status;
            private String try_end;  //试用结束时间
            private String prodct_id;   //产品id
            private String un_sub_time;
            private String un_try_time;

            public String getProduct_name() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 164982579663380L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.product_name;
            }

            public void setProduct_name(String product_name) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(product_name, this, 164986874630677L).isSupported)
                    return;
                this.product_name = product_name;
            }

            /**
             * expired_time here is a String, whereas UnicomDirection.expired_time is a long, so
             * the two cannot be compared without parsing this one.
             */
            public String getExpired_time() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 164948219924500L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.expired_time;
            }

            public void setExpired_time(String expired_time) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(expired_time, this, 164952514891797L).isSupported)
                    return;
                this.expired_time = expired_time;
            }

            public String getSub_time() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 164973989728786L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.sub_time;
            }

            public void setSub_time(String sub_time) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(sub_time, this, 164978284696083L).isSupported)
                    return;
                this.sub_time = sub_time;
            }

            /**
             * A supported proxy must return an Integer, since the result is cast and unboxed; null
             * there throws. Unset, the count reads 0.
             */
            public int getTry_left_time() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 164965399794192L);
                    if (result.isSupported)
                        return ((Integer) result.result).intValue();
                }
                return this.try_left_time;
            }

            public void setTry_left_time(int try_left_time) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(try_left_time, this, 164969694761489L).isSupported)
                    return;
                this.try_left_time = try_left_time;
            }

            /**
             * Returns un_sub_time as raw text, null if unset; no time parsing happens in this
             * bean.
             */
            public String getUn_sub_time() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 164956809859094L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.un_sub_time;
            }

            public void setUn_sub_time(String un_sub_time) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(un_sub_time, this, 164961104826391L).isSupported)
                    return;
                this.un_sub_time = un_sub_time;
            }

            public String getTry_end() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165008349467666L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.try_end;
            }

            public String getProdct_id() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 164999759533072L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.prodct_id;
            }

            public void setProdct_id(String prodct_id) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(prodct_id, this, 165004054500369L).isSupported)
                    return;
                this.prodct_id = prodct_id;
            }

            /**
             * Bypasses the proxy check, unlike the other accessors in this bean, so it always
             * returns the field. Here status is an int, whereas FreeFlowBean and NodesBean keep
             * status as a String.
             */
            public int getStatus() {
                return this.status;
            }

            /**
             * Stores directly with no proxy check, so no call can be intercepted and the value is
             * always updated.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public String getUn_try_time() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 164991169597974L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.un_try_time;
            }

            public void setUn_try_time(String un_try_time) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(un_try_time, this, 164995464565271L).isSupported)
                    return;
                this.un_try_time = un_try_time;
            }
        }

        /**
         * 节点信息
         */
        public static class NodesBean implements PtcBaseEntity {

            /**
             * Every field is a String kept verbatim, including status and version, so comparisons
             * against them are textual unless a caller parses them.
             */
            private String node;
            private String id;
            private String name;
            private String status;
            private String version;
            private String city;
            private String province;

            public String getNode() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165098543781911L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.node;
            }

            /**
             * Returns id as stored; nothing here enforces that ids are unique across the nodes
             * list.
             */
            public String getId() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165102838749712L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.id;
            }

            public void setId(String id) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(id, this, 165107133717009L).isSupported)
                    return;
                this.id = id;
            }

            public String getName() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165128608553494L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.name;
            }

            public void setName(String name) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 165132903520791L).isSupported)
                    return;
                this.name = name;
            }

            /**
             * Raw status text; unlike FreeFlowBean.status it is never parsed inside this class, so
             * callers decide what each value means.
             */
            public String getStatus() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165111428684306L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.status;
            }

            public void setStatus(String status) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(status, this, 165115723651603L).isSupported)
                    return;
                this.status = status;
            }

            /**
             * As a String, version compares lexicographically when compared directly, so "10"
             * sorts before "9"; numeric ordering needs parsing first.
             */
            public String getVersion() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165137198488592L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.version;
            }

            public void setVersion(String version) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(version, this, 165141493455889L).isSupported)
                    return;
                this.version = version;
            }

            /**
             * City and province are separate strings with no check that they agree.
             */
            public String getCity() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165089953847317L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.city;
            }

            public void setCity(String city) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(city, this, 165094248814614L).isSupported)
                    return;
                this.city = city;
            }

            public String getProvince() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 165120018618900L);
                    if (result.isSupported)
                        return (String) result.result;
                }
                return this.province;
            }

            /**
             * As with the other setters, a supported proxy call returns before assignment and
             * leaves the old province in place.
             */
            public void setProvince(String province) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(province, this, 165124313586197L).isSupported)
                    return;
                this.province = province;
            }
        }
    }
}
