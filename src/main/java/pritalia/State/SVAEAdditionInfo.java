/*
 * Serializable holder for the chosen audio ID and the per-layer replaceable image lists. Both
 * fields are null until they are assigned.
 */
package pritalia.State;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 在工程文件中定义的可替换的动态资源信息
 */
public class SVAEAdditionInfo implements Serializable {
    private static final long serialVersionUID = 5870338060868577220L;

    /**
     * 用户选择的音乐
     */
    public String audioID;

    /**
     * 用户自定义可替换图片
     */
    public ArrayList<SVAEAdditionLayerInfo> _userDefinelayers;

}
