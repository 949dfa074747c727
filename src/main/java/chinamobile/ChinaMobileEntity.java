/*
 * Holds the fields of a mobile order status record, with getters and setters that first consult
 * the proxy hook. When SwordSwitches.switches2 is non-null and the proxied call reports
 * isSupported, a getter returns the proxied result and a setter returns without storing anything.
 * Otherwise the plain field is read or written. expireTime and productId have setters but no
 * getters, and only toString reports them.
 */
package chinamobile;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 中国移动订购状态实体
 */
public class ChinaMobileEntity {
    // 门槛
    private int threshold;
    // 到期时间
    private String expireTime;
    // 生效时间
    private String effectiveTime;
    // 订购状态
    private int orderStatus;
    // 商品id
    private String productId;
    private String pcid;
    // 是否成功
    private boolean succeed;

    public int getOrderStatus() {
        if (SwordSwitches.switches2 != null) {
            // The proxied result is cast to Integer and unboxed, so a supported result must hold a
            // non-null Integer or the getter throws.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 166232415164951L);
            if (result.isSupported) return (Integer)result.result;
        }
        return orderStatus;
    }

    public String getPcid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 166249595034643L);
            if (result.isSupported) return (String)result.result;
        }
        return pcid;
    }

    public int getThreshold() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 166206645361169L);
            if (result.isSupported) return (Integer)result.result;
        }
        return threshold;
    }

    public boolean isSucceed() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 166258184969237L);
            if (result.isSupported) return (Boolean)result.result;
        }
        return succeed;
    }

    /**
     * Unlike the other getters, this one reads the field directly with no proxy check.
     */
    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        // A supported proxy result skips the assignment, so the field keeps its previous value,
        // which is null until it is first set.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(effectiveTime, this, 166228120197654L).isSupported) return;
        this.effectiveTime = effectiveTime;
    }

    public void setExpireTime(String expireTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(expireTime, this, 166219530263060L).isSupported) return;
        this.expireTime = expireTime;
    }

    public void setOrderStatus(int orderStatus) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(orderStatus, this, 166236710132752L).isSupported) return;
        this.orderStatus = orderStatus;
    }

    public void setPcid(String pcid) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pcid, this, 166253890001940L).isSupported) return;
        this.pcid = pcid;
    }

    public void setProductId(String productId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(productId, this, 166245300067346L).isSupported) return;
        this.productId = productId;
    }

    public void setSucceed(boolean succeed) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(succeed, this, 166262479936534L).isSupported) return;
        this.succeed = succeed;
    }

    public void setThreshold(int threshold) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(threshold, this, 166210940328466L).isSupported) return;
        this.threshold = threshold;
    }

    @Override
    public String toString() {
        // Uses snake_case keys and puts single quotes only around product_id and pcid. It reads
        // the fields directly, so a value supplied through a proxied getter does not show here.
        return "ChinaMobileEntity{" +
                "threshold=" + threshold +
                ", expire_time=" + expireTime +
                ", effective_time=" + effectiveTime +
                ", order_status=" + orderStatus +
                ", product_id='" + productId + '\'' +
                ", pcid='" + pcid + '\'' +
                ", succeed=" + succeed +
                '}';
    }
}
