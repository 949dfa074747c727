package com.zaltatro.shortvideo.media.json;

import android.text.TextUtils;

import com.zaltatro.shortvideo.media.api.effect.PictureTemplateFrameParamNode;
import com.zaltatro.shortvideo.media.base.utils.FileUtils;
import com.zaltatro.shortvideo.media.utils.GsonUtil;

import java.util.List;

/**
 * A picture template read from its JSON file: the frame rate and one node a frame, e.g.
 * {"frameRate": 25, "frames": [{"layerIndex": 0, "gaussAngleParam": 0, "blurRadiusParam": 8,
 * "rotateParam": 0, "scaleParam": 1, "translateXParam": 0, "translateYParam": 0}]}.
 * A missing or unreadable file gives no frames.
 */
public class PictureTemplateJsonParam {
    /**
     * Stays 0 when the file is missing, empty or unparsable.
     */
    public int frameRate;
    /**
     * Null, not empty, in those same cases, so callers must check.
     */
    private List<PictureTemplateFrameParamNode> frames;

    /**
     * Its field names are the JSON keys.
     */
    private static class Template {
        int frameRate;
        List<PictureTemplateFrameParamNode> frames;
    }

    public PictureTemplateJsonParam(String templateJsonFilePath) {
        String json = FileUtils.getFileString(templateJsonFilePath);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A null result leaves frameRate 0 and frames null.
        Template template = GsonUtil.jsonToObj(json, Template.class);
        if (template != null) {
            frameRate = template.frameRate;
            frames = template.frames;
        }
    }

    public List<PictureTemplateFrameParamNode> getPictureTemplateFrameParamNodeList() {
        return frames;
    }

    /** The template's length in seconds: its frames at its frame rate, 0 without either. */
    public float getDuration() {
        if (frameRate <= 0 || frames == null) {
            return 0f;
        }
        // Float division keeps fractions, e.g. 50 frames at 25 gives 2.0 seconds and 30 at 25
        // gives 1.2.
        return frames.size() / (float) frameRate;
    }
}
