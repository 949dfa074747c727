/*
 * Contract for managing video drafts: clearing them all, deleting one by session, listing them,
 * and saving one.
 */
package com.zaltatro.modulesv.api.draft;

import com.zaltatro.modulesv.record.entity.VideoDraftEntity;

import java.util.ArrayList;

public interface IDraftManager {

  void clearAllDraft();

  void deleteDraftBySessionId(String paramString);

  /**
   * The shown implementation may return null instead of an empty list.
   */
  ArrayList<VideoDraftEntity> getDraftListByUserId(long paramLong);

  void saveDraftAsync(VideoDraftEntity paramVideoDraftEntity, boolean paramBoolean);
}
