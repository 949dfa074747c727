/*
 * Holds download items in two thread-safe FIFO queues, an urgent one and a normal one, and hands
 * them out urgent first. enqueueAll routes each item by its own urgency flag and skips items
 * already queued, using QueueItem.equals, which compares only the built name. An item that arrives
 * urgent while already waiting in the normal queue is moved to the urgent one. next drains the
 * urgent queue before it looks at the normal queue. removeItem drops tagged items from the queue
 * the caller names.
 */
package app.download3;

import app.log3.Logger;

import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.queue.IFADalteLixQueue;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DalteLixQueue implements IFADalteLixQueue {

    /**
     * Urgent items; next always tries this queue before normalQueue.
     */
    private final Queue<QueueItem> urgentQueue = new ConcurrentLinkedQueue<>();

    private final Queue<QueueItem> normalQueue = new ConcurrentLinkedQueue<>();

    /**
     * Returns the head of the queue, or null when the queue is null or empty. The loop polls again
     * while the queue still reports items, because another thread can take the last item between
     * the isEmpty check and the poll.
     */
    private QueueItem pollFromQueue(Queue<QueueItem> queue) {

        // When SwordSwitches.switches3 is set and SwordProxy reports the call as supported, the
        // proxy's result replaces the body below. Every method in this class opens with the same
        // guard.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(queue, this, 246990684899354L);
            if (result.isSupported)
                return (QueueItem) result.result;
        }

        if (queue == null) {
            return null;
        }

        while (!queue.isEmpty()) {
            QueueItem queueItem = queue.poll();
            if (queueItem != null) {
                return queueItem;
            }
        }
        return null;
    }

    /**
     * Removes each item whose tag equals the given one. A null tag is replaced by an empty one
     * before comparing, so items with a null tag are never matched.
     */
    private void removeByTag(Queue<QueueItem> queue, String tag) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(queue, tag, this, 246977799996959L).isSupported)
                return;
        }

        if (queue == null) {
            return;
        }
        if (tag == null) {
            tag = "";
        }
        // The ConcurrentLinkedQueue iterator is weakly consistent, so removing through it while
        // other threads add or poll does not throw.
        Iterator<QueueItem> iterator = queue.iterator();
        while (iterator.hasNext()) {
            QueueItem queueItem = iterator.next();
            if (queueItem != null && tag.equals(queueItem.getTag())) {
                Logger.debug("FADalteLixQueue", "FADalteLixQueue removeItems --> remove queue item:" + queueItem);
                iterator.remove();
            }
        }
    }

    /**
     * Null or empty lists are ignored. Example: item A waits in normalQueue and is enqueued again
     * marked urgent. It is added to urgentQueue and removed from normalQueue, so next returns it
     * ahead of normal items. A later non-urgent enqueue of A then does nothing, because A is
     * already in urgentQueue.
     */
    @Override
    public void enqueueAll(List<QueueItem> queueItems) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(queueItems, this, 246964915095068L).isSupported)
                return;
        }


        if (queueItems != null && !queueItems.isEmpty()) {
            for (QueueItem queueItem : queueItems) {
                if (queueItem.isUrgent()) {
                    if (!urgentQueue.contains(queueItem)) {
                        urgentQueue.add(queueItem);
                    }
                    normalQueue.remove(queueItem);
                } else if (!urgentQueue.contains(queueItem) && !normalQueue.contains(queueItem)) {
                    normalQueue.add(queueItem);
                }
            }
        }
    }

    /**
     * Only the queue chosen by isUrgent is searched, so a tag is not found when the flag does not
     * match the queue its item sits in.
     */
    @Override
    public void removeItem(String tag, boolean isUrgent) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(tag, isUrgent, this, 246973505029662L).isSupported)
                return;
        }

        if (isUrgent) {
            removeByTag(urgentQueue, tag);
        } else {
            removeByTag(normalQueue, tag);
        }
    }

    /**
     * True only when both queues are empty. Under concurrent use the answer can be stale by the
     * time next runs.
     */
    @Override
    public boolean isEmpty() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 246994979866651L);
            if (result.isSupported)
                return (Boolean) result.result;
        }

        return urgentQueue.isEmpty() && normalQueue.isEmpty();
    }

    /**
     * Returns null only when both polls come back empty.
     */
    @Override
    public QueueItem next() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 246986389932057L);
            if (result.isSupported)
                return (QueueItem) result.result;
        }

        QueueItem queueItem = pollFromQueue(urgentQueue);
        return queueItem == null ? pollFromQueue(normalQueue) : queueItem;
    }

}
