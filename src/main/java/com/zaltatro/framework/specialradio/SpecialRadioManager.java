/*
 * Process-wide singleton for leaving special radio playback. stopSpecialRadio acts only while
 * PlaybackServiceUtil reports special radio playing: it clears the stored entity, posts a
 * SpecialRadioStatusEvent on the default EventBus, and then asks SandCommander to refresh.
 */
package com.zaltatro.framework.specialradio;

import android.content.IntentFilter;
import android.util.SparseArray;

import com.zaltatro.framework.service.util.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import event.SpecialRadioStatusEvent;
import app.ipc2.SandCommander;

public class SpecialRadioManager {

  /**
   * volatile lets the double-checked locking in getInstance hand other threads a fully constructed
   * instance.
   */
  private volatile static SpecialRadioManager INSTANCE = null;

  public static SpecialRadioManager getInstance() {
    if (INSTANCE == null) {
      synchronized (SpecialRadioManager.class) {
        if (INSTANCE == null) {
          INSTANCE = new SpecialRadioManager();
        }
      }
    }
    return INSTANCE;
  }

  private SparseArray<WeakReference<SpecialRadioStatusChangeInterface>> statusListeners = new SparseArray<>();


  private SpecialRadioManager() {
    buildIntentFilter();
  }

  private void buildIntentFilter() {
    IntentFilter iF = new IntentFilter();
    iF.addAction("com.zaltatro.android.music.special_radio_jump_status_changed");
    iF.addAction("com.zaltatro.android.action.buy_vip_success_exit");
  }

  /**
   * 退出兆赫播放
   */
  public void stopSpecialRadio() {
    if (!PlaybackServiceUtil.isPlaySpecialRadio()) {
      return;
    }
    notifyStatusChanged(true);
    SandCommander.getInstance().requestRefresh();
  }

  /**
   * Clears the entity before posting, so subscribers that handle the event find it already null.
   * userInterface becomes the event's third flag, and it is true when stopSpecialRadio calls this
   * method.
   */
  public void notifyStatusChanged(boolean userInterface) {
    PlaybackServiceUtil.setSpecialRadioEntity(null);
    EventBus.getDefault().post(new SpecialRadioStatusEvent(false, false, userInterface));

  }


  public interface SpecialRadioStatusChangeInterface {

  }
}
