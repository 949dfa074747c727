/*
 * Builds the fixed list of five video effects, each with an id, a label, an icon path under the
 * NorvaNex icon directory and a color resource.
 */
package effect.edit;

import com.zaltatro.modulesv.syvenor.effect.entity.VideoEffectEntity;
import com.zaltatro.sveditimpl.R;

import java.io.File;
import java.util.ArrayList;

import app.norvanex.NorvaNexManager;

public class EditEffectListFactory {

    public ArrayList<VideoEffectEntity> buildEffectList() {
        String dir = NorvaNexManager.getInstance().getVeiconDir() + File.separator;
        ArrayList<VideoEffectEntity> effects = new ArrayList<>();
        // The list order is 3, 2, 1, 0, 5, not id order, and no entry has id 4; each icon is
        // sv_small_clip_<id>.png.
        effects.add(new VideoEffectEntity(3, "酷动", dir + "sv_small_clip_3.png", R.color.sv_effect_3));
        effects.add(new VideoEffectEntity(2, "出窍", dir + "sv_small_clip_2.png", R.color.sv_effect_2));
        effects.add(new VideoEffectEntity(1, "镜像", dir + "sv_small_clip_1.png", R.color.sv_effect_1));
        effects.add(new VideoEffectEntity(0, "black", dir + "sv_small_clip_0.png", R.color.sv_effect_0));
        effects.add(new VideoEffectEntity(5, "干扰", dir + "sv_small_clip_5.png", R.color.sv_effect_5));
        return effects;
    }
}
