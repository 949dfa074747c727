/*
 * Stores string values as files in one directory, one file per key, and keeps the directory under
 * a byte limit and a file-count limit by deleting the least recently used files. A static map
 * hands out one FileCache2 per absolute directory path and process id, and each owns a DiskLimiter
 * holding each file's last-use time plus running totals of bytes and files. put forgets the old
 * file, writes the new text, then records it, so eviction runs before the new size is added.
 * readValue touches the file to refresh its use time, reads it, and removes it when an optional
 * expiry header in the text has passed; ExpiryCodec parses that header and strips it from the
 * returned value.
 */
package storage2;

import android.content.Context;
import android.os.Process;
import com.lordaren.push.common.thread.TaskExecutor;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 为指定的进程创建独立的缓存
 */
public class FileCache2 {

	/**
	 * The map from file to last-use millis decides eviction order, while totalSize and totalCount
	 * are running sums kept beside it and adjusted by record, forget and evictOldest rather than
	 * recomputed from disk.
	 */
	public static class DiskLimiter {

		/**
		 * Synchronized because scanExisting fills it on a TaskExecutor thread while callers record
		 * and evict; iterating it still needs the explicit lock that evictOldest takes.
		 */
		private final Map<File, Long> sizes = Collections
				.synchronizedMap(new HashMap<File, Long>());
		protected File dir;
		private final long maxSize;
		private final int maxCount;
		private final AtomicLong totalSize;
		private final AtomicInteger totalCount;

		public DiskLimiter(File dir, long maxSize, int maxCount) {
			this.dir = dir;
			this.maxSize = maxSize;
			this.maxCount = maxCount;
			totalSize = new AtomicLong();
			totalCount = new AtomicInteger();
			// The scan runs asynchronously, so just after construction the totals can still be
			// zero and files already on disk are not yet eviction candidates.
			scanExisting();
		}

		/**
		 * 启动时扫描磁盘已存在的缓存，用于淘汰
		 */
		public void scanExisting() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 218798519148062L).isSupported) {
				return;
			}
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					File[] files = dir.listFiles();
					if (files != null) {
						int size = 0;
						int count = 0;
						for (File file : files) {
							size += sizeOf(file);
							count += 1;
							// The file's modification time serves as its last-use stamp, so files
							// left from an earlier run are ordered against new ones by the same
							// clock.
							sizes.put(file, file.lastModified());
						}
						// The totals are replaced with the scanned sums, not added to.
						totalSize.set(size);
						totalCount.set(count);
					}
				}
			});
		}

		public long sizeOf(File file) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(file, this, 218828583919645L);
				if (result.isSupported) {
					return (Long) result.result;
				}
			}
			return file.length();
		}

		/**
		 * Stamps the key's file with the current time on disk and in the map, making it the newest
		 * eviction candidate; a missing file is not added to the map, but its File is still
		 * returned so the caller can test exists.
		 */
		public File touch(String key) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 218807109083160L);
				if (result.isSupported) {
					return (File) result.result;
				}
			}
			File file = fileFor(key);
			long now = System.currentTimeMillis();
			file.setLastModified(now);
			if (file.exists()) {
				sizes.put(file, now);
			}
			return file;
		}

		public File fileFor(String key) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 218811404050457L);
				if (result.isSupported) {
					return (File) result.result;
				}
			}
			// The file name is the decimal hash code of the key, so key "a" (hash 97) maps to
			// dir/97, and keys with equal hashes share one file.
			return new File(dir, "" + key.hashCode());
		}

		/**
		 * Must run after the file is fully written and after forget on the same file, so its bytes
		 * are counted once.
		 */
		public void record(File file) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(file, this, 218802814115359L).isSupported) {
				return;
			}
			// Evicts until one more file fits: with maxCount 3 and a count of 3, one file is
			// evicted before the count is raised to 4 and then back within limit.
			while (totalCount.get() + 1 > maxCount) {
				long size = evictOldest();
				totalSize.addAndGet(-size);
				totalCount.addAndGet(-1);
			}
			totalCount.addAndGet(1);
			long newSize = sizeOf(file);
			long remainingSize = newSize;
			// Evicts oldest files until the new bytes fit, e.g. maxSize 100, total 90, new file 30
			// evicts until the total is at most 70. A zero return, as from an empty map, ends the
			// loop, so a file larger than maxSize is still added.
			while (totalSize.get() + remainingSize > maxSize) {
				long size = evictOldest();
				if (size == 0) {
					break;
				}
				totalSize.addAndGet(-size);
			}
			totalSize.addAndGet(newSize);
			long now = System.currentTimeMillis();
			file.setLastModified(now);
			sizes.put(file, now);
		}

		/**
		 * Subtracts only when the file was tracked, using its current length, so it must run
		 * before the file is overwritten or deleted for the subtraction to match what record
		 * added.
		 */
		private void forget(File file) {
			if (sizes.remove(file) != null) {
				totalSize.addAndGet(-sizeOf(file));
				totalCount.addAndGet(-1);
			}
		}

		/**
		 * Returns whether the file itself was deleted, so a key with no file yields false.
		 */
		public boolean removeEntry(String key) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 218815699017754L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			File file = fileFor(key);
			forget(file);
			return file.delete();
		}

		/**
		 * 淘汰最旧缓存文件，并返回淘汰掉的大小
		 */
		public long evictOldest() {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 218824288952348L);
				if (result.isSupported) {
					return (Long) result.result;
				}
			}
			if (sizes.isEmpty()) {
				return 0;
			}
			Set<Map.Entry<File, Long>> entries = sizes.entrySet();
			File leastRecentlyUsed = null;
			Long lastUse = null;
			synchronized (sizes) {
				for (Map.Entry<File, Long> pair : entries) {
					if (leastRecentlyUsed == null) {
						leastRecentlyUsed = pair.getKey();
						lastUse = pair.getValue();
						continue;
					}
					Long value = pair.getValue();
					if (value < lastUse) {
						lastUse = value;
						leastRecentlyUsed = pair.getKey();
					}
				}
			}
			// Size is read before deleting because File.length returns 0 once the file is gone.
			long size = sizeOf(leastRecentlyUsed);
			if (leastRecentlyUsed != null && leastRecentlyUsed.delete()) {
				sizes.remove(leastRecentlyUsed);
			}
			return size;
		}

	}

	/**
	 * Uses a subdirectory named uniqueName under the app cache directory, capped at 50,000,000
	 * bytes with no practical count limit.
	 */
	public static FileCache2 open(Context context, String uniqueName) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(context, uniqueName, null, 218905893331999L);
			if (result.isSupported) {
				return (FileCache2) result.result;
			}
		}
		return ofDirectory(new File(context.getCacheDir(), uniqueName),
				50000000, Integer.MAX_VALUE);
	}

	/**
	 * The cache kept in dir, with the same limits as open.
	 */
	public static FileCache2 get(File dir) {
		return ofDirectory(dir, 50000000, Integer.MAX_VALUE);
	}

	/**
	 * Limits apply only when the instance is first created; a later call for the same directory in
	 * the same process returns the existing cache and ignores maxSize and maxCount.
	 */
	public static FileCache2 ofDirectory(File dir, long maxSize, int maxCount) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(dir, maxSize, maxCount, null, 218918778234394L);
			if (result.isSupported) {
				return (FileCache2) result.result;
			}
		}
		//每个进程都有一个独立的缓存对象
		FileCache2 cache = instances.get(dir.getAbsoluteFile() + processSuffix());
		if (cache == null) {
			cache = new FileCache2(dir, maxSize, maxCount);
			instances.put(dir.getAbsolutePath() + processSuffix(), cache);
		}
		return cache;
	}

	private static String processSuffix() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 218923073201691L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
        return "_" + Process.myPid();
	}

	private static Map<String, FileCache2> instances = new HashMap<String, FileCache2>();

	private DiskLimiter store;

	/**
	 * Creates the directory if needed and throws RuntimeException when it cannot be made, so no
	 * cache exists without its directory.
	 */
	private FileCache2(File dir, long maxSize, int maxCount) {
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				throw new RuntimeException("can't make dirs in "
						+ dir.getAbsolutePath());
			}
		}
		store = new DiskLimiter(dir, maxSize, maxCount);
	}

	/**
	 * Writes value under key, replacing what was there; the write counts against the limits.
	 */
	public void put(String key, String value) {
		File file = store.fileFor(key);
		// The old length is subtracted before the file is overwritten; record in the finally block
		// then counts the file even when the write failed, so a partly written file is still
		// tracked.
		store.forget(file);
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(file), 1024);
			out.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			store.record(file);
		}
	}

	public String readValue(String key) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 218935958103582L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Touching before reading refreshes the file's age even if it then proves expired and is
		// removed.
		File file = store.touch(key);
		if (!file.exists()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String content = "";
			String line = null;
			// Lines are joined with no separator, so a value written with newlines comes back with
			// them removed.
			while ((line = reader.readLine()) != null) {
				content += line;
			}
			// An expired entry is deleted and read as absent; an IOException also yields null.
			if (ExpiryCodec.isExpired(content)) {
				remove(key);
				return null;
			}
			content = ExpiryCodec.readContent(content);

			return content;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean remove(String key) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 219030447385628L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return store.removeEntry(key);
	}

	/**
	 * A header is a 13-character timestamp in millis, a '-' at index 13, a hold time in seconds up
	 * to the first space, then the value: "0000000001000-60 hi" expires once the clock passes 1000
	 * + 60 * 1000 = 61000 and reads as "hi".
	 */
	private static class ExpiryCodec {
		static String readContent(String value) {
			return stripHeader(value);
		}

		private static String stripHeader(String value) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(value, null, 218850058756634L);
				if (result.isSupported) {
					return (String) result.result;
				}
			}
			if (value != null) {
				if (hasHeader(value.getBytes())) {
					int index = value.indexOf(' ');
					// Drops everything through the first space, leaving only the stored value.
					value = value.substring(index + 1);
				}
			}
			return value;
		}

		/**
		 * When end runs past the source the extra bytes stay zero; begin greater than end throws.
		 */
		private static byte[] copyOfRange(byte[] source, int begin, int end) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy3Arg(source, begin, end, null, 218871533593119L);
				if (result.isSupported) {
					return (byte[]) result.result;
				}
			}
			int length = end - begin;
			if (length < 0) {
				throw new IllegalArgumentException(begin + " > " + end);
			} else {
				byte[] result = new byte[length];
				System.arraycopy(source, begin, result, 0,
						Math.min(source.length - begin, length));
				return result;
			}
		}

		private static String[] splitHeader(byte[] source) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(source, null, 218862943658525L);
				if (result.isSupported) {
					return (String[]) result.result;
				}
			}
			// The first part is bytes 0 to 12, the timestamp; the second runs from index 14 to the
			// first space, the hold time.
			if (hasHeader(source)) {
				return new String[] {
						new String(copyOfRange(source, 0, 13)),
						new String(copyOfRange(source, 14, indexOf(source, ' '))) };
			} else {
				return null;
			}
		}

		private static boolean hasHeader(byte[] source) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(source, null, 218858648691228L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			// Requires more than 15 bytes, '-' at index 13 and a first space after index 14, so at
			// least one hold-time digit sits between them.
			return source != null && source.length > 15 && source[13] == '-'
					&& indexOf(source, ' ') > 14;
		}

		private static int indexOf(byte[] source, char c) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy2Arg(source, c, null, 218867238625822L);
				if (result.isSupported) {
					return (Integer) result.result;
				}
			}
			// Compares each byte with the char and returns the first match, or -1 when none.
			for (int i = 0; i < source.length; i++) {
				if (source[i] == c) {
					return i;
				}
			}
			return -1;
		}

		private static boolean isExpired(String value) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(value, null, 218832878886942L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			return isExpiredRaw(value.getBytes());
		}

		private static boolean isExpiredRaw(byte[] rawValue) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(rawValue, null, 218837173854239L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			boolean expired = false;
			String[] split = splitHeader(rawValue);
			if (split != null && split.length == 2) {
				String expiredTimeStr = split[0];
				// Leading zeros are stripped before parsing, so "0000000001000" is read as 1000.
				while (expiredTimeStr.startsWith("0")) {
					expiredTimeStr = expiredTimeStr.substring(1);
				}
				Long expiredTime = Long.valueOf(expiredTimeStr);
				Long holdTime = Long.valueOf(split[1]);
				// The hold time is in seconds and is scaled to millis before adding to the
				// timestamp; a value without a valid header never expires.
				if (System.currentTimeMillis() > expiredTime + holdTime * 1000) {
					expired = true;
				}
			}
			return expired;
		}
	}

}
