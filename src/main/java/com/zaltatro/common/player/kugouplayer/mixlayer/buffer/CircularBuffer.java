/*
 * A fixed-capacity byte FIFO over a power-of-two array. readPos and writePos are ever-growing long
 * counters, the fill level is their difference, and positions map to array slots by masking.
 * Non-blocking read and write copy as much as fits and advance one counter; previewRead copies
 * without advancing readPos, and commitRead advances it afterwards. Blocking variants loop over
 * these, parking on readLock or writeLock in 10 ms slices and notifying the opposite lock after
 * progress. Each public method first asks SwordProxy and, when its result is supported, returns
 * that result instead of running its own body.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.buffer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

public class CircularBuffer {
    /**
     * Backing array of bufferSize bytes; write caps the fill at capacity, so with a
     * non-power-of-two capacity some slots sit unused at any moment.
     */
    private final byte[] buffer;
    private final int bufferSize;  // 内部缓冲区大小（2的幂次方）
    private final int capacity; // 原始容量
    /**
     * bufferSize - 1; because bufferSize is a power of two, pos & mask equals pos modulo
     * bufferSize for non-negative pos, e.g. 250 & 127 = 122.
     */
    private final int mask;
    // 使用volatile保证可见性
    private volatile long readPos = 0;
    /**
     * writePos counts all bytes ever written and readPos all bytes consumed; neither wraps, so
     * writePos - readPos is the fill level and no separate full or empty flag is needed.
     */
    private volatile long writePos = 0;
    
    // 等待通知
    private final Object writeLock = new Object();
    /**
     * Monitors used only for wait and notify: readers wait on readLock for data, writers wait on
     * writeLock for space, and neither lock guards the positions.
     */
    private final Object readLock = new Object();


    /**
     * Copies up to length unread bytes into target without moving readPos, so the same bytes come
     * back again until read or commitRead consumes them; returns 0 when empty.
     */
    public int previewRead(byte[] target, int offset, int length) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(target, offset, length, this, 129716602670609L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long wp = writePos;
        long rp = readPos;
        long size = wp - rp;
        
        if (size <= 0) return 0;
        
        // Capped by the unread count, e.g. 20 requested with 12 stored copies 12.
        int bytesToRead = (int) Math.min(length, size);
        int start = (int) (rp & mask);  // 起始读取位置
        
        // 优化整块读取
        if (bytesToRead > 16) {  // 只对较大数据块使用整块操作
            // When the span runs past the array end, copy from start to the end first, then the
            // rest from slot 0; e.g. bufferSize 128, start 122 and 20 bytes give firstPart 6 and
            // 14 more from slot 0.
            int firstPart = Math.min(bytesToRead, bufferSize - start);
            System.arraycopy(buffer, start, target, offset, firstPart);
            if (firstPart < bytesToRead) {
                System.arraycopy(buffer, 0, target, offset + firstPart, bytesToRead - firstPart);
            }
        } else {
            // 小数据块直接逐字节读取
            for (int i = 0; i < bytesToRead; i++) {
                // Masking each index handles the wrap byte by byte, so short copies need no split.
                target[offset + i] = buffer[(int)((rp + i) & mask)];
            }
        }
        return bytesToRead;
    }

    // ==================== 字节数组操作 ====================
    public int read(byte[] target, int offset, int length) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(target, offset, length, this, 129712307703312L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Same copy as previewRead, followed by advancing readPos; writePos is sampled once, so
        // bytes a writer adds during the copy are left for the next call.
        long wp = writePos;
        long rp = readPos;
        long size = wp - rp;
        
        if (size <= 0) return 0;
        
        int bytesToRead = (int) Math.min(length, size);
        
        // 优化整块读取
        if (bytesToRead > 16) {  // 只对较大数据块使用整块操作
            int start = (int) (rp & mask);
            int firstPart = Math.min(bytesToRead, bufferSize - start);
            System.arraycopy(buffer, start, target, offset, firstPart);
            if (firstPart < bytesToRead) {
                System.arraycopy(buffer, 0, target, offset + firstPart, bytesToRead - firstPart);
            }
        } else {
            // 小数据块直接逐字节读取
            for (int i = 0; i < bytesToRead; i++) {
                target[offset + i] = buffer[(int)((rp + i) & mask)];
            }
        }
        
        // readPos moves only after the copy, because write measures free space from readPos and
        // could otherwise overwrite slots not yet copied out.
        readPos = rp + bytesToRead;
        return bytesToRead;
    }

    /**
     * 阻塞读取方法
     */
    public int readBlocking(byte[] target, int offset, int length) throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(target, offset, length, this, 129763847311380L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Loops until exactly length bytes have been copied, so it returns length (0 at once when
        // length is 0); with no writer it keeps waiting until interrupted.
        int totalRead = 0;
        while (totalRead < length) {
            int read = read(target, offset + totalRead, length - totalRead);
            if (read > 0) {
                totalRead += read;
                // After consuming bytes, wake one writer that may be parked in writeLock.wait
                // because the buffer was full.
                synchronized (writeLock) {
                    writeLock.notify(); // 通知可能等待的写入线程
                }
            } else {
                synchronized (readLock) {
                    // Re-checking under the lock skips the wait if data arrived since read
                    // returned 0; the 10 ms cap also bounds the delay when data comes from plain
                    // write, which never notifies readLock.
                    if (size() == 0) {
                        readLock.wait(10);
                    }
                }
            }
        }
        return totalRead;
    }


    /**
     * Copies up to length bytes into free space and returns the count, 0 when full; it never
     * blocks and never notifies waiting readers.
     */
    public int write(byte[] data, int offset, int length) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(data, offset, length, this, 129708012735511L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long rp = readPos;
        long wp = writePos;
        // Free space is measured against capacity, not bufferSize, e.g. capacity 100 with 30
        // unread leaves 70 even though the array has 128 slots.
        long available = capacity - (wp - rp);
        
        if (available <= 0) return 0;
        
        int bytesToWrite = (int) Math.min(length, available);
        
        // 优化整块写入
        if (bytesToWrite > 16) {  // 只对较大数据块使用整块操作
            // Same split as the read side: bytes go from start to the array end, then wrap to slot
            // 0.
            int start = (int) (wp & mask);
            int firstPart = Math.min(bytesToWrite, bufferSize - start);
            System.arraycopy(data, offset, buffer, start, firstPart);
            if (firstPart < bytesToWrite) {
                System.arraycopy(data, offset + firstPart, buffer, 0, bytesToWrite - firstPart);
            }
        } else {
            // 小数据块直接逐字节写入
            for (int i = 0; i < bytesToWrite; i++) {
                buffer[(int)((wp + i) & mask)] = data[offset + i];
            }
        }
        
        // writePos is volatile and set after the bytes are stored, so a reader that sees the new
        // writePos also sees those bytes.
        writePos = wp + bytesToWrite;
        return bytesToWrite;
    }

    /**
     * Keeps writing until all length bytes are stored, waiting up to 10 ms at a time on writeLock
     * while full; readers that consume data notify that lock.
     */
    public int writeBlocking(byte[] data, int offset, int length) throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(data, offset, length, this, 129755257376786L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int totalWritten = 0;
        while (totalWritten < length) {
            int written = write(data, offset + totalWritten, length - totalWritten);
            if (written > 0) {
                totalWritten += written;
            } else {
                synchronized (writeLock) {
                    if (available() <= 0) {
                        writeLock.wait(10);
                    }
                }
            }
        }
        
        // Readers are notified once, after the whole length is written, not after each partial
        // write; waiting readers otherwise pick up data on their next 10 ms timeout.
        if (totalWritten > 0) {
            synchronized (readLock) {
                readLock.notify(); // 通知可能等待的读取线程
            }
        }
        return totalWritten;
    }


    /**
     * 预览读取数据但不移动读指针
     * @param target 目标缓冲区
     * @return 实际读取的字节数
     */
    public int previewRead(ByteBuffer target) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(target, this, 129789617115666L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long wp = writePos;
        long rp = readPos;
        long size = wp - rp;
        
        if (size <= 0) return 0;
        
        // ByteBuffer form of previewRead: the count is capped by target.remaining(), and put
        // advances target's position while readPos stays where it was.
        int bytesToRead = (int) Math.min(target.remaining(), size);
        if (bytesToRead <= 0) return 0;
        
        int start = (int) (rp & mask);
        int firstPart = Math.min(bytesToRead, bufferSize - start);
        
        // start + bytesToRead > bufferSize is the wrap case, where firstPart reaches the array end
        // and secondPart continues from slot 0.
        if (start + bytesToRead > bufferSize) {
            int secondPart = bytesToRead - firstPart;
            target.put(buffer, start, firstPart);
            target.put(buffer, 0, secondPart);
        } else {
            target.put(buffer, start, bytesToRead);
        }
        
        return bytesToRead;
    }

    /**
     * Rounds n up to a power of two by subtracting one, copying the highest set bit into every
     * lower bit, then adding one; n of 0 or less gives 1. Example: 100 becomes 99 (0b1100011),
     * smears to 127 and returns 128, while 64 becomes 63, stays 63 and returns 64.
     */
    public static int nextPowerOfTwo(int n) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(n, null, 129811091952151L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (n <= 0) return 1;
        n--;
        n |= n >> 1;
        n |= n >> 2;
        n |= n >> 4;
        n |= n >> 8;
        n |= n >> 16;
        return n + 1;
    }

    /**
     * Keeps the requested size as capacity and rounds the array up to a power of two so masking
     * works, e.g. size 100 gives capacity 100, bufferSize 128, mask 127; zero or a negative size
     * throws IllegalArgumentException.
     */
    public CircularBuffer(int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("Size must be positive");
        }
        
        this.capacity = size;
        
        // 如果已经是2的幂次方，使用原始大小
        if (Integer.bitCount(size) == 1) {
            this.bufferSize = size;
        } else {
            // 否则使用向上取整的2的幂次方
            this.bufferSize = nextPowerOfTwo(size);
        }
        
        this.buffer = new byte[bufferSize];
        this.mask = bufferSize - 1;
    }
    
    /**
     * Drops unread data by moving readPos up to writePos; unlike reset, both counters keep growing
     * from their current values.
     */
    public void clear() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129733782539797L).isSupported) {
            return;
        }
        readPos = writePos;
    }

    // ==================== 阻塞式读写方法 ====================
    public int readBlocking(byte[] target, int offset, int length, long timeoutMs) throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(target, offset, length, timeoutMs, this, 129768142278677L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Timed variant: stops at length bytes or when the deadline passes and returns how many
        // were read, so a short count means a timeout; timeoutMs of 0 or less returns 0 without
        // reading.
        long deadline = System.currentTimeMillis() + timeoutMs;
        int totalRead = 0;
        
        while (totalRead < length && System.currentTimeMillis() < deadline) {
            int read = read(target, offset + totalRead, length - totalRead);
            if (read > 0) {
                totalRead += read;
                synchronized (writeLock) {
                    writeLock.notify(); // 通知可能等待的写入线程
                }
            } else {
                synchronized (readLock) {
                    // Remaining time is recomputed under the lock so the wait does not run past
                    // the deadline; with 25 ms and nothing arriving, the waits last about 10, 10,
                    // then 5 ms.
                    long remaining = deadline - System.currentTimeMillis();
                    if (remaining > 0 && size() == 0) {
                        readLock.wait(Math.min(remaining, 10));
                    }
                }
            }
        }
        return totalRead;
    }

    /**
     * Timed writeBlocking: stores up to length bytes before the deadline and returns the count
     * written; readers are notified once at the end if anything was stored.
     */
    public int writeBlocking(byte[] data, int offset, int length, long timeoutMs) throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(data, offset, length, timeoutMs, this, 129759552344083L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long deadline = System.currentTimeMillis() + timeoutMs;
        int totalWritten = 0;
        
        while (totalWritten < length && System.currentTimeMillis() < deadline) {
            int written = write(data, offset + totalWritten, length - totalWritten);
            if (written > 0) {
                totalWritten += written;
            } else {
                synchronized (writeLock) {
                    // Same deadline-capped wait as the timed read, here on writeLock until readers
                    // free space.
                    long remaining = deadline - System.currentTimeMillis();
                    if (remaining > 0 && available() <= 0) {
                        writeLock.wait(Math.min(remaining, 10));
                    }
                }
            }
        }
        
        if (totalWritten > 0) {
            synchronized (readLock) {
                readLock.notify(); // 通知可能等待的读取线程
            }
        }
        return totalWritten;
    }

    // ==================== ByteBuffer操作 ====================
    public int read(ByteBuffer target) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(target, this, 129785322148369L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long wp = writePos;
        long rp = readPos;
        long size = wp - rp;
        
        if (size <= 0) return 0;
        
        // Copies min(target.remaining(), unread) bytes; a target with no room left returns 0
        // without touching readPos.
        int bytesToRead = (int) Math.min(target.remaining(), size);
        if (bytesToRead <= 0) return 0;
        
        int start = (int) (rp & mask);
        int firstPart = Math.min(bytesToRead, bufferSize - start);
        
        if (start + bytesToRead > bufferSize) {
            int secondPart = bytesToRead - firstPart;
            target.put(buffer, start, firstPart);
            target.put(buffer, 0, secondPart);
        } else {
            target.put(buffer, start, bytesToRead);
        }
        
        // Consumption is published only after put has copied the bytes out, as in the array read.
        readPos = rp + bytesToRead;
        return bytesToRead;
    }

    /**
     * Takes up to the free space from source, advancing source's position by the count returned;
     * bytes that do not fit stay in source for a later call.
     */
    public int write(ByteBuffer source) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 129772437245974L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long rp = readPos;
        long wp = writePos;
        long available = capacity - (wp - rp);
        
        if (available <= 0) return 0;
        
        int bytesToWrite = (int) Math.min(source.remaining(), available);
        if (bytesToWrite <= 0) return 0;
        
        int start = (int) (wp & mask);
        int firstPart = Math.min(bytesToWrite, bufferSize - start);
        
        // Wrap case: source.get fills from start to the array end, then from slot 0 for the
        // remainder.
        if (start + bytesToWrite > bufferSize) {
            int secondPart = bytesToWrite - firstPart;
            source.get(buffer, start, firstPart);
            source.get(buffer, 0, secondPart);
        } else {
            source.get(buffer, start, bytesToWrite);
        }
        
        writePos = wp + bytesToWrite;
        return bytesToWrite;
    }

    // ==================== 阻塞式读写方法 ====================
    public int readBlocking(ByteBuffer target) throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(target, this, 129793912082963L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Loops until target has no room left and returns the total bytes copied; a target that
        // starts full returns 0 at once.
        int totalRead = 0;
        while (target.hasRemaining()) {
            int read = read(target);
            if (read > 0) {
                totalRead += read;
                synchronized (writeLock) {
                    writeLock.notify(); // 通知可能等待的写入线程
                }
            } else {
                synchronized (readLock) {
                    if (size() == 0) {
                        readLock.wait(10);
                    }
                }
            }
        }
        return totalRead;
    }

    /**
     * Drains source completely, waiting on writeLock while the buffer is full, then wakes one
     * reader.
     */
    public int writeBlocking(ByteBuffer source) throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 129776732213271L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int totalWritten = 0;
        while (source.hasRemaining()) {
            int written = write(source);
            if (written > 0) {
                totalWritten += written;
            } else {
                synchronized (writeLock) {
                    if (available() <= 0) {
                        writeLock.wait(10);
                    }
                }
            }
        }
        
        if (totalWritten > 0) {
            synchronized (readLock) {
                readLock.notify(); // 通知可能等待的读取线程
            }
        }
        return totalWritten;
    }

    /**
     * Timed read into target: stops when target is full or the deadline passes, waking a writer
     * after each successful read.
     */
    public int readBlocking(ByteBuffer target, long timeoutMs) throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(target, timeoutMs, this, 129798207050260L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long deadline = System.currentTimeMillis() + timeoutMs;
        int totalRead = 0;
        
        while (target.hasRemaining() && System.currentTimeMillis() < deadline) {
            int read = read(target);
            if (read > 0) {
                totalRead += read;
                synchronized (writeLock) {
                    writeLock.notify(); // 通知可能等待的写入线程
                }
            } else {
                synchronized (readLock) {
                    long remaining = deadline - System.currentTimeMillis();
                    if (remaining > 0 && size() == 0) {
                        readLock.wait(Math.min(remaining, 10));
                    }
                }
            }
        }
        return totalRead;
    }

    /**
     * Timed write from source: stops when source is drained or the deadline passes; unwritten
     * bytes remain in source from its current position.
     */
    public int writeBlocking(ByteBuffer source, long timeoutMs) throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(source, timeoutMs, this, 129781027181072L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long deadline = System.currentTimeMillis() + timeoutMs;
        int totalWritten = 0;
        
        while (source.hasRemaining() && System.currentTimeMillis() < deadline) {
            int written = write(source);
            if (written > 0) {
                totalWritten += written;
            } else {
                synchronized (writeLock) {
                    long remaining = deadline - System.currentTimeMillis();
                    if (remaining > 0 && available() <= 0) {
                        writeLock.wait(Math.min(remaining, 10));
                    }
                }
            }
        }
        
        if (totalWritten > 0) {
            synchronized (readLock) {
                readLock.notify(); // 通知可能等待的读取线程
            }
        }
        return totalWritten;
    }

    /**
     * Unread byte count as writePos - readPos, clamped to capacity so available() cannot go
     * negative.
     */
    public int size() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129725192605203L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long wp = writePos;
        long rp = readPos;
        long size = wp - rp;
        return (int) Math.min(size, capacity);
    }

    /**
     * Free space left under capacity; the blocking writers treat 0 as full.
     */
    public int available() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129729487572500L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return capacity - size();
    }

    public int capacity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129742372474391L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return capacity;
    }

    /**
     * Reports both the requested capacity and the rounded internal size; used here is the raw
     * counter difference, without the clamp size() applies.
     */
    public String getStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129750962409489L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        long wp = writePos;
        long rp = readPos;
        long size = wp - rp;
        return String.format("Buffer[capacity=%d(internal=%d), used=%d, available=%d, writePos=%d, readPos=%d]",
            capacity,
            bufferSize,  // 显示内部缓冲区大小
            size,
            capacity - size,
            wp,
            rp);
    }

    // 获取内部缓冲区大小
    public int  internalBufferSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129746667442192L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return bufferSize;
    }

    /**
     * Completes a previewRead by consuming bytesRead bytes; the advance is capped at the unread
     * count, e.g. 30 unread and commitRead(50) moves readPos by 30, and zero or a negative count
     * does nothing.
     */
    public void commitRead(int bytesRead) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bytesRead, this, 129720897637906L).isSupported) {
            return;
        }
        if (bytesRead <= 0) return;
        
        long wp = writePos;
        long rp = readPos;
        
        // 移动读指针（最多到写指针）
        readPos = rp + Math.min(bytesRead, wp - rp);
    }
    
    /**
     * Zeroes both counters, discarding unread data and restarting positions at slot 0.
     */
    public void reset() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129738077507094L).isSupported) {
            return;
        }
        writePos = 0;
        readPos = 0;
    }

    // 等待数据
    public int waitForData() throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129802502017557L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Polls without holding the lock, then re-checks inside it so the 10 ms wait starts only
        // while still empty; returns size() read again once it is non-zero.
        while (size() == 0) {
            synchronized (readLock) {
                if (size() == 0) {
                    readLock.wait(10);
                }
            }
        }
        return size();
    }

    // 等待空间
    public int waitForSpace() throws InterruptedException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 129806796984854L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Mirror of waitForData for free space, waiting on writeLock, which readers notify after
        // consuming.
        while (available() == 0) {
            synchronized (writeLock) {
                if (available() == 0) {
                    writeLock.wait(10);
                }
            }
        }
        return available();
    }
}
