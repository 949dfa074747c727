/*
 * Holds only a type number, set once at construction and returned unchanged by getType.
 */
package app.mine.model;

import com.zaltatro.pulu.main.bean.ICollectList;

public class CollectTypeItem implements ICollectList {

  private final int type;

  public CollectTypeItem(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

}
