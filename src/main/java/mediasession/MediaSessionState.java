/*
 * Holds queue items and custom actions in volatile static lists that any code can read or replace.
 */
package mediasession;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zaltatro.common.player.queuelist.QueuePage;

import java.util.ArrayList;
import java.util.List;

public class MediaSessionState {


	public static volatile List<QueuePage> queueItems = new ArrayList<>();
	public static volatile List<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
	private static boolean initialized = false;

	public static void configure(Context ctx,PlaybackStateCompat.Builder mBuilder) {

	}
}
