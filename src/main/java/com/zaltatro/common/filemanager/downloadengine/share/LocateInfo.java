/*
 * Holds a located file's path, file name, size and hash type behind read-only getters. Each getter
 * first checks SwordSwitches.switches3; when it is non-null, the call is offered to SwordProxy
 * under a fixed id for that getter, and a supported result is returned in place of the field.
 */
package com.zaltatro.common.filemanager.downloadengine.share;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LocateInfo{

	private String path;
	private String fileName;
	private long fileSize;
	private int hashType;
	
	public String getPath() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 238057152790554L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return path;
	}
	
	public int getHashType() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 238048562855960L);
			if (result.isSupported) {
				// If a supported result is null or not an Integer, this cast and unboxing throws;
				// getFileSize has the same rule for Long.
				return (Integer) result.result;
			}
		}
		return hashType;
	}
	
	public long getFileSize() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 238065742725148L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return fileSize;
	}
	
	public String getFileName() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 238074332659742L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return fileName;
	}
}
