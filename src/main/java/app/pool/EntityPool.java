/*
 * Pools idle entities per concrete class so they can be reused instead of newly allocated. acquire
 * pops from a per-class singly linked free list threaded through each entity's next link, and
 * release pushes onto that list. Buckets are created lazily by bucketFor and shared across
 * threads; each bucket has its own lock, while one atomic count caps all buckets together. While
 * the static enabled flag is false, acquire returns null and release discards its argument, so
 * callers must be ready to allocate themselves.
 */
package app.pool;

import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EntityPool {

    // 以实体的Class作为key
    private static final Map<Class<? extends IPoolableEntity>, PoolBucket<IPoolableEntity>> buckets =
            new java.util.HashMap<>();

    /**
     * Number of idle entities across every bucket. It goes up on each successful push and down on
     * each pop.
     */
    private static final AtomicInteger totalCount = new AtomicInteger(0);

    private static boolean enabled = false;

    /**
     * release stops adding once the combined count reaches 5000, whatever the class.
     */
    private static final int MAX_TOTAL_SIZE = 5000;

    /**
     * Per-class limit: a bucket refuses entities at 1000 even when the combined count is below
     * 5000.
     */
    private static final int MAX_BUCKET_SIZE = 1000;

    /**
     * One class's free list. head is the most recently released entity, so reuse is last-in,
     * first-out.
     */
    private static class PoolBucket<T extends IPoolableEntity> {

        // 空闲实体单链表
        T head;

        /**
         * Length of the list reachable from head, kept in step with totalCount under the bucket
         * lock.
         */
        int size;

        // 实体池锁
        final Object lock = new Object();
    }

    /**
     * 获取一个实体
     */
    public static <T extends IPoolableEntity> T acquire(Class<T> clazz) {
        // When the switch field is set and the proxy call reports support, the proxy's result
        // replaces the whole method body; every method in this file opens with the same check.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(clazz, null, 242549688649240L);
            if (result.isSupported) return (T)  result.result;
        }
        if(enabled){
            if(clazz == null){
                return null;
            }
            // The first use of a class creates an empty bucket for it, so a class that was never
            // released just gets null below.
            PoolBucket<IPoolableEntity> bucket = bucketFor(clazz);
            // 池内没有空闲实体直接返回null
            if (bucket.head == null) {
                return null;
            }
            synchronized (bucket.lock) {
                // double check
                T result = (T) bucket.head;
                if (result != null) {
                    // 更新链表结构
                    bucket.head = result.getNext();
                    // Clears the link so the returned entity keeps no reference into the remaining
                    // free list.
                    result.setNext(null);
                    bucket.size--;
                    totalCount.decrementAndGet();
                    return result;
                }
            }
        }
        return null;
    }

    private static <T extends IPoolableEntity> PoolBucket<IPoolableEntity> bucketFor(Class<? extends IPoolableEntity> clazz) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(clazz, null, 242562573551131L);
            if (result.isSupported) return (PoolBucket<IPoolableEntity>) result.result;
        }
        PoolBucket<IPoolableEntity> bucket = buckets.get(clazz);
        if (bucket == null) {
            synchronized (EntityPool.class) {
                bucket = buckets.get(clazz);
                if (bucket == null) {
                    bucket = new PoolBucket<>();
                    buckets.put(clazz, bucket);
                }
            }
        }
        return bucket;
    }

    /**
     * 归还一个实体
     */
    public static <T extends IPoolableEntity> void release(T entity) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(entity, null, 242553983616537L).isSupported) {
            return;
        }
        if(!enabled) {
            return;
        }
        // 空实体直接返回
        if (entity == null) {
            return;
        }
        // 池已达到最大直接返回
        if (totalCount.get() >= MAX_TOTAL_SIZE) {
            return;
        }
        // Keyed by runtime class, so a subclass instance goes into its own bucket and is not
        // returned by acquire for a superclass.
        PoolBucket<IPoolableEntity> bucket = bucketFor(entity.getClass());
        synchronized (bucket.lock) {
            if (bucket.size >= MAX_BUCKET_SIZE) {
                // 当前空闲链表长度已达到最大
                return;
            }
            // 更新链表结构
            entity.setNext(bucket.head);
            bucket.head = entity;
            bucket.size++;
            totalCount.incrementAndGet();
        }
    }
}
