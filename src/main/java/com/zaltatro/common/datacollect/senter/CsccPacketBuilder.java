/*
 * Serializes a list of collected entities into one binary packet. buildPacket writes a
 * fixed-layout header from buildHeader, then appends each entity's own bytes in list order. The
 * header is gathered at call time from the machine id, the current user, the data version, the app
 * id, the plugin version bytes, a stored fingerprint date and the process index. When
 * SwordSwitches.switches2 is set and the proxy reports support, either method returns the proxy's
 * result instead.
 */
package com.zaltatro.common.datacollect.senter;

import com.zaltatro.common.datacollect.util.Base62Codec;
import com.zaltatro.common.datacollect.util.ByteArrayWriter;
import com.zaltatro.common.datacollect.cache.DataCollectDao;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.datacollect.bi.senter.CsccEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import app.AppState;
import model.Info2;
import net.jaltador.small.Small;
import user.EnvManager;

public class CsccPacketBuilder {

	private static byte[] buildHeader() {
		
		if(SwordSwitches.switches2!=null){
			SwordProxyResult proxyResult=SwordProxy.proxy0Arg(null,105870943887889L);
			if(proxyResult.isSupported){
				return (byte[])proxyResult.result;
			}
		}
		long  mid = DeviceIdManager.getInstance().getMachineId();
		Info2 info = EnvManager.getUserInfo();
		long  userID = info.size;
		String userName = info.name;
		int kugouVer = DataCollectDao.getInstance().getDataVersion();
		short appID = (short) SystemUtils.getAppId();
		byte[] pluginVersion = Small.getAllPluginVersionCodeToByte();

		String lastActTime = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
		// Stays all zeros unless the stored value is exactly 24 characters long; then it is cut
		// into four 6-character Base62 pieces at offsets 0, 6, 12 and 18, giving one int each.
		int[] lastActTimeLong = new int[4];
		if(lastActTime != null && lastActTime.length() == 24) {
			for(int i = 0; i < lastActTimeLong.length; i++) {
				lastActTimeLong[i] = (int)Base62Codec.decode(lastActTime.substring(i * 6, i * 6 + 6));
			}
		}
		
		byte[] headerBuffer = new byte[0];
		// Counts every byte after this 2-byte field: 1+16+8+8+1+2+4+2+1+4 fixed bytes make 47,
		// plus the name and plugin lengths, so a 5-character name with 3 plugin bytes gives 55.
		short packLength = (short) (47 + userName.length() + pluginVersion.length);
		headerBuffer = ByteArrayWriter.appendShort(headerBuffer, packLength);  //包头后继字节数 2 bytes
		headerBuffer = ByteArrayWriter.appendByte(headerBuffer, (byte)10);  //1 byte
		headerBuffer = ByteArrayWriter.appendInts(headerBuffer, lastActTimeLong);  //4个int 16 bytes
		headerBuffer = ByteArrayWriter.appendLong(headerBuffer, mid);  //8 bytes
		headerBuffer = ByteArrayWriter.appendLong(headerBuffer, userID);  //8 bytes
		headerBuffer = ByteArrayWriter.appendByte(headerBuffer, (byte)userName.length()); //用户名长度 1 bytes
		headerBuffer = ByteArrayWriter.appendString(headerBuffer, userName); //用户名
		headerBuffer = ByteArrayWriter.appendShort(headerBuffer, (short) 1005); //2 bytes
		headerBuffer = ByteArrayWriter.appendInt(headerBuffer, kugouVer); //4 bytes
		headerBuffer = ByteArrayWriter.appendShort(headerBuffer, appID); //2 bytes
		headerBuffer = ByteArrayWriter.appendByte(headerBuffer, (byte) pluginVersion.length); //1 byte
		headerBuffer = ByteArrayWriter.appendBytes(headerBuffer, pluginVersion);
		// Written last, after the variable-length plugin bytes, so its offset moves with the name
		// and plugin lengths.
		int backgroundID = AppState.processIndex;
		headerBuffer = ByteArrayWriter.appendInt(headerBuffer, backgroundID); //4 bytes
		
		KGLog.logDebugWithPrefix("siganid", "heard length:" + headerBuffer.length + " packageLength:" + packLength);
		return headerBuffer;
	}
	
	public static byte[] buildPacket(List<CsccEntity> list) {
		
		if(SwordSwitches.switches2!=null){
			SwordProxyResult proxyResult=SwordProxy.proxy1Arg(list,null,105866648920592L);
			if(proxyResult.isSupported){
				return (byte[])proxyResult.result;
			}
		}
		
		// A null list yields null with no header at all, while an empty list yields the header
		// alone.
		if(list == null) {
			return null;
		}
		byte[] header = buildHeader();
		byte[] packetBytes = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			output.write(header);

			// Entities whose toBytes returns null are skipped, and payloads are joined with no
			// separator or count between them.
			for (int i = 0; i < list.size(); i++) {
				byte[] entityBytes = list.get(i).toBytes();
				if(entityBytes != null){
					output.write(entityBytes);
				}
			}
		}catch(IOException e) {
			// The error is only reported, so whatever was written before the failure is still
			// returned below.
			KGLog.reportError(e);
		}
		packetBytes = output.toByteArray();
		
		return packetBytes;
	}
}
