package com.zaltatro.shortvideo.media.api.effect.utils;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;

public class IOUtils {
	static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

	/**
	 * Unconditionally close a <code>Closeable</code>.
	 * <p>
	 * Example code:
	 * 
	 * <pre>
	 * Closeable closeable = null;
	 * try {
	 * 	closeable = new FileReader(&quot;foo.txt&quot;);
	 * 	// process closeable
	 * 	closeable.close();
	 * } catch (Exception e) {
	 * 	// error handling
	 * } finally {
	 * 	IOUtils.closeQuietly(closeable);
	 * }
	 * </pre>
	 * 
	 * </p>
	 * <p>
	 * Closing a null Closeable has no effect.
	 * </p>
	 * <p>
	 * Closing all exceptions are ignored including null pointer exceptions.
	 * </p>
	 * 
	 * @param closeable
	 *            the objects to close, may be null or already closed
	 */
	public static void closeQuietly(Closeable closeable) {
		// Catches Throwable, not only IOException, so that a close inside a finally block can
		// never hide the original exception.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Throwable ioe) {
			// ignore
		}
	}

	/**
	 * Unconditionally close a <code>Cursor</code>.
	 * <p>
	 * Example code:
	 * </p>
	 *
	 * <pre>
	 * Cursor cursor = null;
	 * try {
	 * 	cursor = db.query("some table");
	 * 	// process cursor
	 * 	cursor.close();
	 * } catch (Exception e) {
	 * 	// error handling
	 * } finally {
	 * 	IOUtils.closeQuietly(cursor);
	 * }
	 * </pre>
	 * <p>
	 * Closing a null Cursor has no effect.
	 * </p>
	 * <p>
	 * Closing all exceptions are ignored including null pointer exceptions.
	 * </p>
	 *
	 * @param close
	 *            the objects to close, may be null or already closed
	 */
	public static void closeQuietly(Cursor close) {
		try {
			if (close != null) {
				close.close();
			}
		} catch (Throwable e) {
			// ignore it
		}
	}

	public static void copyStream(InputStream is, OutputStream to) throws IOException {
		copyStream(is, to, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * bufferSize must be positive; zero makes read return 0 each time, so the loop never ends.
	 * Neither stream is closed here, and the caller owns both.
	 */
	public static void copyStream(InputStream is, OutputStream to, int bufferSize) throws IOException {
		byte[] data = new byte[bufferSize];
		int count;
		while ((count = is.read(data)) != -1) {
			to.write(data, 0, count);
		}
		// A flush at the end pushes any buffered bytes through even though the caller keeps the
		// stream open.
		to.flush();
	}

	private IOUtils() {
		// util
	}

	/**
	 * Consumes and always closes in, even on failure. Returns null only for a null input; an empty
	 * stream gives a zero-length array.
	 */
	public static byte[] toByteArray(InputStream in) throws Exception {
		ByteArrayOutputStream bos = null;
		try {
			if (in == null)
				return null;
			bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			while (true) {
				int len = in.read(buffer);
				if (-1 == len) {
					return bos.toByteArray();
				} else {
					bos.write(buffer, 0, len);
				}
			}
		} finally {
			closeQuietly(in);
			closeQuietly(bos);

		}
	}

	public static String toString(InputStream in) {
		String ret = null;

		Reader reader = null;
		try {
			StringWriter writer = new StringWriter();
			char[] buf = new char[1024];
			// Uses the platform default charset. A null in gives a NullPointerException, which the
			// IOException catch does not handle.
			reader = new InputStreamReader(in);
			int n = 0;
			while ((n = reader.read(buf)) != -1) {
				writer.write(buf, 0, n);
			}
			ret = writer.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(reader);
		}
		// Null on a read error, and the stream is closed in every case.
		return ret;
	}
}
