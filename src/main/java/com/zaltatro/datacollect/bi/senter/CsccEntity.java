/*
 * Turns a numeric code and a byte payload into one packet: buildHeader makes the header from the
 * payload length and the code, and assemblePacket puts that header in front of the payload.
 * toBytes returns this packet. Parcelable moves only the code and the payload, so flags is not
 * kept across a parcel.
 */
package com.zaltatro.datacollect.bi.senter;

import android.os.Parcel;
import android.os.Parcelable;
import app.util11.ByteArrayUtil;

public class CsccEntity implements Parcelable {
	int code;
	private byte[] payload;
	int flags = 0;

	public CsccEntity(int code, byte[] payload, int flags) {
		this.code = code;
		this.payload = payload;
		this.flags = flags;
	}

	private CsccEntity() {}

	// Header: payload length followed by the code
	private byte[] buildHeader(int length) {
		byte[] empty = new byte[0];
		empty = ByteArrayUtil.appendInt(empty, length);
		empty = ByteArrayUtil.appendInt(empty, code);
		return empty;
	}

	private byte[] assemblePacket() {
		// payload must not be null, because its length is read here to size the header and the
		// packet.
		byte[] payload = this.payload;
		byte[] header = buildHeader(payload.length);

		// The packet is exactly header plus payload, with the header copied first, so a reader
		// takes the length and the code before the payload bytes.
		byte[] packet = new byte[payload.length + header.length];
		System.arraycopy(header, 0, packet, 0, header.length);
		System.arraycopy(payload, 0, packet, header.length, payload.length);
		return packet;
	}

	public byte[] toBytes() {
		return assemblePacket();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in createFromParcel; flags is not written, so an
		// entity read back has flags 0.
		dest.writeInt(code);
		dest.writeByteArray(payload);
	}

	public static final Parcelable.Creator<CsccEntity> CREATOR = new Parcelable.Creator<CsccEntity>() {

		public CsccEntity createFromParcel(Parcel pc) {
			CsccEntity data = new CsccEntity();
			data.code = pc.readInt();
			data.payload = pc.createByteArray();
			return data;
		}

		public CsccEntity[] newArray(int size) {
			return new CsccEntity[size];
		}
	};

}
