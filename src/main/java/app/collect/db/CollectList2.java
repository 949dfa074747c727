/*
 * Holds one collection list as a plain value object. All 25 fields are set through the
 * constructor, and setIsDef is the only setter. CollectListDao.cursorToCollectList builds
 * instances from database rows, and CollectListDao.fillValues reads the getters back into columns.
 * Most flag fields are raw ints that nothing here interprets; only isDef is tested, by isDefault.
 */
package app.collect.db;

import java.util.List;

public class CollectList2 {
    private long listId;//列表标识ID
    private String createGid;//创建者的globalcollectionId
    private String globalCollectionId;//列表的globalCollectionId
    private String name;//列表名称
    /**
     * Changed together with count by CollectListDao.updateCount, so the stored version and item
     * count move in one update.
     */
    private long listVer;//列表版本号
    /**
     * Every CollectListDao query orders its rows by this column, so it decides which row the
     * single-result queries return.
     */
    private int sort;
    private int count;
    private long source;//来源
    private long createUserId;//创建者用户id
    private long createListId;//列表原始id
    private String createUserPic;//列表创建者头像
    private int type;//列表类型
    private int isDef;//是否默认,默认为2
    private String pic;//列表图片
    /**
     * Written to the tags column as a JSON array of tag_id/tag_name objects; a null list is
     * written as an empty string and read back as an empty list.
     */
    private List<CollectTag> tags;//列表标签
    private String intro;//列表简介
    private int isPri;//是否隐私
    private int isDrop;//是否下线
    private int isDel;//是否删除
    private int pubType;//发布状态
    private int status;//状态
    private int isFeatured;//是否精选
    /**
     * Written as one string through CollectDao.joinChords with ',' and read back by splitting that
     * string on commas.
     */
    private List<String> authors;//作者
    private int isCustomPic;//列表图片是否自定义
    private long collectTime;//收藏时间

    /**
     * Only changes this object; CollectListDao.updateIsDef is the call that changes the stored
     * row.
     */
    public void setIsDef(int isDef) {
        this.isDef = isDef;
    }

    /**
     * Parameter order matches the column order passed in CollectListDao.cursorToCollectList. Many
     * neighbouring parameters share the int or long type, so two swapped arguments still compile.
     */
    public CollectList2(long listId, String createGid, String globalCollectionId, String name, long listVer,
                        int sort, int count, long source,
                        long createUserId, long createListId, String createUserPic, int type, int isDef, String pic, List<CollectTag> tags, String intro,
                        int isPri, int isDrop, int isDel, int pubType, int status, int isFeatured, List<String> authors, int isCustomPic, long collectTime) {
        this.listId = listId;
        this.createGid = createGid;
        this.globalCollectionId = globalCollectionId;
        this.name = name;
        this.listVer = listVer;
        this.sort = sort;
        this.count = count;
        this.source = source;
        this.createUserId = createUserId;
        this.createListId = createListId;
        this.createUserPic = createUserPic;
        this.type = type;
        this.isDef = isDef;
        this.pic = pic;
        this.tags = tags;
        this.intro = intro;
        this.isPri = isPri;
        this.isDrop = isDrop;
        this.isDel = isDel;
        this.pubType = pubType;
        this.status = status;
        this.isFeatured = isFeatured;
        this.authors = authors;
        this.isCustomPic = isCustomPic;
        this.collectTime = collectTime;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public int getCount() {
        return count;
    }

    public String getCreateUserPic() {
        return createUserPic;
    }

    public String getGlobalCollectionId() {
        return globalCollectionId;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsCustomPic() {
        return isCustomPic;
    }

    public int getIsDef() {
        return isDef;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsDrop() {
        return isDrop;
    }

    public int getIsFeatured() {
        return isFeatured;
    }

    public int getIsPri() {
        return isPri;
    }

    public String getCreateGid() {
        return createGid;
    }

    public long getCreateListId() {
        return createListId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public long getListVer() {
        return listVer;
    }

    public long getListId() {
        return listId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getPubType() {
        return pubType;
    }

    public int getSort() {
        return sort;
    }

    public long getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public List<CollectTag> getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    /**
     * True only when isDef is 2, the same value CollectListDao.queryDefault selects on. The 0 that
     * cursorToCollectList uses for a missing is_def column, and any other value, count as not
     * default.
     */
    public boolean isDefault() {
        return isDef == 2;
    }
}
