/*
 * Router interceptor type that declares no members of its own.
 */
package router;

import com.zaltatro.android.kgrouter.template.IInterceptor;

public class RouteInterceptor implements IInterceptor {
}
