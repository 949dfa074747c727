/*
 * Describes an interaction animation config: a key, a version, an extra string, a list of
 * animation items, alternative plans and a directory path. main builds a sample config in memory,
 * with a looping mouth item and a combo food item whose path ends at a point that listens to
 * mouth. It then prints the JSON string returned by JsonUtils. Nothing else in the class reads or
 * writes these public fields.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.fainteract.bean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util9.JsonUtils;

public class InteractConfigModel {
    public static final int CURRENT_VERSION = 1;

    public String key;
    public int version;
    public String extra;
    public List<InteractAnimationItem> items;
    /**
     * Nested models of the same type, so a config can carry further configs recursively.
     */
    public List<InteractConfigModel> anotherPlans;
    public String dirPath;

    public static void main(String[] args) {
        // If the SwordProxy hook handles the call, no sample is built or printed.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(args, null, 242996365254680L).isSupported) {
            return;
        }
        InteractConfigModel model = new InteractConfigModel();
        List<InteractAnimationItem> items = new ArrayList<>();
        // The list is attached before it is filled, so the later adds still show up in
        // model.items.
        model.items = items;

        InteractAnimationItem mouth = new InteractAnimationItem();
        mouth.key = "mouth";
        mouth.type = "loop";
        mouth.repeatStartFrame = 22;
        // With fps 10, 26 frames span 2.6 seconds, and repeatStartFrame 22 lies inside that range.
        mouth.frames = 26;
        mouth.fps = 10;
        mouth.width = 0.4f;
        mouth.height = 0.3f;
        mouth.sizeListen = "mouth";
        mouth.sizeListenScale = 1.5f;

        InteractPath mouthPath = new InteractPath();
        mouthPath.type = "point";
        InteractPoint mouthStart = new InteractPoint();
        mouthStart.key = "start";
        mouthStart.x = 0.5f;
        mouthStart.y = 0.5f;
        mouthStart.listen = "mouth";
        mouthStart.alwaysListen = true;
        mouthPath.points = Arrays.asList(new InteractPoint[] { mouthStart });
        mouth.path = mouthPath;

        items.add(mouth);

        InteractAnimationItem food = new InteractAnimationItem();
        food.key = "food";
        food.type = "combo";
        food.offset = 0.2f;
        food.mergePlay = true;
        food.frames = 10;
        food.fps = 10;
        food.width = 0.3f;
        food.height = 0.3f;
        food.multiResDir = Arrays.asList(new String[] { "a", "b", "c", "d", "e" });
        food.playOrder = "random";

        InteractPath food1 = new InteractPath();
        food1.type = "linear";
        food1.duration = 1000L;
        InteractPoint foodStart = new InteractPoint();
        foodStart.key = "start";
        foodStart.x = 0.5f;
        foodStart.y = 0.7f;
        foodStart.offsetMaxX = 0.1f;
        InteractPoint foodEnd = new InteractPoint();
        foodEnd.key = "end";
        foodEnd.x = 0.5f;
        foodEnd.y = 0.5f;
        // The end point listens to mouth, the same string used as the mouth item's key and as its
        // start point's listen value.
        foodEnd.listen = "mouth";
        foodEnd.alwaysListen = true;
        food1.points = Arrays.asList(new InteractPoint[] { foodStart, foodEnd });
        food.path = food1;

        items.add(food);

        System.out.println("json:" + JsonUtils.toJson(model));
    }
}
