/*
 * Builds a new list of the seven transition options shown in the picker grid, each with a normal
 * and a highlighted drawable, a label and the type code that the click handler passes to
 * TranslateViewModel.
 */
package syvenor.translate;

import com.zaltatro.modulesv.syvenor.entity.VideoChildFuncEntity;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

public class TranslateFuncList {

    public List<VideoChildFuncEntity> buildFuncEntities(){
        List<VideoChildFuncEntity> entityList=new ArrayList<>();
        // Type -1 marks the option placed first in the grid.
        VideoChildFuncEntity none = new VideoChildFuncEntity(R.drawable.dk_edit_icon_none_60x60,R.drawable.dk_edit_icon_none_l_60x60,"无",-1);
        VideoChildFuncEntity rotate = new VideoChildFuncEntity(R.drawable.dk_edit_icon_xz_60x60,R.drawable.dk_edit_icon_xz_l_60x60,"旋转",0);
        VideoChildFuncEntity zoom = new VideoChildFuncEntity(R.drawable.dk_edit_icon_sf_60x60,R.drawable.dk_edit_icon_sf_l_60x60,"zoom",1);
        VideoChildFuncEntity left = new VideoChildFuncEntity(R.drawable.dk_edit_icon_cc_60x60,R.drawable.dk_edit_icon_cc_l_60x60,"向左",2);
        VideoChildFuncEntity black = new VideoChildFuncEntity(R.drawable.dk_edit_icon_xz_60x60,R.drawable.dk_edit_icon_xz_l_60x60,"转黑",3);
        // List order differs from type order (index 5 holds type 5, index 6 holds type 4), and
        // icon pairs are reused across entries, so callers must use entity.type rather than the
        // grid position.
        VideoChildFuncEntity small = new VideoChildFuncEntity(R.drawable.dk_edit_icon_sf_60x60,R.drawable.dk_edit_icon_sf_l_60x60,"缩小",5);
        VideoChildFuncEntity right = new VideoChildFuncEntity(R.drawable.dk_edit_icon_cc_60x60,R.drawable.dk_edit_icon_cc_l_60x60,"向右",4);
        entityList.add(none);
        entityList.add(rotate);
        entityList.add(zoom);
        entityList.add(left);
        entityList.add(black);
        entityList.add(small);
        entityList.add(right);
        return entityList;
    }
}
