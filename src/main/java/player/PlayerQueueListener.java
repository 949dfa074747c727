/*
 * Queue-change listener that holds the player manager passed to its constructor in a public final
 * field.
 */
package player;

import com.zaltatro.common.player.manager.PlayQueue;
import com.zaltatro.framework.service.KGPlayerManager;

/**
 * 播放队列变化监听器
 */
public final class PlayerQueueListener implements PlayQueue.OnQueueChangeListener {

	public final KGPlayerManager player;

	public PlayerQueueListener(KGPlayerManager player) {
		this.player = player;
	}

}
