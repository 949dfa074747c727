/*
 * Runs a primary request and a thumbnail request as one Glide Request, and acts as the
 * RequestCoordinator that decides which of the two may set an image or report status. An optional
 * parent coordinator is asked first, and a null parent allows everything. The thumbnail yields to
 * the primary once the primary has a resource. Most status queries follow the primary only.
 * setRequests has to be called before begin, clear, recycle or any status query, because those use
 * both requests directly.
 */
package app.imagerequest;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

public class DualRequestCoordinator implements RequestCoordinator, Request {

    private Request first;
    private Request second;
    /**
     * Parent coordinator, may be null; when null this object acts as the top level and
     * hasAnyResourceSet reports false.
     */
    private RequestCoordinator coordinator;

    public DualRequestCoordinator(RequestCoordinator requestCoordinator) {
        this.coordinator = requestCoordinator;
    }

    private boolean canSetRequest() {
        return coordinator == null || coordinator.canSetImage(this);
    }

    private boolean canNotifyRequest() {
        return coordinator == null || coordinator.canNotifyStatusChanged(this);
    }

    private boolean hasAnyResourceSet() {
        return coordinator != null && coordinator.isAnyResourceSet();
    }

    @Override
    public boolean isAnyResourceSet() {
        // True if anything up the parent chain already has a resource, or if either child here has
        // one.
        return hasAnyResourceSet() || isResourceSet();
    }

    @Override
    public void recycle() {
        first.recycle();
        second.recycle();
    }

    @Override
    public boolean canSetImage(Request request) {
        // The primary may always pass here; the thumb only while the primary has no resource set.
        return canSetRequest() && (request.equals(first) || !first.isResourceSet());
    }

    @Override
    public boolean isCancelled() {
        return first.isCancelled();
    }

    @Override
    public void clear() {
        second.clear();
        first.clear();
    }

    @Override
    public boolean isResourceSet() {
        return first.isResourceSet() || second.isResourceSet();
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        // Same rule as canSetImage: once the primary has a resource, the thumbnail's status
        // changes are no longer reported.
        return canNotifyRequest() && (request.equals(first) || !first.isResourceSet());
    }

    @Override
    public void onRequestSuccess(Request request) {
        // Thumbnail success is kept local; only the primary's success reaches the parent.
        if (request.equals(second)) {
            return;
        }

        if (coordinator != null) {
            coordinator.onRequestSuccess(this);
        }

        // After the primary succeeds, the thumb is cleared unless it is complete.
        if (!second.isComplete()) {
            second.clear();
        }
    }

    public void setRequests(Request primary, Request thumb) {
        this.first = primary;
        this.second = thumb;
    }

    @Override
    public boolean isRunning() {
        // Running, paused, failed and cancelled state come from the primary only, so a running
        // thumbnail alone does not make this request running.
        return first.isRunning();
    }

    @Override
    public boolean isPaused() {
        return first.isPaused();
    }

    @Override
    public boolean isFailed() {
        return first.isFailed();
    }

    @Override
    public boolean isComplete() {
        return first.isComplete() || second.isComplete();
    }

    @Override
    public void begin() {
        // Starts the thumbnail before the primary, and skips either one already running, so a
        // repeated begin does not restart them.
        if (!second.isRunning()) {
            second.begin();
        }
        if (!first.isRunning()) {
            first.begin();
        }
    }

    @Override
    public void pause() {
        first.pause();
        second.pause();
    }

}
