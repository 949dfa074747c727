/*
 * Turns a pull-based sound provider into a seekable IDataSource backed by an in-memory cache.
 * open() posts MSG_READ to a HandlerThread owned by this source, and that thread pulls chunks from
 * the provider into data_ under lock_, waking readers. read() copies bytes from the cache at
 * offset_ and waits for the worker when no new bytes exist. It returns -1 at end of stream or
 * after abort. close() sets the abort flag, wakes both sides, drops the cache and posts
 * MSG_DESTROY, which destroys the provider and quits the thread.
 */
package com.zaltatro.common.player.kugouplayer;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AISoundDataSource extends IDataSource {

    /**
     * Message codes for eventHandler_: MSG_READ starts the fill loop, and MSG_DESTROY releases the
     * provider and ends the thread.
     */
    static final int MSG_DESTROY = 1;
    static final int MSG_READ = 0;
    /**
     * Set only by close(); every wait loop checks it so both threads stop.
     */
    AtomicBoolean flagAbort_ = new AtomicBoolean(false);
    /**
     * Set by the worker at end of stream, or when the cache is already gone. read() then returns
     * -1 once the cache is drained.
     */
    AtomicBoolean flagEOF_ = new AtomicBoolean(false);
    /**
     * Makes open() take effect only on its first call.
     */
    AtomicBoolean flagOpenHasCall_ = new AtomicBoolean(false);
    EventHandler eventHandler_;
    /**
     * Chunks in arrival order; a byte's position is the sum of the lengths of the chunks before
     * it. close() sets this to null.
     */
    List<byte[]> data_ = new ArrayList<>();
    Lock lock_;
    /**
     * Position of the next byte read() returns; moved by read() and seek().
     */
    long offset_ = 0;
    AISoundDataProviderWrapper provider_;
    /**
     * read() waits here for new chunks; the worker and close() signal it.
     */
    Condition readFromCacheCondition_;
    /**
     * The worker waits here while the provider has no data; only close() signals it.
     */
    Condition readToCacheCondition_;

    public AISoundDataSource(IAISoundDataProvider provider) {
        provider_ = new AISoundDataProviderWrapper(provider);
        lock_ = new ReentrantLock();
        readFromCacheCondition_ = lock_.newCondition();
        // Both conditions share lock_. Chunks are added and signalled under that lock, and readers
        // check and wait under it too, so a wake-up cannot fall between a reader's check and its
        // wait.
        readToCacheCondition_ = lock_.newCondition();
        // Each instance starts its own thread; it is quit once the provider is destroyed after close().
        HandlerThread t = new HandlerThread("AISoundDataSource");
        t.start();
        eventHandler_ = new EventHandler(t.getLooper());
    }

    static KGDataSource formIAISoundDataProvider(IAISoundDataProvider provider) {
        // Most methods here first offer the call to SwordProxy when SwordSwitches.switches2 is
        // set. When the result is supported, that result replaces the method body.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(provider, null, 126568391595540L);
            if (result.isSupported) {
                return (KGDataSource) result.result;
            }
        }
        if (null == provider) return null;
        KGDataSource.Builder builder = new KGDataSource.Builder();
        AISoundDataProviderWrapper aisdpw = new AISoundDataProviderWrapper(provider);
        // A second wrapper around the same provider reads the PCM flag and format for the builder;
        // the new source keeps its own wrapper.
        builder.useIDataSource(new AISoundDataSource(provider)).
                setIsRawPcm(aisdpw.isRawPcm(), aisdpw.getPcmSampleRate(), aisdpw.getPcmChannels(), aisdpw.getPcmFormat());
        return builder.build();
    }

    @Override
    public int close() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126594161399826L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // compareAndSet lets only the first call act; later calls return 0 at once.
        if (!flagAbort_.compareAndSet(false, true)) return 0;
        lock_.lock();
        // Wakes a blocked read() and a waiting worker so they notice the abort flag.
        readFromCacheCondition_.signalAll();
        readToCacheCondition_.signalAll();
        lock_.unlock();
        data_ = null;
        // The handler thread runs one message at a time. MSG_DESTROY is therefore handled only
        // after a running MSG_READ loop sees flagAbort_ and returns.
        eventHandler_.sendEmptyMessage(MSG_DESTROY);
        return 0;
    }

    /**
     * Copies up to read bytes, starting at logical position beginOffset, into to from index 0. The
     * caller holds lock_, and to must have room for read bytes. Example: chunks of 4, 4 and 4
     * bytes, beginOffset 6, read 5. Chunk 1 starts at 4, so copying begins 2 bytes in and takes 2
     * bytes, then takes 3 from chunk 2, and the method returns 5.
     */
    int getDataLocked(byte[] to, @IntRange(from = 0) long beginOffset, @IntRange(from = 0) int read) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(to, beginOffset, read, this, 126602751334420L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // close() may clear the field concurrently, so work on a snapshot
        List<byte[]> data_ = this.data_;
        if (null == data_) return 0;
        long begin = 0;
        int dataBeginIndex = 0, offsetInDataBeginIndex = 0;
        for (byte[] chunk : data_) {
            if (begin + chunk.length > beginOffset) {
                offsetInDataBeginIndex = (int) (beginOffset - begin);
                break;
            }
            begin += chunk.length;
            dataBeginIndex++;
        }
        // When beginOffset is at or past the cached total, the index reaches the list size and
        // nothing is copied.
        if (dataBeginIndex >= data_.size()) return 0;
        int offsetTo = 0;
        for (int i = dataBeginIndex; i < data_.size() && read > 0; i++) {
            byte[] chunk = data_.get(i);
            int posInChunk = (i == dataBeginIndex ? offsetInDataBeginIndex : 0);
            int arrayCopyLength = Math.min(read, chunk.length - posInChunk);
            System.arraycopy(chunk, posInChunk, to, offsetTo, arrayCopyLength);
            offsetTo += arrayCopyLength;
            read -= arrayCopyLength;
        }
        return offsetTo;
    }

    /**
     * Sums the chunk lengths, so the result is 0 after close() clears the cache.
     */
    long getTotalBytesLocked() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126598456367123L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        List<byte[]> data_ = this.data_;
        long size = 0;
        if (null == data_) return size;
        for (byte[] chunk : data_) {
            size += chunk.length;
        }
        return size;
    }

    @Override
    public int open() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126572686562837L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // The flag is set before the validity check, so a repeated call returns 0 even when the
        // first call returned -1.
        if (!flagOpenHasCall_.compareAndSet(false, true)) return 0;
        if (!provider_.valid()) return -1;
        eventHandler_.sendEmptyMessage(MSG_READ);
        return 0;
    }

    /**
     * Returns as soon as any cached bytes lie beyond offset_, even if fewer than requested.
     * Otherwise it waits up to one second at a time for the worker. Example: 10 bytes cached,
     * offset_ 6 and a request for 8 bytes: 4 bytes are copied, 4 is returned and offset_ becomes
     * 10.
     */
    @Override
    public int read(byte[] to, @IntRange(from = 0) int read) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(to, read, this, 126589866432529L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        while (!flagAbort_.get()) {
            lock_.lock();
            long totalbytes = getTotalBytesLocked();
            if (totalbytes > offset_) {
                long leftbytes = totalbytes - offset_, requested = read, needreading;
                if (leftbytes > requested) needreading = requested;
                else needreading = leftbytes;
                read = getDataLocked(to, offset_, (int) needreading);
                offset_ += read;
                lock_.unlock();
                return read;
            }
            // With the cache drained and the provider finished, -1 signals the end of the data.
            if (flagEOF_.get()) {
                lock_.unlock();
                return -1;
            }
            if (!flagAbort_.get()) {
                try {
                    readFromCacheCondition_.await(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // The lock is released before the interrupt is rethrown as an unchecked
                    // exception.
                    lock_.unlock();
                    throw new RuntimeException(e);
                }
            }
            lock_.unlock();
        }
        // Reached after close(); an aborted source reports end of data.
        return -1;
    }

    @Override
    public void seek(@IntRange(from = 0) long offset) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(offset, this, 126585571465232L).isSupported) {
            return;
        }
        // Only moves the read position. A position past the cached bytes makes read() wait for
        // more data, or return -1 at end of stream.
        offset_ = offset;
    }

    @Override
    public long size() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126581276497431L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        // Reports the provider's total rather than the cached byte count; this is 0 once the
        // provider is destroyed.
        return provider_.totalBytes();
    }

    @Override
    public boolean supportSeek() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126576981530134L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Seeking works because every chunk stays in data_ until close(), so earlier positions can
        // be read again.
        return true;
    }

    /**
     * Null-tolerant wrapper around the provider. Once destroy() clears provider_, each query
     * returns a fixed default: 2 channels, "s16le", 44100 Hz, end of stream, not raw PCM, 0 bytes
     * and an empty read.
     */
    static class AISoundDataProviderWrapper {
        IAISoundDataProvider provider_;

        AISoundDataProviderWrapper(IAISoundDataProvider provider) {
            provider_ = provider;
        }


        void destroy() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124631361316369L).isSupported) {
                return;
            }
            IAISoundDataProvider provider_ = this.provider_;
            if (null != provider_) provider_.destroy();
            // Clearing the field routes later calls to the defaults and makes valid() false.
            this.provider_ = null;
        }

        int getPcmChannels() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124644246218260L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            IAISoundDataProvider provider_ = this.provider_;
            return null != provider_ ? provider_.getPcmChannels() : 2;
        }

        String getPcmFormat() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124648541185557L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            IAISoundDataProvider provider_ = this.provider_;
            return null != provider_ ? provider_.getPcmFormat() : "s16le";
        }

        int getPcmSampleRate() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124639951250963L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            IAISoundDataProvider provider_ = this.provider_;
            return null != provider_ ? provider_.getPcmSampleRate() : 44100;
        }

        boolean isEndOfStream() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124622771381271L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            IAISoundDataProvider provider_ = this.provider_;
            return null != provider_ ? provider_.isEndOfStream() : true;
        }

        boolean isRawPcm() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124635656283666L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            IAISoundDataProvider provider_ = this.provider_;
            return null != provider_ ? provider_.isRawPcm() : false;
        }

        byte[] read() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124627066349072L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            IAISoundDataProvider provider_ = this.provider_;
            byte[] data = null != provider_ ? provider_.read() : null;
            // Never returns null, so the worker can test the length; an empty array means no data
            // right now.
            return null == data ? new byte[0] : data;
        }

        long totalBytes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124652836152854L);
                if (result.isSupported) {
                    return ((Long) result.result).longValue();
                }
            }
            IAISoundDataProvider provider_ = this.provider_;
            return null != provider_ ? provider_.totalBytes() : 0;
        }

        boolean valid() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124618476413974L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            return null != provider_;
        }
    }

    /**
     * Handles messages on the HandlerThread created in the constructor, so provider reads run off
     * the caller's thread.
     */
    class EventHandler extends SafeHandler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_READ:
                    // Fields are copied to locals, so the loop is not affected when close() sets
                    // data_ to null.
                    List<byte[]> data = data_;
                    AISoundDataProviderWrapper provider_ = AISoundDataSource.this.provider_;
                    Lock lock = lock_;
                    Condition readFromCache = readFromCacheCondition_;
                    Condition readToCache = readToCacheCondition_;

                    // A null cache means close() ran before this message, so readers are released
                    // with end of stream set.
                    if (null == data) {
                        flagEOF_.set(true);
                        lock.lock();
                        readFromCache.signalAll();
                        lock.unlock();
                        break;
                    }
                    // The loop exits only when close() sets flagAbort_.
                    while (!flagAbort_.get()) {
                        byte[] read = provider_.read();
                        if (read.length > 0) {
                            lock.lock();
                            data.add(read);
                            readFromCache.signalAll();
                            lock.unlock();
                        } else if (provider_.isEndOfStream()) {
                            flagEOF_.set(true);
                            lock.lock();
                            readFromCache.signalAll();
                            lock.unlock();
                        } else {
                            lock.lock();
                            if (!flagAbort_.get()) {
                                try {
                                    // Polls the provider again after at most 100 ms; close()
                                    // signals this condition to end the wait early.
                                    readToCache.await(100, TimeUnit.MILLISECONDS);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            lock.unlock();
                        }
                    }
                    break;
                case MSG_DESTROY:
                    // Destroys the provider on this thread, then quits the looper, which ends the
                    // thread.
                    AISoundDataSource.this.provider_.destroy();
                    getLooper().quit();
                    break;
                default:
                    break;
            }
        }
    }
}
