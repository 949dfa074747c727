/*
 * Plain value object describing a route by page id, router type, module and class name, all public
 * and mutable. create builds one through the constructor unless SwordProxy, enabled by
 * SwordSwitches.switches3, returns its own instance.
 */
package route;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RouteMeta {
    public int  pageId;
    public int  routerType;
    public String  module;
    public String className;

    public RouteMeta(int pageId, int routerType, String module, String className) {
        this.pageId = pageId;
        this.routerType = routerType;
        this.module = module;
        this.className = className;
    }

    public static RouteMeta create( int pageId, int routerType, String module, String className){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(pageId,routerType,module,className,null, 213030377983519L);
            if (result.isSupported) {
                return (RouteMeta) result.result;
            }
        }
        return new RouteMeta(pageId, routerType, module, className);
    }

    @Override
    public String toString() {
        // For example pageId 3, routerType 1, module "m" and className "C" print as
        // RouteMeta{pageId=3, routerType=1, module='m', className='C'}.
        return "RouteMeta{" +
                "pageId=" + pageId +
                ", routerType=" + routerType +
                ", module='" + module + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
