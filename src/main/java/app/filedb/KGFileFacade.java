/*
 * Routes reads and writes for file records, their holders and their download info to three static
 * DAOs: KGFileDao, FileHolderDao and DownloadInfoDao. Every method opens with the same hook: when
 * SwordSwitches.switches2 is non-null its arguments go to SwordProxy, and a result marked
 * isSupported is cast and returned in place of the method's own body. Most methods then delegate
 * in one call. The ones with logic of their own are createFile, the delete methods and the
 * holder-type grouping methods. createFile fills a KGFile, including T9 digit forms of singer and
 * title. The delete methods clear the file row before its holder and download rows. The class
 * keeps no state of its own.
 */
package app.filedb;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.common.utils.PhoneTextUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.filetask.FileHolderType;
import download.db.DownloadInfoDao;
import download.db.FileHolderDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件库的外观类。<br>
 */
public class KGFileFacade {

	/**
	 * 分组拿到filehoder，按fileId分组；没有持有者时返回null
	 */
	public static Map<Long, List<FileHolder>> groupFileHoldersById(List<Long> fileIds) {
		// A supported proxy result is returned through an unchecked cast and the holder query
		// below is skipped, as in every method of this class.
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileIds, null, 137159781105174L);
			if (sp.isSupported) 
				return (Map<Long, List<FileHolder>>)sp.result;
		}
		// One query fetches holders for all ids at once, and they are bucketed by getTaskId(),
		// with a list created the first time a key is seen; null entries are skipped. Example:
		// holders with task ids 5, 7, 5 give {5: [first, third], 7: [second]}. A null or empty
		// query result returns null rather than an empty map.
		List<FileHolder> holders = FileHolderDao.queryByFileIds(fileIds);
		if (holders != null && holders.size() > 0) {
			Map<Long, List<FileHolder>> map = new HashMap<Long, List<FileHolder>>();
			for (int i = 0; i < holders.size(); i++) {
				FileHolder holder = holders.get(i);
				if (holder != null) {
					List<FileHolder> holderList = map.get(holder.getTaskId());
					if (holderList == null) {
						holderList = new ArrayList<FileHolder>();
						map.put(holder.getTaskId(), holderList);
					}
					holderList.add(holder);
				}
			}
			return map;
		} else
			return null;
	}

	/**
	 * 通过{@link KGFile}的主键fileId，获取相应的数据。<br>
	 */
	public static List<KGFile> getFilesByIds(long[] ids) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(ids, null, 137138306268689L);
			if (sp.isSupported) 
				return (List<KGFile>)sp.result;
		}
		// Asks the DAO for a List; getFileArrayByIds below takes the same ids but asks for an
		// array.
		return KGFileDao.getFilesByIds(ids);
	}
	
	/**
	 * 通过本地文件路径获取KGFile。
	 */
	public static List<KGFile> getFilesByPath(String path) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(path, null, 137142601235986L);
			if (sp.isSupported) 
				return (List<KGFile>)sp.result;
		}
		// Delegates to the DAO's prefix lookup and returns a list, while getFileByPath below
		// returns a single record.
		return KGFileDao.getFilesByPathPrefix(path);
	}

	/**
	 * 通过{@link KGFile}的主键fileId，获取相应的数据。<br>
	 */
	public static KGFile[] getFileArrayByIds(long[] ids) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(ids, null, 137185550909460L);
			if (sp.isSupported) 
				return (KGFile[])sp.result;
		}
		return KGFileDao.getFileArrayByIds(ids);
	}

	/**
	 * 根据文件的地址获取这个文件。
	 */
	public static KGFile getFileByPath(String path) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(path, null, 137189845876757L);
			if (sp.isSupported) 
				return (KGFile)sp.result;
		}
		return KGFileDao.getFileByPath(path);
	}

	/**
	 * 根据传入的文件集合获取文件信息列表
	 */
	public static ArrayList<KGFile> getFilesFromCollection(Collection<KGFile> files) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(files, null, 137215615681043L);
			if (sp.isSupported) 
				return (ArrayList<KGFile>)sp.result;
		}
		// The whole collection goes to KGFileDao.resolveFiles, which supplies the ArrayList
		// returned here.
		return KGFileDao.resolveFiles(files);
	}

	/**
	 * 获取指定类型的持有者列表
	 */
	public static List<FileHolder> getFileHoldersByType(int type) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(type, null, 137155486137877L);
			if (sp.isSupported) 
				return (List<FileHolder>)sp.result;
		}
		return FileHolderDao.queryByHolderType(type);
	}

	/**
	 * 获取与holder相关的持有者列表
	 */
	public static List<FileHolder> getFileHoldersOf(FileHolder holder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(holder, null, 137151191170580L);
			if (sp.isSupported) 
				return (List<FileHolder>)sp.result;
		}
		// The DAO lookup is given the whole holder object, not one of its fields.
		return FileHolderDao.queryByHolder(holder);
	}

	/**
	 * 获得包含某个文件fileId的持有者
	 */
	public static List<FileHolder> getFileHoldersByFileId(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileId, null, 137224205615637L);
			if (sp.isSupported) 
				return (List<FileHolder>)sp.result;
		}
		return FileHolderDao.queryByFileId(fileId);
	}

	public static void insertDownloadInfo(long fileId, long taskId, String eTag, String downloadUrl, String savePath, long contentLength, String lastModify,
			String fileType) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxyALotArgs(new Object[]{fileId, taskId, eTag, downloadUrl, savePath, contentLength, lastModify, fileType}, null, 137112536464403L);
			if (sp.isSupported) 
				return ;
		}

		// Writes one download-info row tying fileId to taskId with the eTag, URL, save path,
		// length, last-modified text and file type; the method is void, so the DAO's outcome is
		// not passed back.
		DownloadInfoDao.insertInfo(fileId, taskId, eTag, downloadUrl, savePath, contentLength, lastModify, fileType);
	}

	public static boolean hasFileHolder(long fileId, FileHolder holder) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(fileId, holder, null, 137069586790929L);
			if (sp.isSupported) 
				return (Boolean)sp.result;
		}

		// Matches on fileId plus the holder's getFileType() only, so any holder of that type
		// counts, and holder must be non-null because its type is read here. A null or empty query
		// result gives false.
		List<FileHolder> temp = FileHolderDao.queryByFileIdAndType(fileId, holder.getFileType());
		if (temp != null && temp.size() > 0) {
			return true;
		}
		return false;
	}

	/***
	 * 保存文件（KGFile）的信息，未保存过的文件返回false
	 */
	public static boolean saveFile(KGFile file) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(file, null, 137181255942163L);
			if (sp.isSupported) 
				return (Boolean)sp.result;
		}
		return KGFileDao.updateFileInfo(file);
	}

	public static KGFileDownloadInfo getDownloadInfo(long fileId, String tag, int type) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy3Arg(fileId, tag, type, null, 137052406921237L);
			if (sp.isSupported) 
				return (KGFileDownloadInfo)sp.result;
		}

		// tag and type go to a query keyed by quality and hash, together with the file id.
		return DownloadInfoDao.queryByQualityAndHash(fileId, tag, type);
	}

	public static void updateDownloadSizes(long fileId, long currentSize, long contentLength) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy3Arg(fileId, currentSize, contentLength, null, 137108241497106L);
			if (sp.isSupported) 
				return ;
		}

		// Both sizes are written together for fileId; currentSize is not compared with
		// contentLength here.
		DownloadInfoDao.updateSizes(fileId, currentSize, contentLength);
	}

	public static void updateExtName(long fileId, String extName) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(fileId, extName, null, 137099651562512L);
			if (sp.isSupported) 
				return ;
		}

		KGFileDao.updateExtName(fileId, extName);
	}

	public static void updateFileMap(Map<Long, KGFile> updateMap) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(updateMap, null, 137172666007569L);
			if (sp.isSupported) 
				return ;
		}

		// The map is handed whole to one batch path-update call.
		KGFileDao.batchUpdateFilePaths(updateMap);
	}

	public static void updateFile(KGFile updateFile) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(updateFile, null, 137146896203283L);
			if (sp.isSupported) 
				return ;
		}

		KGFileDao.updateFileRecord(updateFile);
	}

	public static void updateMusicLinkSources(KGFile[] arry) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(arry, null, 137202730779152L);
			if (sp.isSupported) 
				return ;
		}

		KGFileDao.updateMusicLinkSources(arry);
	}

	public static long createFile(String path, String fileName, int fileType, int bitrate, long duration, String album, String albumPinyin,
			String albumDigit, String albumDigitSimple, long fileLength, String mediumResource, String id3Data, String hash, String channel) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxyALotArgs(new Object[]{path, fileName, fileType, bitrate, duration, album, albumPinyin, albumDigit, albumDigitSimple, fileLength, mediumResource, id3Data, hash, channel}, null, 137048111953940L);
			if (sp.isSupported) 
				return (Long)sp.result;
		}

		// The record is built in memory and inserted once at the end; the long returned is
		// whatever insertFile yields for the new row.
		KGFile file = new KGFile();
		file.setFilePath(path);
		// The file name is split into base name and extension, while the title fields below are
		// derived from the full fileName argument.
		file.setFileName(FileUtil.getBaseName(fileName));
		file.setExtName(FileUtil.getExtension(fileName));
		file.setClassId(fileType);
		file.setDuration(duration);
		file.setBitrate(bitrate);
		// path serves as both the file path and the source.
		file.setSource(path);
		// id3Data is stored as the singer and is also the input to the singer pinyin and digit
		// fields below.
		file.setSinger(id3Data);
		file.setHash(hash);
		file.setAlbumName(album);
		file.setPinyinAlbum(albumPinyin);
		file.setDigitName(albumDigit);
		file.setDigitNameSimple(albumDigitSimple);
		file.setFileSize(fileLength);
		file.setMimeType(mediumResource);

		// The split result is indexed at 0 and 1, so it must hold at least two strings: index 0
		// feeds the simple pinyin and its T9 digits, index 1 the full pinyin and its T9 digits.
		String singer[] = PhoneTextUtils.splitMixedText(id3Data);
		String singerDigitSimple = PhoneTextUtils.toT9Digits(singer[0].toCharArray());
		String singerDigit = PhoneTextUtils.toT9Digits(singer[1].toCharArray());
		file.setSingerPinyinNameSimple(singer[0]);
		file.setSingerPinyinName(singer[1]);
		file.setSingerDigitNameSimple(singerDigitSimple);
		file.setSingerDigitName(singerDigit);

		// Title pinyin is taken from the file name.
		String title[] = PhoneTextUtils.splitMixedText(fileName);
		// Same mapping as for the singer: index 0 goes to the simple song fields, index 1 to the
		// full ones.
		String titleDigitSimple = PhoneTextUtils.toT9Digits(title[0].toCharArray());
		String titleDigit = PhoneTextUtils.toT9Digits(title[1].toCharArray());
		file.setSongPinyinNameSimple(title[0]);
		file.setSongPinyinName(title[1]);
		file.setSongDigitNameSimple(titleDigitSimple);
		file.setSongDigitName(titleDigit);
		file.setFileState(1);
		// A null or empty channel leaves the channel id as a new KGFile holds it.
		if (!TextUtils.isEmpty(channel)) {
			file.setChannelId(channel);
		}

		return KGFileDao.insertFile(file);
	}

	public static boolean addHolder(long fileId, FileHolder holder) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(fileId, holder, null, 137073881758226L);
			if (sp.isSupported) 
				return (Boolean)sp.result;
		}

		// Inserts a holder row with the holder's name and type; the insert returns -1 when it fails.
		return FileHolderDao.insertHolder(fileId, holder.getPath(), holder.getFileType()) != -1;
	}

	public static int insertDownloadInfos(KGFileDownloadInfo[] infos) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(infos, null, 137211320713746L);
			if (sp.isSupported) 
				return (Integer)sp.result;
		}

		// Returns the int from the DAO unchanged.
		return DownloadInfoDao.insertInfos(infos);

	}

	public static int addHolderBatch(List<Long> fileIds, String fileHolderName, int fileHolderType) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy3Arg(fileIds, fileHolderName, fileHolderType, null, 137207025746449L);
			if (sp.isSupported) 
				return (Integer)sp.result;
		}

		// Takes a List of ids, where addHolderToFiles below takes a long[] and calls a different
		// DAO method with the same name and type arguments.
		return FileHolderDao.addHolders(fileIds, fileHolderName, fileHolderType);

	}

	public static int addHolderToFiles(long[] fileIds, String fileHolderName, int fileHolderType) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy3Arg(fileIds, fileHolderName, fileHolderType, null, 137219910648340L);
			if (sp.isSupported) 
				return (Integer)sp.result;
		}

		return FileHolderDao.insertHolders(fileIds, fileHolderName, fileHolderType);
	}

	/**
	 * 新增文件列表
	 */
	public static void insertFiles(KGFile[] files) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(files, null, 137194140844054L);
			if (sp.isSupported) 
				return ;
		}

		// Sends the whole array in one DAO call, where insertFilesBatch below goes through
		// insertFilesInChunks.
		KGFileDao.bulkInsertFiles(files);
	}

	/**
	 * 分批新增文件列表
	 */
	public static void insertFilesBatch(KGFile[] files) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(files, null, 137198435811351L);
			if (sp.isSupported) 
				return ;
		}

		KGFileDao.insertFilesInChunks(files);
	}

	/**
	 * 新增文件及其持有者，file为null时返回-1
	 */
	public static long addFileHolder(KGFile file, FileHolder sf) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(file, sf, null, 137116831431700L);
			if (sp.isSupported) 
				return (Long)sp.result;
		}

		// Only file is checked; sf goes to the DAO as given.
		if (file == null) {
			return -1;
		}
		return KGFileDao.insertFileWithHolder(file, sf);
	}

	/**
	 * 删除文件:先删文件，然后删除持有者、下载
	 */
	public static boolean deleteFileById(long fileId) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileId, null, 137121126398997L);
			if (sp.isSupported) 
				return (Boolean)sp.result;
		}

		// The three deletes run as separate calls in this order, and only the file-row result
		// decides the return value. Example: if deleteById2 returns 0 while holder and download
		// rows are removed, the method still returns false; any nonzero count gives true.
		int succ = KGFileDao.deleteById2(fileId);
		FileHolderDao.deleteByFileId(fileId);
		DownloadInfoDao.deleteById(fileId);
		return succ != 0 ? true : false;
	}

	/**
	 * 删除文件列表及其持有者、下载信息
	 */
	public static void deleteFilesByIds(long[] fileIds) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileIds, null, 137129716333591L);
			if (sp.isSupported) 
				return ;
		}

		// Same file, holder, download order as deleteFileById, but nothing is returned.
		KGFileDao.deleteByIds2(fileIds);
		FileHolderDao.deleteByFileIds(fileIds);
		DownloadInfoDao.deleteByIds(fileIds);
	}

	/**
	 * 删除文件列表及其持有者、下载信息，始终返回false
	 */
	public static boolean removeFilesByIds(long[] fileIds) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileIds, null, 137125421366294L);
			if (sp.isSupported) 
				return (Boolean)sp.result;
		}

		KGFileDao.deleteByIds2(fileIds);
		FileHolderDao.deleteByFileIds(fileIds);
		// Download rows go through deleteIdsSilently here, where deleteFilesByIds uses
		// deleteByIds.
		DownloadInfoDao.deleteIdsSilently(fileIds);
		return false;
	}

	public static void deleteHolder(FileHolder holder) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(holder, null, 137086766660117L);
			if (sp.isSupported) 
				return ;
		}

		FileHolderDao.deleteHolder(holder);
	}

	public static void deleteHoldersByType(int type) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(type, null, 137091061627414L);
			if (sp.isSupported) 
				return ;
		}

		// Deletion is keyed by holder type alone, with no file id.
		FileHolderDao.deleteByHolderType(type);

	}

	public static void deleteHolderForFile(long fileId, FileHolder holder) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(fileId, holder, null, 137078176725523L);
			if (sp.isSupported) 
				return ;
		}

		// Only the holder's getFileType() is used, so removal for this file goes by type, not by
		// that holder's path; holder must be non-null.
		FileHolderDao.deleteByFileIdAndType(fileId, holder.getFileType());

	}

	public static void deleteHoldersForFiles(long[] fileIds, FileHolder holder) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(fileIds, holder, null, 137082471692820L);
			if (sp.isSupported) 
				return ;
		}

		// All ids go in one DAO call together with the holder's type; holder must be non-null.
		FileHolderDao.deleteHoldersInBatch(fileIds, holder.getFileType());
	}

	/**
	 * 按歌曲hash和mixId查询文件
	 */
	public static List<KGFile> getFilesByHash(String hash, long mixId) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(hash, mixId, null, 137035227052049L);
			if (sp.isSupported) 
				return (List<KGFile>)sp.result;
		}

		// hash and mixId are passed together to a single query.
		return KGFileDao.getFilesByMix(hash, mixId);
	}

	/**
	 * 按过滤器查询目的文件夹下的文件
	 */
	public static KGFile findFileWithFilter(String dir, long recent, int recentPlayType, KGFileDao.FileFilterOne fileFilterOne) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy4Arg(dir, recent, recentPlayType, fileFilterOne, null, 137039522019346L);
			if (sp.isSupported) 
				return (KGFile)sp.result;
		}

		// dir, recent and recentPlayType go to the DAO along with the filter, which yields one
		// KGFile.
		return KGFileDao.getFileByQuality(dir, recent, recentPlayType, fileFilterOne);
	}

	public static KGFile getFileById(@IntRange(from = 0) long fileId) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileId, null, 137026637116951L);
			if (sp.isSupported) 
				return (KGFile)sp.result;
		}

		// Same DAO call as loadFileById; the two differ only in the proxy id they pass.
		return KGFileDao.getFileById(fileId);
	}

	public static KGFile findFileByFilter(String path, KGFileDao.FileFilterOne filter) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(path, filter, null, 137030932084752L);
			if (sp.isSupported) 
				return (KGFile)sp.result;
		}

		// path and filter go to a lookup by user key.
		return KGFileDao.getFileByUserKey(path, filter);
	}

	public static List<KGFileDownloadInfo> getDownloadInfosByType(int type) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(type, null, 137056701888534L);
			if (sp.isSupported) 
				return (List<KGFileDownloadInfo>)sp.result;
		}

		return DownloadInfoDao.queryByHolderType(type);
	}

	public static List<KGFileDownloadInfo> getDownloadInfosByIds(List<Long> list) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(list, null, 137065291823632L);
			if (sp.isSupported) 
				return (List<KGFileDownloadInfo>)sp.result;
		}

		return DownloadInfoDao.queryByIds(list);
	}

	public static KGFileDownloadInfo getDownloadInfoById(long fileId) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileId, null, 137060996855831L);
			if (sp.isSupported) 
				return (KGFileDownloadInfo)sp.result;
		}

		return DownloadInfoDao.queryById(fileId);
	}

	public static KGFile loadFileById(long fileId) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileId, null, 137134011301392L);
			if (sp.isSupported) 
				return (KGFile)sp.result;
		}

		// Identical to getFileById apart from the proxy id and the missing range annotation.
		return KGFileDao.getFileById(fileId);
	}

	/**
	 * 分组查找文件对应的持有者类型
	 */
	public static Map<Long, List<FileHolderType>> getFileTypesByIds(List<Long> fileIds) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileIds, null, 137164076072471L);
			if (sp.isSupported) 
				return (Map<Long, List<FileHolderType>>)sp.result;
		}

		// Builds on groupFileHoldersById, so keys are the holders' task ids, and a null grouping
		// makes this method return null too.
		Map<Long, List<FileHolder>> map = groupFileHoldersById(fileIds);
		if (map != null && map.size() > 0) {
			Map<Long, List<FileHolderType>> resultMap = new HashMap<Long, List<FileHolderType>>();
			for (Map.Entry<Long, List<FileHolder>> entry : map.entrySet()) {
				List<FileHolderType> types = new ArrayList<FileHolderType>();
				// The list is put in the map before it is filled, so a key whose holders are all
				// NONE still maps to an empty list.
				resultMap.put(entry.getKey(), types);
				for (FileHolder holder : entry.getValue()) {
					// Example: holder types mapping to A, NONE, A, B yield [A, B], kept in
					// first-seen order.
					FileHolderType type = FileHolderType.fromValue(holder.getFileType());
					// 跳过NONE类型，且不重复添加
					if (type != FileHolderType.FILE_HOLDER_TYPE_NONE && !types.contains(type)) {
						types.add(type);
					}
				}
			}
			return resultMap;
		}
		return null;
	}

	public static List<FileHolderType> getFileTypesById(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileId, null, 137168371040272L);
			if (sp.isSupported) 
				return (List<FileHolderType>)sp.result;
		}

		List<FileHolder> list = FileHolderDao.queryByFileId(fileId);
		List<FileHolderType> types = new ArrayList<FileHolderType>();
		for (FileHolder holder : list) {
			FileHolderType type = FileHolderType.fromValue(holder.getFileType());
			// 跳过NONE类型，且不重复添加
			if (type != FileHolderType.FILE_HOLDER_TYPE_NONE && !types.contains(type)) {
				types.add(type);
			}
		}
		// A fresh list is built on each call, with types in first-seen order.
		return types;
	}

	// 根据持有者的列表依次得到持有者的类型
	public static List<FileHolderType> getFileTypes(List<FileHolder> list) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(list, null, 137176960974866L);
			if (sp.isSupported) 
				return (List<FileHolderType>)sp.result;
		}

		List<FileHolderType> types = new ArrayList<FileHolderType>();
		// Null or empty input returns an empty list, never null, so callers can iterate the result
		// directly.
		if (ListUtil.isNullOrEmpty(list)) {
			return types;
		}
		for (FileHolder holder : list) {
			FileHolderType type = FileHolderType.fromValue(holder.getFileType());
			// 跳过NONE类型，且不重复添加
			if (type != FileHolderType.FILE_HOLDER_TYPE_NONE && !types.contains(type)) {
				types.add(type);
			}
		}
		return types;
	}
}
