/*
 * Pairs an InputStream with an int type tag, plus a length and a name that are set later. type and
 * stream come only from the constructor and can only be read; length can be set and read; name can
 * only be set. Before each accessor uses its field, it asks the SwordProxy hook, and a supported
 * hook result is used instead.
 */
package app.meter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.InputStream;

/**
 * 记录一个有类型的输入流。
 *
 */
public class TypedInputStream {

	private int type ;

	private InputStream stream ;

	/**
	 * Stays 0 until setLength is called.
	 */
	private long length ;

	private String name ;
	
	
	


	/**
	 * Only type and stream are set here; length starts at 0 and name at null.
	 */
	public TypedInputStream(int type, InputStream stream) {
		this.type = type;
		this.stream = stream;
	}

	/**
	 * @return the length
	 */
	public long getLength() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 237915418867737L);
			if (result.isSupported) {
				// When the hook handles the call, its boxed result is returned and the field is
				// not read.
				return (Long) result.result;
			}
		}
		return length;
	}

	/**
	 * @return the stream
	 */
	public InputStream getStream() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 237906828932639L);
			if (result.isSupported) {
				return (InputStream) result.result;
			}
		}
		return stream;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 237898238998045L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return type;
	}
	
	/**
	 * 记录实体的长度。
	 */
	public void setLength(long length) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(length, this, 237919713835034L).isSupported) {
			return;
		}
		// The value is stored as given; nothing checks for negative values.
		this.length = length;
	}
	
	/**
	 * 设置名称。
	 */
	public void setName(String name) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(name, this, 237928303769628L).isSupported) {
			return;
		}
		this.name = name;
	}
	
}
