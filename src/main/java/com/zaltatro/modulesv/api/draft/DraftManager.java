/*
 * Keeps each user's video drafts as UTF-8 JSON files ending in .draft under a per-user directory,
 * and caches the last loaded list in memory. getDraftListByUserId parses the files, deletes any
 * that fail isValid, and sorts the rest newest first. deleteDraftBySessionId only searches that
 * cached list, so it finds nothing before a load or after clearAllDraft. saveDraftAsync writes an
 * entity to its own path without touching the cache.
 */
package com.zaltatro.modulesv.api.draft;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.record.entity.VideoDraftEntity;
import com.zaltatro.modulesv.record.session.SyveNorSession;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.common.utils.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import util.FileUtils2;
import logging.Logger;

public class DraftManager implements IDraftManager {

  private final static String TAG = "DraftManager";

  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built instance.
   */
  private volatile static IDraftManager mInstance;

  /**
   * Filled by getDraftListByUserId, and null until then or after clearAllDraft.
   */
  private ArrayList mDraftList;

  /**
   * Seven days in milliseconds, 604,800,000, which still fits in an int.
   */
  private final int EXPIRED_TIME_7_DAYS = 7 * 24 * 3600 * 1000;

  public DraftManager() {

  }

  public static IDraftManager getInstance() {
    if (mInstance == null) {
      synchronized (DraftManager.class) {
        if (mInstance == null) {
          mInstance = new DraftManager();
        }
      }
    }
    return mInstance;
  }

  /**
   * A draft needs a session with an id, an existing file at its path, and an age under seven days;
   * one made eight days ago is 691,200,000 ms old and fails.
   */
  private boolean isValid(VideoDraftEntity entity) {
    SyveNorSession session = entity.session;
    return session != null
        && !TextUtils.isEmpty(session.sessionId)
        && !TextUtils.isEmpty(entity.path) && FileUtil.isExist(entity.path)
        && System.currentTimeMillis() - entity.createTime < EXPIRED_TIME_7_DAYS;
  }

  @Override
  public void clearAllDraft() {
    long userId = SvEnvInnerManager.getInstance().getMutableInfo().getUserId();
    String dirPath = SvConstantConfig.DRAFT_DIR + userId;
    File dirFile = new File(dirPath);
    if (dirFile.exists() && dirFile.isDirectory()) {
      FileUtils2.deleteDirectory(dirPath);
    }
    // Dropping the cache makes later session deletes do nothing until the list is reloaded.
    if (mDraftList != null) {
      mDraftList.clear();
      mDraftList = null;
    }
  }

  @Override
  public void deleteDraftBySessionId(String sessionId) {
    if (mDraftList != null && mDraftList.size() > 0) {
      for (int i = 0; i < mDraftList.size(); i++) {
        VideoDraftEntity entity = (VideoDraftEntity) mDraftList.get(i);
        if (entity != null && entity.session != null && TextUtils
            .equals(sessionId, entity.session.sessionId)) {
          FileUtil.deleteFile(new File(entity.path));
          // Removing and breaking at once keeps the loop index valid; only the first matching
          // draft is deleted.
          mDraftList.remove(entity);
          break;
        }
      }
    }
  }

  @Override
  public ArrayList<VideoDraftEntity> getDraftListByUserId(long userID) {
    File dir = getUserDir();

    File[] files = dir.listFiles();
    // The result is null when no draft file parses, and an empty list when every parsed draft was
    // invalid.
    mDraftList = null;
    // listFiles returns null if the directory cannot be read; no draft is loaded then.
    if (files == null) {
      return mDraftList;
    }
    for (int i = 0; i < files.length; i++) {
      File file = files[i];
      String name = file.getName();
      if (name.endsWith(".draft") && file.exists() && file.isFile()) {
        VideoDraftEntity entity = null;
        try {
          String path = file.getPath();
          Gson gson = new Gson();
          if (path.endsWith(".draft")) {
            String json = FileUtil.getFileData(path, "UTF-8");
            entity = gson.fromJson(json, VideoDraftEntity.class);
          }
        } catch (Exception e) {
          // A file that fails to read or parse is skipped and left on disk.
          e.printStackTrace();
        }
        if (entity != null) {
          boolean valid = true;
          if (mDraftList == null) {
            mDraftList = new ArrayList();
          }
          if (!isValid(entity)) {
            valid = false;
            // Invalid drafts are removed from disk as they are found.
            FileUtil.deleteFile(file);
          }

          if (valid) {
            mDraftList.add(entity);
          }
        }
      }
    }
    if (mDraftList != null) {
      // newest drafts first
      Collections.sort(mDraftList, new Comparator<VideoDraftEntity>() {
        @Override
        public int compare(VideoDraftEntity lhs, VideoDraftEntity rhs) {
          // Descending createTime, so a draft with createTime 200 sorts before one with 100.
          if (lhs.createTime < rhs.createTime) {
            return 1;
          } else if (lhs.createTime == rhs.createTime) {
            return 0;
          } else {
            return -1;
          }
        }
      });
    }
    return mDraftList;
  }

  /**
   * Returns the current user's draft directory, creating it when needed.
   */
  public File getUserDir() {
    long userId = SvEnvInnerManager.getInstance().getMutableInfo().getUserId();
    String dirPath = SvConstantConfig.DRAFT_DIR + userId;
    File dirFile = new File(dirPath);
    // A plain file in the directory's place is removed so mkdirs can create the directory.
    if (dirFile.exists() && !dirFile.isDirectory()) {
      dirFile.delete();
    }
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    return dirFile;
  }

  @Override
  public void saveDraftAsync(VideoDraftEntity entity, boolean isAsync) {
    String jsonstr = new Gson().toJson(entity);
    Logger.log(TAG, "jsonstr : " + jsonstr);
    if (FileUtil.isExist(entity.path)) {
      FileUtil.deleteFile(new File(entity.path));
    }

    {
      FileOutputStream out = null;
      OutputStreamWriter osw = null;
      BufferedWriter bw = null;
      try {
        out = new FileOutputStream(entity.path);
        osw = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        bw = new BufferedWriter(osw);
        bw.write(jsonstr);
      } catch (IOException e) {
        // The exception is only logged, so callers get no signal that the save failed.
        e.printStackTrace();
        Logger.log(TAG, "io exception");
      } finally {
        // Closing the outermost writer first flushes buffered text before the streams beneath
        // close.
        if (bw != null) {
          try {
            bw.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (osw != null) {
          try {
            osw.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
