/*
 * Builds the download engine's per-file request from a RuntimeFileInfo and supplies the network
 * settings the engine asks for: a connection limit, proxy addresses by connection type and short
 * network-type names. Every method except getExtraInfo first offers its call to SwordProxy when
 * SwordSwitches.switches2 is set, and returns the proxied result instead of running its own body
 * when that result reports isSupported. getDownloadInfo is the usual entry and defers to
 * buildDownloadInfo. buildDownloadInfo reads a file's priority, thread count and MIME type to set
 * the quality tag, thread count and source, and gets the hash type from HashTypeHelper.
 */
package app.download4;

import android.net.Proxy;
import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.ProxyAddress;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.filetask.RuntimeFileInfo;
import app.util10.AudioQuality;
import app.network.CarrierUtils;
import config3.ConfigManager2;

public class ExtraInfoProvider {
    /**
     * Same as buildDownloadInfo with the single-call flag off.
     */
    public static DownloadFileInfo getDownloadInfo(DownloadEngine downloadEngine, RuntimeFileInfo fileInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(downloadEngine, fileInfo, null, 137997299740689L);
            if (result.isSupported) {
                return (DownloadFileInfo) result.result;
            }
        }
        return buildDownloadInfo(downloadEngine, fileInfo, false);
    }

    public static DownloadFileInfo buildDownloadInfo(DownloadEngine downloadEngine, RuntimeFileInfo fileInfo, boolean isBugForSingleCall) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(downloadEngine, fileInfo, isBugForSingleCall, null, 138001594707986L);
            if (result.isSupported) {
                return (DownloadFileInfo) result.result;
            }
        }
        // The source tag is copied from the file only when the engine has source tags enabled;
        // otherwise it stays empty.
        String source_tag = "";
        if (downloadEngine.isSourceTagEnabled()) {
            source_tag = fileInfo.getSourceTagOrEmpty();
        }

        String source = fileInfo.getSourceTag();
        int threadCounts = fileInfo.getThreadCount();
        String qualityTag = null;
        // Priorities 8 and 10, which HashTypeHelper maps to hash type 2, skip this block: they
        // keep the file's own thread count and source, and qualityTag stays null. For other
        // priorities the thread count field holds a quality value, so a value of 3 gives
        // threadCounts 4. The tag is looked up unless the value equals QUALITY_NONE.
        if (fileInfo.getPriority() != 8 && fileInfo.getPriority() != 10) {
            int qualityValue = fileInfo.getThreadCount();
            if (qualityValue != AudioQuality.QUALITY_NONE.getValue()) {
                qualityTag = AudioQuality.getQualityTag(qualityValue);
            }
            threadCounts = qualityValue + 1;
            // A low-quality m4a file is sent with an empty source.
            if (fileInfo.getThreadCount() == AudioQuality.QUALITY_LOW.getValue() && "m4a".equals(fileInfo.getMimeType())) {
                source = "";
            }
        }

        int hashType = HashTypeHelper.toHashType(fileInfo.getPriority());

        DownloadFileInfo downloadFileInfo = new DownloadFileInfo(String.valueOf(fileInfo.getFileId()), fileInfo.getTempPath(),
                fileInfo.getSourceUrls(), new String[0], source_tag, source, fileInfo.getMimeType(),
                fileInfo.getExpectedSize(), fileInfo.isAllowRange(), threadCounts, fileInfo.getContentId(),
                fileInfo.getTaskType(), fileInfo.getQualityTag(),
                fileInfo.getStartOffset(), fileInfo.getStreamSource(), fileInfo.isStreamable(),
                fileInfo.getRetryCount(), fileInfo.getHashType(), hashType, fileInfo.isOnline(),
                fileInfo.getRefererUrl(), fileInfo.getStorageKey());

        downloadFileInfo.setSingleCall(isBugForSingleCall);
        downloadFileInfo.setMultiThread(fileInfo.isMultiThread());
        downloadFileInfo.setHugeInfo(fileInfo.getHugeInfo());
        downloadFileInfo.setSeekable(fileInfo.isSeekable());
        downloadFileInfo.setCloudVersion(fileInfo.getCloudVersion());
        downloadFileInfo.setRemoteUrls(fileInfo.getRemoteUrl(), fileInfo.getRemoteUrlAlt(), fileInfo.getRemoteUrlBackup(),
                fileInfo.isUseNoDelay());
        downloadFileInfo.setMggKey(fileInfo.getMggKey());
        downloadFileInfo.setSavePath(fileInfo.getSavePath());
        // Replaces the quality tag passed to the constructor with the one computed above, so
        // priorities 8 and 10 end with null here.
        downloadFileInfo.setQualityTag(qualityTag);
        if(DebugLog.isLogging){
            downloadFileInfo.setDebug(true);
        }

        return downloadFileInfo;
    }


    public static int getMaxConnections(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 138005889675283L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The mobile setting is the default; the telecom setting replaces it when CarrierUtils
        // reports the current carrier as telecom. Both are read from ConfigManager2 as ints.
        int maxConnections = ConfigManager2.getInstance().getInt(CommonConfigKeys.p2pMobileSwitch);
        if(CarrierUtils.isCurrentTelecom()){
            maxConnections = ConfigManager2.getInstance().getInt(CommonConfigKeys.p2pTelecomSwitch);
        }
        return maxConnections;
    }

    /**
     * @desciption 返回不同类型的代理请求。例如wifi、移动wap等等。
     */
    public static ProxyAddress getProxyByType(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 138010184642580L);
            if (result.isSupported) {
                return (ProxyAddress) result.result;
            }
        }
        // Type names match without regard to case. Each named type maps to a fixed gateway on port
        // 80, and cmwap, 3gwap and uniwap share one host.
        if ("ctwap".equalsIgnoreCase(type)) {
            return new ProxyAddress("10.0.0.200", 80);
        } else if ("cmwap".equalsIgnoreCase(type)) {
            return new ProxyAddress("10.0.0.172", 80);
        } else if ("3gwap".equalsIgnoreCase(type)) {
            return new ProxyAddress("10.0.0.172", 80);
        } else if ("uniwap".equalsIgnoreCase(type)) {
            return new ProxyAddress("10.0.0.172", 80);
        }

        // Any other type falls back to the system default proxy; an empty host or a port of 0 or
        // less means no proxy and returns null.
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        if (!TextUtils.isEmpty(host) && port > 0) {
            return new ProxyAddress(host, port);
        }
        return null;
    }
    

    /** The extra info string the engine is started with; the tree gives nothing to put in it. */
    public static String getExtraInfo() {
        return "";
    }

	public static String getNetworkTypeName(int networkType) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(networkType, null, 138014479609877L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String typeName = "";
		// Only 1, 3 and 4 have names; any other value, such as 2, returns the empty string.
		switch (networkType) {
		case 1:
			typeName = "4g";
			break;
		case 3:
			typeName = "3g";
			break;
		case 4:
			typeName = "2g";
			break;
		}
		
		return typeName;
	}
}
