/*
 * A ProtocolVersion subtype marked Serializable, built from the same protocol name and major and
 * minor numbers.
 */
package net;

import java.io.Serializable;

import org.apache.http.ProtocolVersion;

public class SerializableProtocolVersion extends ProtocolVersion implements
		Serializable {
	public SerializableProtocolVersion(String protocol, int major, int minor) {
		super(protocol, major, minor);
	}
}
