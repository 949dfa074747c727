package app.delegates;

import com.zaltatro.fanxing.allinone.base.facore.service.framework.IFAService;

import app.service.ServiceManager2;

/**
 * The process-wide registry of the services that modules hand in; a lookup of a service that no
 * module registered gives null, and callers fall back to their own way.
 */
public class DelegatesWrapper {

    private static final ServiceManager2 services = new ServiceManager2();

    public static <T extends IFAService> T getService(Class<T> serviceClass) {
        return services.getService(serviceClass);
    }
}
