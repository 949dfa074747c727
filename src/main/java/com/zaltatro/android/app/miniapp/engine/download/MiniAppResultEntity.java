/*
 * Holds the parsed result of a mini-app query: a status, an error text, an error code, and a
 * nested DataBean. DataBean groups install info, game or program metadata, share text and a list
 * of host strings. Most getters and setters first check SwordSwitches.switches1; when it is
 * non-null, the call goes to SwordProxy with the receiver and a fixed key. If the returned result
 * reports isSupported, a getter returns that result or a setter returns without storing; otherwise
 * the field is read or written directly. The nested types separate_package_list, Options and
 * OptionsConfig also implement Parcelable, writing and reading their fields in one fixed order so
 * they can cross a Parcel.
 */
package com.zaltatro.android.app.miniapp.engine.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * Top-level result holder. status and errcode have plain accessors with no proxy check, while
 * error and data go through the SwordSwitches and SwordProxy check before touching the field.
 */
public class MiniAppResultEntity implements INoProguard {

    /**
     * Read and written directly by getStatus and setStatus; stays 0 until set.
     */
    private int status;
    /**
     * Stays null until set, and getError returns null unless the proxy supplies a value.
     */
    private String error;
    /**
     * Stays null until set, so a caller chaining getData().getInfo() must handle a null data
     * first.
     */
    private DataBean data;
    /**
     * Like status, this has no proxy check and defaults to 0.
     */
    private int errcode;

    /**
     * When switches1 is non-null, proxy0Arg is asked first with this instance and a fixed key. A
     * supported result replaces the field and is cast to DataBean, so any other type throws
     * ClassCastException. Otherwise the stored data is returned, possibly null.
     */
    public DataBean getData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20478404371983L);
            if (_result.isSupported) {
                return (DataBean) _result.result;
            }
        }
        return data;
    }

    /**
     * There is no proxy check, so this returns exactly the value last passed to setErrcode, or 0.
     */
    public int getErrcode() {
        return errcode;
    }

    /**
     * Uses the same two-step check as getData: with a non-null switch and a supported proxy
     * result, that result is cast to String and returned instead of the field.
     */
    public String getError() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20469814437389L);
            if (_result.isSupported) {
                return (String) _result.result;
            }
        }
        return error;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The && short-circuits, so the proxy is not called at all while switches1 is null. When the
     * proxy reports isSupported, the method returns before assigning, and data keeps its earlier
     * value.
     */
    public void setData(DataBean data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 20482699339784L).isSupported) {
            return;
        }
        this.data = data;
    }

    /**
     * This is a plain assignment with no proxy check and no range check; any int is stored.
     */
    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    /**
     * Follows setData: a supported proxy call skips the assignment, leaving the previous error
     * text in place.
     */
    public void setError(String error) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(error, this, 20474109404686L).isSupported) {
            return;
        }
        this.error = error;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads the fields directly rather than through the getters, so proxied getters never change
     * the printed text. A null error or data prints as the word null, and data prints through
     * DataBean.toString.
     */
    @Override
    public String toString() {
        return "MiniAppResultEntity{" +
                "status=" + status +
                ", error='" + error + '\'' +
                ", data=" + data +
                ", errcode=" + errcode +
                '}';
    }

    /**
     * Payload of the result. Accessor names do not always match field names: getMiniGameBean and
     * setMiniGameBean use miniGame, getMiniShare and setMiniShare use share, and isIsUpdate and
     * setIsUpdate use isUpdate. toString prints the field names.
     */
    public static class DataBean implements INoProguard {
        private InfoBean info;
        private MiniGameBean miniGame;
        private MiniProgramBean miniProgram;
        /**
         * A primitive boolean, so it reads false until set.
         */
        private boolean isUpdate;
        private MiniShare share;
        /**
         * setWhitelist_host stores the caller's list object itself, so later changes the caller
         * makes to that list show through getWhitelist_host.
         */
        private List<String> whitelist_host;

        /**
         * A supported proxy result is cast to InfoBean. Otherwise the stored info is returned,
         * which may be null.
         */
        public InfoBean getInfo() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20959440716303L);
                if (_result.isSupported) {
                    return (InfoBean) _result.result;
                }
            }
            return info;
        }

        /**
         * Returns the miniGame field despite the method name. A supported proxy result is cast to
         * MiniGameBean.
         */
        public MiniGameBean getMiniGameBean() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20985210520589L);
                if (_result.isSupported) {
                    return (MiniGameBean) _result.result;
                }
            }
            return miniGame;
        }

        public MiniProgramBean getMiniProgram() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20976620585995L);
                if (_result.isSupported) {
                    return (MiniProgramBean) _result.result;
                }
            }
            return miniProgram;
        }

        /**
         * Returns the share field. A supported proxy result takes its place and must be a
         * MiniShare.
         */
        public MiniShare getMiniShare() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20993800455183L);
                if (_result.isSupported) {
                    return (MiniShare) _result.result;
                }
            }
            return share;
        }

        /**
         * The proxy result is cast to a raw List, so its element type is not checked here. A
         * non-String element would fail only when read as a String.
         */
        public List<String> getWhitelist_host() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21002390390281L);
                if (_result.isSupported) {
                    return (List) _result.result;
                }
            }
            return whitelist_host;
        }

        /**
         * A supported proxy result is cast to Boolean and unboxed, so that result must be a
         * non-null Boolean.
         */
        public boolean isIsUpdate() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20968030651401L);
                if (_result.isSupported) {
                    return (Boolean) _result.result;
                }
            }
            return isUpdate;
        }

        /**
         * A supported proxy call returns before the assignment, so the old info object stays in
         * place.
         */
        public void setInfo(InfoBean info) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 20963735684104L).isSupported) {
                return;
            }
            this.info = info;
        }

        /**
         * The parameter is named update but is stored into isUpdate, unless the proxy handles the
         * call.
         */
        public void setIsUpdate(boolean update) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(update, this, 20972325618698L).isSupported) {
                return;
            }
            isUpdate = update;
        }

        /**
         * Stores into the miniGame field, matching getMiniGameBean.
         */
        public void setMiniGameBean(MiniGameBean miniGameBean) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(miniGameBean, this, 20989505487886L).isSupported) {
                return;
            }
            this.miniGame = miniGameBean;
        }

        public void setMiniProgram(MiniProgramBean miniProgram) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(miniProgram, this, 20980915553292L).isSupported) {
                return;
            }
            this.miniProgram = miniProgram;
        }

        /**
         * Stores into share; getMiniShare reads the same field.
         */
        public void setMiniShare(MiniShare share) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(share, this, 20998095422984L).isSupported) {
                return;
            }
            this.share = share;
        }

        /**
         * Stores the reference as given, with no copy and no null check; a null list is kept as
         * null.
         */
        public void setWhitelist_host(List<String> whitelist_host) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(whitelist_host, this, 21006685357578L).isSupported) {
                return;
            }
            this.whitelist_host = whitelist_host;
        }

        /**
         * Prints each field directly in the order info, isUpdate, miniGame, miniProgram, share,
         * whitelist_host. Nested beans use their own toString, and the list uses List.toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "info=" + info +
                    ", isUpdate=" + isUpdate +
                    ", miniGame=" + miniGame +
                    ", miniProgram=" + miniProgram +
                    ", share=" + share +
                    ", whitelist_host=" + whitelist_host +
                    '}';
        }

        /**
         * Program metadata: text fields, numeric ids and flags, and an Options object. It is not
         * Parcelable, unlike the Options it holds. The camel-case accessors map to snake_case
         * fields, such as getAuthorId to author_id.
         */
        public static class MiniProgramBean implements INoProguard {

            private String desc;
            private String name;
            private String icon;
            private String id;
            /**
             * None of the int or long setters in this class validate ranges, so any value given is
             * stored as is.
             */
            private int type;
            private int official;
            /**
             * Held as a long, so a supported proxy result for getAuthorId must be a Long, not an
             * Integer, or the cast fails.
             */
            private long author_id;
            private String author_nickname;
            private String author_pic;
            private int ad_mark;
            private String entity_name;
            /**
             * Also a long, read back by getEntityId through a Long cast when the proxy supplies
             * the value.
             */
            private long entity_id;
            /**
             * The one field here whose type is Parcelable; it defaults to null until setOptions is
             * called.
             */
            private Options options;

            /**
             * A supported proxy result is cast to Integer and then unboxed to the int return type.
             */
            public int getAdMark() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21492016669195L);
                    if (_result.isSupported) {
                        return (Integer) _result.result;
                    }
                }
                return ad_mark;
            }

            /**
             * The proxy result is cast to Long and unboxed; a boxed Integer here would throw
             * ClassCastException.
             */
            public long getAuthorId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21466246864909L);
                    if (_result.isSupported) {
                        return (Long) _result.result;
                    }
                }
                return author_id;
            }

            public String getAuthorNickname() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21474836799503L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return author_nickname;
            }

            public String getAuthorPic() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21483426734601L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return author_pic;
            }

            /**
             * Standard proxied String getter; without proxy support it returns the stored desc,
             * possibly null.
             */
            public String getDesc() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21431887126029L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return desc;
            }

            public long getEntityId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21509196538383L);
                    if (_result.isSupported) {
                        return (Long) _result.result;
                    }
                }
                return entity_id;
            }

            public String getEntityName() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21500606603789L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return entity_name;
            }

            public String getIcon() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21449066995721L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return icon;
            }

            /**
             * id is a String here, while MiniGameBean keeps its gameId as an int.
             */
            public String getId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21457656930315L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return id;
            }

            public String getName() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21440477060623L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return name;
            }

            public int getOfficial() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21414707256841L);
                    if (_result.isSupported) {
                        return (Integer) _result.result;
                    }
                }
                return official;
            }

            /**
             * Returns the stored Options, or a proxy-supplied one cast to Options. Callers must
             * handle null before calling findValueById.
             */
            public Options getOptions() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21517786473481L);
                    if (_result.isSupported) {
                        return (Options) _result.result;
                    }
                }
                return options;
            }

            /**
             * The proxy result is cast to Integer and unboxed, matching the int field type.
             */
            public int getType() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21423297191435L);
                    if (_result.isSupported) {
                        return (Integer) _result.result;
                    }
                }
                return type;
            }

            /**
             * The int argument is passed to proxy1Arg. If the proxy reports isSupported, ad_mark
             * keeps its earlier value.
             */
            public void setAdMark(int ad_mark) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(ad_mark, this, 21496311636492L).isSupported) {
                    return;
                }
                this.ad_mark = ad_mark;
            }

            /**
             * The same skip-on-supported rule applies to this long setter as to the int ones.
             */
            public void setAuthorId(long author_id) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(author_id, this, 21470541832206L).isSupported) {
                    return;
                }
                this.author_id = author_id;
            }

            public void setAuthorNickname(String author_nickname) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(author_nickname, this, 21479131767304L).isSupported) {
                    return;
                }
                this.author_nickname = author_nickname;
            }

            public void setAuthorPic(String author_pic) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(author_pic, this, 21487721701898L).isSupported) {
                    return;
                }
                this.author_pic = author_pic;
            }

            public void setDesc(String desc) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(desc, this, 21436182093326L).isSupported) {
                    return;
                }
                this.desc = desc;
            }

            public void setEntityId(long entity_id) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity_id, this, 21513491506184L).isSupported) {
                    return;
                }
                this.entity_id = entity_id;
            }

            public void setEntityName(String entity_name) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity_name, this, 21504901571086L).isSupported) {
                    return;
                }
                this.entity_name = entity_name;
            }

            public void setIcon(String icon) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(icon, this, 21453361963018L).isSupported) {
                    return;
                }
                this.icon = icon;
            }

            public void setId(String id) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 21461951897612L).isSupported) {
                    return;
                }
                this.id = id;
            }

            public void setName(String name) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(name, this, 21444772028424L).isSupported) {
                    return;
                }
                this.name = name;
            }

            public void setOfficial(int official) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(official, this, 21419002224138L).isSupported) {
                    return;
                }
                this.official = official;
            }

            /**
             * Stores the Options reference directly; no copy is made.
             */
            public void setOptions(Options options) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(options, this, 21522081440778L).isSupported) {
                    return;
                }
                this.options = options;
            }

            public void setType(int type) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 21427592158732L).isSupported) {
                    return;
                }
                this.type = type;
            }

            /**
             * desc, name, icon and id are wrapped in single quotes. The author and entity strings
             * are printed without quotes, so their text follows the equals sign directly.
             */
            @Override
            public String toString() {
                return "MiniProgramBean{" +
                        "desc='" + desc + '\'' +
                        ", name='" + name + '\'' +
                        ", icon='" + icon + '\'' +
                        ", id='" + id + '\'' +
                        ", type=" + type +
                        ", official=" + official +
                        ", author_id=" + author_id +
                        ", author_nickname=" + author_nickname +
                        ", author_pic=" + author_pic +
                        ", ad_mark=" + ad_mark +
                        ", entity_name=" + entity_name +
                        ", entity_id=" + entity_id +
                        '}';
            }
        }

        /**
         * Game metadata: company, detail text, name, numeric type and id, icon address and player
         * count. getGame_name and getGame_type keep the underscored field names in their accessor
         * names.
         */
        public static class MiniGameBean implements INoProguard {

            private String company;
            private String detail;
            private String game_name;
            private int game_type;
            /**
             * A plain int with no range check, read back by getGameId through an Integer cast when
             * the proxy handles the call.
             */
            private int gameId;
            private String iconUrl;
            /**
             * Defaults to 0 until set; setPlayers accepts any int, including negative values.
             */
            private int players;

            public String getCompany() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20813411826189L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return company;
            }

            public String getDetail() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20822001760783L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return detail;
            }

            /**
             * A supported proxy result must be an Integer, because it is cast and unboxed to int.
             */
            public int getGameId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20847771565069L);
                    if (_result.isSupported) {
                        return (Integer) _result.result;
                    }
                }
                return gameId;
            }

            /**
             * Returns game_name, or a proxy-supplied String when the switch is set and the proxy
             * supports the call.
             */
            public String getGame_name() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20830591695881L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return game_name;
            }

            public int getGame_type() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20839181630475L);
                    if (_result.isSupported) {
                        return (Integer) _result.result;
                    }
                }
                return game_type;
            }

            public String getIconUrl() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20856361499663L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return iconUrl;
            }

            public int getPlayers() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20864951434761L);
                    if (_result.isSupported) {
                        return (Integer) _result.result;
                    }
                }
                return players;
            }

            public void setCompany(String company) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(company, this, 20817706793486L).isSupported) {
                    return;
                }
                this.company = company;
            }

            public void setDetail(String detail) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(detail, this, 20826296728584L).isSupported) {
                    return;
                }
                this.detail = detail;
            }

            /**
             * Skips the assignment when the proxy reports isSupported, leaving the previous
             * gameId.
             */
            public void setGameId(int gameId) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(gameId, this, 20852066532366L).isSupported) {
                    return;
                }
                this.gameId = gameId;
            }

            public void setGame_name(String game_name) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(game_name, this, 20834886663178L).isSupported) {
                    return;
                }
                this.game_name = game_name;
            }

            public void setGame_type(int game_type) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(game_type, this, 20843476597772L).isSupported) {
                    return;
                }
                this.game_type = game_type;
            }

            public void setIconUrl(String iconUrl) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(iconUrl, this, 20860656467464L).isSupported) {
                    return;
                }
                this.iconUrl = iconUrl;
            }

            public void setPlayers(int players) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(players, this, 20869246402058L).isSupported) {
                    return;
                }
                this.players = players;
            }

            /**
             * String fields are quoted and numeric fields are not; each field is read directly,
             * not through its getter.
             */
            @Override
            public String toString() {
                return "MiniGameBean{" +
                        "company='" + company + '\'' +
                        ", detail='" + detail + '\'' +
                        ", game_name='" + game_name + '\'' +
                        ", game_type=" + game_type +
                        ", gameId=" + gameId +
                        ", iconUrl='" + iconUrl + '\'' +
                        ", players=" + players +
                        '}';
            }
        }


        /**
         * Package info: a full flag, version, two address strings, two hash strings, an sdk
         * version, and a list of separate_package_list entries. getSdkVersion and setSdkVersion
         * read and write the sdk_version field.
         */
        public static class InfoBean implements INoProguard {

            /**
             * Primitive boolean read by isIsFull; it is false until set.
             */
            private boolean isFull;
            private String version;
            private String redirectUrl;
            private String url;
            private String hash;
            private String encryptHash;
            private String sdk_version;
            /**
             * The field shares its name with its element type. Java keeps field names and type
             * names apart, so both resolve. The setter spells the type
             * InfoBean.separate_package_list, which is the same nested class.
             */
            private List<separate_package_list> separate_package_list;

            /**
             * A supported proxy result is cast to String; otherwise the stored encryptHash is
             * returned.
             */
            public String getEncryptHash() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21092584704526L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return encryptHash;
            }

            public String getHash() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21083994769932L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return hash;
            }

            public String getRedirectUrl() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21066814900744L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return redirectUrl;
            }

            /**
             * Reads the sdk_version field, despite the camel-case method name.
             */
            public String getSdkVersion() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21101174639624L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return sdk_version;
            }

            /**
             * The proxy result is cast to a raw List, so the element type is not verified at this
             * point.
             */
            public List<separate_package_list> getSeparate_package_list() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21041045096458L);
                    if (_result.isSupported) {
                        return (List) _result.result;
                    }
                }
                return separate_package_list;
            }

            public String getUrl() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21075404835338L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return url;
            }

            public String getVersion() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21058224965646L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return version;
            }

            /**
             * A supported proxy result is cast to Boolean and unboxed.
             */
            public boolean isIsFull() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21049635031052L);
                    if (_result.isSupported) {
                        return (Boolean) _result.result;
                    }
                }
                return isFull;
            }

            public void setEncryptHash(String encryptHash) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(encryptHash, this, 21096879671823L).isSupported) {
                    return;
                }
                this.encryptHash = encryptHash;
            }

            public void setHash(String hash) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 21088289737229L).isSupported) {
                    return;
                }
                this.hash = hash;
            }

            /**
             * Assigns isFull unless the proxy handles the call first.
             */
            public void setIsFull(boolean isFull) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isFull, this, 21053929998349L).isSupported) {
                    return;
                }
                this.isFull = isFull;
            }

            public void setRedirectUrl(String redirectUrl) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(redirectUrl, this, 21071109868041L).isSupported) {
                    return;
                }
                this.redirectUrl = redirectUrl;
            }

            /**
             * Writes into sdk_version, the field read by getSdkVersion.
             */
            public void setSdkVersion(String sdk_version) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sdk_version, this, 21105469606921L).isSupported) {
                    return;
                }
                this.sdk_version = sdk_version;
            }

            /**
             * The list is stored as given, so the caller and this bean share one list object.
             */
            public void setSeparate_package_list(List<InfoBean.separate_package_list> separate_package_list) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(separate_package_list, this, 21045340063755L).isSupported) {
                    return;
                }
                this.separate_package_list = separate_package_list;
            }

            public void setUrl(String url) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 21079699802635L).isSupported) {
                    return;
                }
                this.url = url;
            }

            public void setVersion(String version) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(version, this, 21062519932943L).isSupported) {
                    return;
                }
                this.version = version;
            }

            @Override
            public String toString() {
                return "InfoBean{" +
                        "isFull=" + isFull +
                        ", version='" + version + '\'' +
                        ", redirectUrl='" + redirectUrl + '\'' +
                        ", url='" + url + '\'' +
                        ", hash='" + hash + '\'' +
                        ", encryptHash='" + encryptHash + '\'' +
                        ", sdk_version='" + sdk_version + '\'' +
                        '}';
            }

            /**
             * One entry of the package list, holding size, url, hash, name, encryptHash and
             * appPath. equals and hashCode depend on name alone. As a Parcelable, it writes an int
             * and five strings and reads them back in the same order.
             */
            public static class separate_package_list implements INoProguard, Parcelable {

                /**
                 * The Parcelable contract finds this public static final CREATOR by name to
                 * rebuild instances. Both of its methods check the proxy first.
                 */
                public static final Creator<separate_package_list> CREATOR = new Creator<separate_package_list>() {
                    @Override
                    public separate_package_list createFromParcel(Parcel in) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult _result = SwordProxy.proxy1Arg(in, this, 21126944443406L);
                            if (_result.isSupported) {
                                return (separate_package_list) _result.result;
                            }
                        }
                        // Rebuilds an entry with the Parcel constructor, which reads the six
                        // fields in the order writeToParcel wrote them.
                        return new separate_package_list(in);
                    }

                    @Override
                    public separate_package_list[] newArray(int size) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult _result = SwordProxy.proxy1Arg(size, this, 21131239410703L);
                            if (_result.isSupported) {
                                return (separate_package_list[]) _result.result;
                            }
                        }
                        // Returns an array of the requested length whose slots are all null.
                        return new separate_package_list[size];
                    }
                };
                /**
                 * The only primitive field. It is written first as an int and read first with
                 * readInt.
                 */
                private int size;
                private String url;
                private String hash;
                private String name;
                private String encryptHash;
                /**
                 * The last value written and read, so it must stay last on both sides unless both
                 * sides change together.
                 */
                private String appPath;

                /**
                 * A supported proxy result is cast to String; otherwise the stored appPath,
                 * possibly null, is returned.
                 */
                public String getAppPath() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21354577713675L);
                        if (_result.isSupported) {
                            return (String) _result.result;
                        }
                    }
                    return appPath;
                }

                public String getEncryptHash() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21345987779081L);
                        if (_result.isSupported) {
                            return (String) _result.result;
                        }
                    }
                    return encryptHash;
                }

                public String getHash() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21328807909389L);
                        if (_result.isSupported) {
                            return (String) _result.result;
                        }
                    }
                    return hash;
                }

                public String getName() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21337397843983L);
                        if (_result.isSupported) {
                            return (String) _result.result;
                        }
                    }
                    return name;
                }

                /**
                 * The proxy result is cast to Integer and unboxed for the int return type.
                 */
                public int getSize() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21311628040201L);
                        if (_result.isSupported) {
                            return (Integer) _result.result;
                        }
                    }
                    return size;
                }

                public String getUrl() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21320217974795L);
                        if (_result.isSupported) {
                            return (String) _result.result;
                        }
                    }
                    return url;
                }

                /**
                 * Skips the assignment when the proxy reports isSupported.
                 */
                public void setAppPath(String appPath) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(appPath, this, 21358872680972L).isSupported) {
                        return;
                    }
                    this.appPath = appPath;
                }

                public void setEncryptHash(String encryptHash) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(encryptHash, this, 21350282746378L).isSupported) {
                        return;
                    }
                    this.encryptHash = encryptHash;
                }

                public void setHash(String hash) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 21333102876686L).isSupported) {
                        return;
                    }
                    this.hash = hash;
                }

                public void setName(String name) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(name, this, 21341692811784L).isSupported) {
                        return;
                    }
                    this.name = name;
                }

                public void setSize(int size) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 21315923007498L).isSupported) {
                        return;
                    }
                    this.size = size;
                }

                public void setUrl(String url) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 21324512942092L).isSupported) {
                        return;
                    }
                    this.url = url;
                }

                /**
                 * Sets only name from the argument; size stays 0 and the other strings stay null.
                 * Since equals compares names only, such an instance matches any full entry with
                 * the same name. For example, list.contains(new separate_package_list("a")) is
                 * true when the list holds an entry named "a".
                 */
                public separate_package_list(String id) {
                    this.name = id;
                }

                /**
                 * TextUtils.equals treats two null names as equal, and both then hash to 0, so
                 * null-named entries stay consistent too.
                 */
                @Override
                public int hashCode() {
                    // Consistent with equals, which compares by name only
                    return name == null ? 0 : name.hashCode();
                }

                /**
                 * Two entries are equal when their names match, whatever their size, url or
                 * hashes. For example, name "a" with size 10 equals name "a" with size 20.
                 */
                @Override
                public boolean equals(@Nullable Object obj) {
                    if (obj instanceof separate_package_list) {
                        // This entry's name is read from the field, while the other entry's name
                        // is read through getName. That call may return a proxy-supplied value
                        // when the switch is set.
                        return TextUtils.equals(name, ((separate_package_list) obj).getName());
                    }
                    // Any other type, or null, reaches Object.equals, which compares identity and
                    // so yields false here.
                    return super.equals(obj);
                }

                @Override
                public int describeContents() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21307333072904L);
                        if (_result.isSupported) {
                            return (Integer) _result.result;
                        }
                    }
                    // Returns 0, the Parcelable value meaning the parcel carries no special
                    // objects such as file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // When the proxy handles the call, nothing below is written to dest.
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 21303038105103L).isSupported) {
                        return;
                    }
                    // Parcel values carry no names, so the constructor must read in exactly this
                    // order: size, url, hash, name, encryptHash, appPath. Swapping two writeString
                    // calls would silently swap those fields after a round trip.
                    dest.writeInt(this.size);
                    dest.writeString(this.url);
                    dest.writeString(this.hash);
                    dest.writeString(this.name);
                    dest.writeString(this.encryptHash);
                    dest.writeString(appPath);
                }

                /**
                 * There is no proxy check here. The constructor reads the int, then the five
                 * strings, mirroring writeToParcel, and a null string written there reads back as
                 * null.
                 */
                public separate_package_list(Parcel in) {
                    this.size = in.readInt();
                    this.url = in.readString();
                    this.hash = in.readString();
                    this.name = in.readString();
                    this.encryptHash = in.readString();
                    this.appPath = in.readString();
                }
            }
        }

        /**
         * Share text with a title and a sub title. getSubTitle and setSubTitle read and write the
         * sub_title field.
         */
        public static class MiniShare implements INoProguard {
            private String title;
            private String sub_title;

            /**
             * A supported proxy result replaces sub_title and is cast to String.
             */
            public String getSubTitle() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21187073986572L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return sub_title;
            }

            public String getTitle() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21178484051978L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return title;
            }

            /**
             * Stores into sub_title unless the proxy reports isSupported.
             */
            public void setSubTitle(String sub_title) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sub_title, this, 21191368953869L).isSupported) {
                    return;
                }
                this.sub_title = sub_title;
            }

            public void setTitle(String title) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 21182779019275L).isSupported) {
                    return;
                }
                this.title = title;
            }

            /**
             * Prints both strings in single quotes, read directly from the fields.
             */
            @Override
            public String toString() {
                return "MiniShare{" +
                        "title='" + title + '\'' +
                        ", sub_title='" + sub_title + '\'' +
                        '}';
            }
        }

        /**
         * Options holds an id string, a list of OptionsConfig, and a background image string.
         * invitationModuleId and config have getters but no setters, so within this class they are
         * assigned only by the Parcel constructor. backgroundImage can also be set directly.
         */
        public static class Options implements INoProguard, Parcelable {

            private String invitationModuleId;
            /**
             * This field is null when it was never read from a Parcel, when the parcel held a null
             * list, or when reading the list threw.
             */
            private List<OptionsConfig> config;

            private String backgroundImage;

            /**
             * Reads in the order writeToParcel writes: a string, a typed list of OptionsConfig,
             * then a string.
             */
            public Options(Parcel in) {
                invitationModuleId = in.readString();
                // Any exception thrown while building the list is passed to DebugLog.logException
                // and config becomes null, so construction goes on to read backgroundImage instead
                // of failing.
                try {
                    // Each element is rebuilt through OptionsConfig.CREATOR, so OptionsConfig's
                    // own read order decides how each element is parsed.
                    config = in.createTypedArrayList(OptionsConfig.CREATOR);
                } catch (Exception ex) {
                    DebugLog.logException(ex);
                    config = null;
                }
                backgroundImage = in.readString();
            }

            /**
             * Scans config in list order and returns the value of the first entry whose id
             * matches, or "" when config is null or nothing matches. For entries (id "a", value
             * "1") and (id "a", value "2"), findValueById("a") returns "1". A null id matches an
             * entry whose id is null.
             */
            public String findValueById(String id){
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy1Arg(id, this, 20680267837966L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                if(config!=null){
                    for (OptionsConfig opt : config) {
                        // Reads opt.id and opt.value directly. Java allows this because both
                        // nested classes sit in the same top-level class, and it bypasses
                        // OptionsConfig's proxied getters.
                        if(TextUtils.equals(id,opt.id)){
                            return opt.value;
                        }
                    }
                }
                return "";
            }

            public String getBackgroundImage() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20663087968778L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return backgroundImage;
            }

            /**
             * The proxy result is cast to a raw List; otherwise the stored list, possibly null, is
             * returned.
             */
            public List<OptionsConfig> getConfig() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20675972870669L);
                    if (_result.isSupported) {
                        return (List) _result.result;
                    }
                }
                return config;
            }

            public String getInvitationModuleId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20671677903372L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return invitationModuleId;
            }

            /**
             * This is the only setter in Options; a supported proxy call skips the assignment.
             */
            public void setBackgroundImage(String backgroundImage) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(backgroundImage, this, 20667382936075L).isSupported) {
                    return;
                }
                this.backgroundImage = backgroundImage;
            }

            /**
             * config prints through List.toString, which calls OptionsConfig.toString for each
             * element, or as null when the list is null.
             */
            @Override
            public String toString() {
                return "Options{" +
                        "invitationModuleId='" + invitationModuleId + '\'' +
                        ", config=" + config +
                        ", backgroundImage=" + backgroundImage +
                        '}';
            }

            @Override
            public int describeContents() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 20684562805263L);
                    if (_result.isSupported) {
                        return (Integer) _result.result;
                    }
                }
                // Returns 0, meaning the parcel holds no file descriptors or other special
                // objects.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // When the proxy handles the call, none of the three values is written.
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 20688857773064L).isSupported) {
                    return;
                }
                dest.writeString(invitationModuleId);
                // writeTypedList writes a count and then each element through its own
                // writeToParcel. A null list is written as a marker that createTypedArrayList
                // reads back as null.
                dest.writeTypedList(config);
                dest.writeString(backgroundImage);
            }

            /**
             * The Parcelable contract locates this CREATOR by name; createFromParcel builds
             * through the Parcel constructor unless the proxy supplies the object.
             */
            public static final Creator<Options> CREATOR = new Creator<Options>() {
                @Override
                public Options createFromParcel(Parcel in) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy1Arg(in, this, 21118354508812L);
                        if (_result.isSupported) {
                            return (Options) _result.result;
                        }
                    }
                    return new Options(in);
                }

                @Override
                public Options[] newArray(int size) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy1Arg(size, this, 21122649476109L);
                        if (_result.isSupported) {
                            return (Options[]) _result.result;
                        }
                    }
                    // Returns an array of the requested length whose slots are all null.
                    return new Options[size];
                }
            };
        }

        /**
         * One config entry with type, value and id strings. There are no setters, so the fields
         * are filled only by the Parcel constructor, and Options.findValueById matches on id and
         * returns value.
         */
        public static class OptionsConfig implements INoProguard, Parcelable {
            private String type;
            private String value;
            private String id;

            /**
             * Reads type, value, then id, the same order writeToParcel writes them; a mismatch
             * would swap the id and value that findValueById relies on.
             */
            public OptionsConfig(Parcel in) {
                type = in.readString();
                value = in.readString();
                id = in.readString();
            }

            /**
             * A supported proxy result is cast to String. findValueById does not call this getter;
             * it reads the field directly.
             */
            public String getId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21371757582863L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return id;
            }

            public String getType() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21363167648269L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return type;
            }

            public String getValue() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21367462615566L);
                    if (_result.isSupported) {
                        return (String) _result.result;
                    }
                }
                return value;
            }

            @Override
            public String toString() {
                return "OptionsConfig{" +
                        "type='" + type + '\'' +
                        ", value='" + value + '\'' +
                        ", id='" + id + '\'' +
                        '}';
            }

            /**
             * Returns 0, meaning the parcel carries no special objects such as file descriptors.
             */
            @Override
            public int describeContents() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult _result = SwordProxy.proxy0Arg(this, 21376052550664L);
                    if (_result.isSupported) {
                        return (Integer) _result.result;
                    }
                }
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // When the proxy reports isSupported, nothing is written for this element.
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 21380347517961L).isSupported) {
                    return;
                }
                // This order must match the Parcel constructor: type first, then value, then id.
                dest.writeString(type);
                dest.writeString(value);
                dest.writeString(id);
            }

            /**
             * Options passes this CREATOR to createTypedArrayList, so each list element read from
             * a Parcel is built through createFromParcel.
             */
            public static final Creator<OptionsConfig> CREATOR = new Creator<OptionsConfig>() {
                @Override
                public OptionsConfig createFromParcel(Parcel in) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy1Arg(in, this, 21109764574218L);
                        if (_result.isSupported) {
                            return (OptionsConfig) _result.result;
                        }
                    }
                    return new OptionsConfig(in);
                }

                @Override
                public OptionsConfig[] newArray(int size) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult _result = SwordProxy.proxy1Arg(size, this, 21114059541515L);
                        if (_result.isSupported) {
                            return (OptionsConfig[]) _result.result;
                        }
                    }
                    // Returns an array of the requested length with every slot null, ready for the
                    // Parcel code to fill.
                    return new OptionsConfig[size];
                }
            };
        }
    }

}
