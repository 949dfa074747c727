package event;

import com.zaltatro.android.app.miniapp.route.AppRouteEntity;

/**
 * A mini app's offline package was updated; the open web page takes the new route and reloads
 * from it once it is ready.
 */
public class OfflinePackageUpdatedEvent {
    /**
     * The route the open page reloads from once it is ready.
     */
    public final AppRouteEntity routeEntity;

    public OfflinePackageUpdatedEvent(AppRouteEntity routeEntity) {
        this.routeEntity = routeEntity;
    }
}
