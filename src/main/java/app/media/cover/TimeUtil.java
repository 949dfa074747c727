/*
 * Builds timing parameters for image motion and clip transitions from a list of
 * MaterialEditPlayerItem, and sums clip durations taken from getClipValidDuration. The sums work
 * on a given list or on the material list held by SyveNorSessionManager. The session-backed
 * methods delegate to the list-based ones, except getClipDurationThrough, which has its own loop
 * and includes the clip at the index. Transition nodes store the summed values divided by 1000.
 */
package app.media.cover;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class TimeUtil {
    /**
     * Returns an empty MotionParamNode when motionType is -100 or the list is null or empty, and
     * null when the list holds no images; otherwise it returns one entry per image. The method is
     * already static synchronized, so the inner block re-enters the same TimeUtil.class monitor.
     */
    public static synchronized MotionParamNode buildMotionParams(ArrayList<MaterialEditPlayerItem> playerItems, int motionType) {
        MotionParamNode motionParams;
        synchronized (TimeUtil.class) {
            if (motionType != -100 && playerItems != null && playerItems.size() > 0) {
                int imageCount = 0;
                Iterator<MaterialEditPlayerItem> iterator = playerItems.iterator();
                while (iterator.hasNext()) {
                    MaterialEditPlayerItem item = iterator.next();
                    if (item.isImage()) {
                        imageCount++;
                    }
                }
                if (imageCount == 0) {
                    motionParams = null;
                } else {
                    float[] duration = new float[imageCount];
                    float[] start = new float[imageCount];
                    int[] type = new int[imageCount];
                    int[] motionTypes = {0, 1, 3};
                    Random random = new SecureRandom();
                    int j = 0;
                    for (int i = 0; i < playerItems.size(); i++) {
                        if (playerItems.get(i).isImage()) {
                            // start uses the item's position in the full list, not its position
                            // among images: images at positions 0 and 3 get starts 0 and 6, each
                            // with duration 1.
                            start[j] = i * 2;
                            duration[j] = 1.0f;
                            if (motionType == 100) {
                                // Motion type 100 picks 0, 1 or 3 at random for each image; any
                                // other value is used as given.
                                type[j] = motionTypes[random.nextInt(3)];
                            } else {
                                type[j] = motionType;
                            }
                            j++;
                        }
                    }
                    motionParams = new MotionParamNode();
                    motionParams.duration = duration;
                    motionParams.start = start;
                    motionParams.type = type;
                }
            } else {
                motionParams = new MotionParamNode();
            }
        }
        return motionParams;
    }

    /**
     * Returns null when the list is null or transitionType is -1; otherwise it returns one node
     * per item, including the last. result starts empty, so the loop always runs from index 0.
     */
    public static ArrayList<TranslateParamNode> buildTranslateParams(ArrayList<MaterialEditPlayerItem> playerItems, int transitionType) {
        if (playerItems == null || transitionType == -1) {
            return null;
        }
        ArrayList<TranslateParamNode> result = new ArrayList<>();
        if (result.size() < playerItems.size()) {
            int i = result.size();
            while (i < playerItems.size()) {
                TranslateParamNode node = new TranslateParamNode();
                // Half the transition length centres the window on the boundary after clip i.
                // Example: clips of 3000 and 1500 give min 1500, transition 700, half 350; the
                // boundary is at 3000, so the node spans 2.65 to 3.35. A -1 result halves to 0
                // under integer division, giving a zero-length window.
                long duration = computeTransitionDuration(playerItems, i) / 2;
                long endTime = sumClipDurationBefore(playerItems, i + 1);
                node.startTime = (((float) endTime) - ((float) duration)) / 1000.0f;
                node.endTime = (((float) endTime) + ((float) duration)) / 1000.0f;
                node.filterType = transitionType;
                result.add(node);
                i++;
            }
            return result;
        }
        return result;
    }

    /**
     * Sums clips 0 through index inclusive, stopping early at the end of the list.
     */
    public static long getClipDurationThrough(int index) {
        List<MaterialEditPlayerItem> materials = SyveNorSessionManager.getInstance().getMaterialList();
        long duration = 0;
        for (int i = 0; i < materials.size() && i <= index; i++) {
            duration += materials.get(i).getClipValidDuration();
        }
        return duration;
    }

    public static long getClipDurationBefore(int index) {
        return sumClipDurationBefore(SyveNorSessionManager.getInstance().getMaterialList(), index);
    }

    /**
     * Sums only the clips strictly before index; index 0 or an empty list gives 0, and an index
     * past the end sums every clip.
     */
    public static long sumClipDurationBefore(List<MaterialEditPlayerItem> materials, int index) {
        long duration = 0;
        for (int i = 0; i < materials.size() && i < index; i++) {
            duration += materials.get(i).getClipValidDuration();
        }
        return duration;
    }

    public static long getTransitionDuration(int index) {
        return computeTransitionDuration(SyveNorSessionManager.getInstance().getMaterialList(), index);
    }

    /**
     * Uses the shorter of this clip and the next; the last clip is compared with 0. Tiers: 2000 or
     * more gives 1000; above 1800 gives 900, above 1600 gives 800, above 1400 gives 700, above
     * 1200 gives 600, 1000 to 1200 gives 500, 500 to 999 gives 400, and below 500 gives -1. An
     * index outside the list throws from get.
     */
    public static long computeTransitionDuration(List<MaterialEditPlayerItem> materials, int index) {
        long clipDuration = Math.min(materials.get(index).getClipValidDuration(), materials.size() > index + 1 ? materials.get(index + 1).getClipValidDuration() : 0);
        if (clipDuration >= 2000) {
            return 1000;
        }
        if (clipDuration < 1000) {
            return clipDuration < 500 ? -1 : 400;
        }
        if (clipDuration > 1800) {
            return 900;
        }
        if (clipDuration > 1600) {
            return 800;
        }
        if (clipDuration > 1400) {
            return 700;
        }
        return clipDuration > 1200 ? 600 : 500;
    }
}
