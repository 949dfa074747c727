package com.zaltatro.framework.avatar.entity;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取音频扩展信息实体
 */
public class AudioExtendInfoEntity implements INotObfuscateEntity, Serializable
{
    /**
     * Primitive fields default to 0 when never set, so a status of 0 cannot be told apart from one
     * that was never supplied; the same holds for every int field in the nested beans.
     */
    private int status;
    private int error_code;
    private String msg;
    /**
     * Stays null until setData runs or the field is filled directly, so callers see null rather
     * than an empty list when no items were supplied.
     */
    private List<DataBean> data;


    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getError_code()
    {
        return error_code;
    }

    public void setError_code(int error_code)
    {
        this.error_code = error_code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through it
     * changes this entity.
     */
    public List<DataBean> getData()
    {
        return data;
    }

    /**
     * Keeps the caller's list reference as given; later changes the caller makes to that list show
     * up here, and passing null clears the data.
     */
    public void setData(List<DataBean> data)
    {
        this.data = data;
    }

    /**
     * One item of the response: each section field holds its own nested bean and stays null when
     * that section was not supplied, so callers check each getter's result before reading into it.
     */
    public static class DataBean implements INotObfuscateEntity, Serializable
    {
        /**
         * audio_info and base are separate objects; nothing here links a track's audio details to
         * its base details beyond their sitting in the same DataBean.
         */
        private AudioInfoBean audio_info;
        private AlbumInfoBean album_info;
        private GoodsInfoBean goods_info;
        private CopyrightBean copyright;
        private PrivilegeDownloadBean privilege_download;
        private BaseBean base;
        private int __status;
        /**
         * Holds one AuthorsBean per author entry in the order they were stored; it may be null or
         * empty.
         */
        private List<AuthorsBean> authors;
        private ClimaxInfoBean climax_info;

        public AudioInfoBean getAudio_info()
        {
            return audio_info;
        }

        public void setAudio_info(AudioInfoBean audio_info)
        {
            this.audio_info = audio_info;
        }

        public AlbumInfoBean getAlbum_info()
        {
            return album_info;
        }

        public void setAlbum_info(AlbumInfoBean album_info)
        {
            this.album_info = album_info;
        }

        public GoodsInfoBean getGoods_info()
        {
            return goods_info;
        }

        public void setGoods_info(GoodsInfoBean goods_info)
        {
            this.goods_info = goods_info;
        }

        public CopyrightBean getCopyright()
        {
            return copyright;
        }

        public void setCopyright(CopyrightBean copyright)
        {
            this.copyright = copyright;
        }

        public PrivilegeDownloadBean getPrivilege_download()
        {
            return privilege_download;
        }

        public void setPrivilege_download(PrivilegeDownloadBean privilege_download)
        {
            this.privilege_download = privilege_download;
        }

        public BaseBean getBase()
        {
            return base;
        }

        public void setBase(BaseBean base)
        {
            this.base = base;
        }

        public List<AuthorsBean> getAuthors()
        {
            return authors;
        }

        public void setAuthors(List<AuthorsBean> authors)
        {
            this.authors = authors;
        }

        /**
         * The plain hash, timelength, filesize, bitrate and extname have accessors here, while the
         * fields with the _320, _flac, _high and _super suffixes are kept alongside them in the
         * same object and carried through serialization with it.
         */
        public static class AudioInfoBean implements INotObfuscateEntity, Serializable{

            private String hash;
            private String hash_320;
            private int timelength;
            /**
             * Stored as int, so sizes are capped at 2,147,483,647; a value of 3,000,000,000 cannot
             * be represented in this field.
             */
            private int filesize;
            private int bitrate;
            private String extname;
            private String hash_flac;
            private String hash_high;
            private String hash_super;

            private int timelength_320;
            private int filesize_320;

            private int timelength_flac;
            private int filesize_flac;
            private int bitrate_flac;

            private int timelength_high;
            private int filesize_high;
            private int bitrate_high;

            private int timelength_super;
            private int filesize_super;
            private int bitrate_super;
            private String extname_super;


            public String getHash()
            {
                return hash;
            }

            public void setHash(String hash)
            {
                this.hash = hash;
            }

            public String getHash_320()
            {
                return hash_320;
            }

            public void setHash_320(String hash_320)
            {
                this.hash_320 = hash_320;
            }

            public int getTimelength()
            {
                return timelength;
            }

            public void setTimelength(int timelength)
            {
                this.timelength = timelength;
            }

            public int getFilesize()
            {
                return filesize;
            }

            public void setFilesize(int filesize)
            {
                this.filesize = filesize;
            }

            public int getBitrate()
            {
                return bitrate;
            }

            public void setBitrate(int bitrate)
            {
                this.bitrate = bitrate;
            }

            public String getExtname()
            {
                return extname;
            }

            public void setExtname(String extname)
            {
                this.extname = extname;
            }
        }

        /**
         * publish_date is kept as a String, so any date comparison needs parsing first, and
         * is_publish is an int rather than a boolean, so any number supplied is kept as is.
         */
        public static class AlbumInfoBean implements INotObfuscateEntity, Serializable{

            private int album_id;
            private String album_name;

            private String cover;
            private int category;
            private int is_publish;
            private String publish_date;

            public int getAlbum_id()
            {
                return album_id;
            }

            public void setAlbum_id(int album_id)
            {
                this.album_id = album_id;
            }

            public String getAlbum_name()
            {
                return album_name;
            }

            public void setAlbum_name(String album_name)
            {
                this.album_name = album_name;
            }

            public String getCover()
            {
                return cover;
            }

            public void setCover(String cover)
            {
                this.cover = cover;
            }

            public int getCategory()
            {
                return category;
            }

            public void setCategory(int category)
            {
                this.category = category;
            }

            public int getIs_publish()
            {
                return is_publish;
            }

            public void setIs_publish(int is_publish)
            {
                this.is_publish = is_publish;
            }

            public String getPublish_date()
            {
                return publish_date;
            }

            public void setPublish_date(String publish_date)
            {
                this.publish_date = publish_date;
            }
        }

        public static class GoodsInfoBean implements INotObfuscateEntity, Serializable{

            private int could_buy_audio;
            private int could_buy_album;
            /**
             * Prices are ints, so the stored amounts carry no fractional part.
             */
            private int audio_price;
            private int album_price;
            private int audio_pay_type;
            private int album_pay_type;
            private String audio_sale_url;
            private String album_sale_url;

        }

        public static class CopyrightBean implements INotObfuscateEntity, Serializable {

            private int viponly_tag;
            private int not_encrypted;

        }

        /**
         * Each field is a bare int with no accessor here; the class applies no rule to their
         * values.
         */
        public static class PrivilegeDownloadBean implements INotObfuscateEntity, Serializable
        {

            private int privilege_128;
            private int privilege_320;
            private int privilege_flac;
            private int fail_process_128;
            private int fail_process_320;
            private int fail_process_flac;

        }

        /**
         * album_id and album_name repeat the names used in AlbumInfoBean but are separate fields,
         * so this code never keeps the two sections in step, and a caller reading both may see
         * different values.
         */
        public static class BaseBean implements INotObfuscateEntity, Serializable{

            private String songname;
            private int album_id;
            private int version;
            private String album_name;
            private String author_name;
            private String language;
            private int audio_id;
            private int album_audio_id;
            private int audio_group_id;
            private int is_publish;
            private String publish_date;

            public String getSongname()
            {
                return songname;
            }

            public void setSongname(String songname)
            {
                this.songname = songname;
            }

            public int getAlbum_id()
            {
                return album_id;
            }

            public String getAlbum_name()
            {
                return album_name;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getLanguage() {
                return language;
            }

            public int getVersion()
            {
                return version;
            }

            public void setVersion(int version)
            {
                this.version = version;
            }

            public void setLanguage(String language)
            {
                this.language = language;
            }

            public void setIs_publish(int is_publish) {
                this.is_publish = is_publish;
            }

        }

        /**
         * One author entry: its details sit in base and its pictures in imgs.
         */
        public static class AuthorsBean implements INotObfuscateEntity, Serializable{

            private int sisp;
            private BaseBeanX base;
            /**
             * Has a getter but no setter in this class, so it is filled only by code that writes
             * fields directly; getImgs returns the stored list itself and may return null.
             */
            private List<ImgsBean> imgs;

            public BaseBeanX getBase()
            {
                return base;
            }

            public void setBase(BaseBeanX base)
            {
                this.base = base;
            }

            public List<ImgsBean> getImgs()
            {
                return imgs;
            }

            /**
             * Distinct from DataBean.BaseBean, which a nested class named BaseBean here would have
             * shadowed inside AuthorsBean; the two share field names such as language, is_publish
             * and author_name but are unrelated types and are not kept in step.
             */
            public static class BaseBeanX implements INotObfuscateEntity, Serializable{

                private int type;
                private String language;
                private String avatar;
                /**
                 * Kept as a String with no format check, so any parsing is left to the reader.
                 */
                private String birthday;
                private String country;
                private int identity;
                private int author_id;
                private int is_publish;
                private String author_name;

                public int getType()
                {
                    return type;
                }

                public String getLanguage() {
                    return language;
                }

                public void setType(int type)
                {
                    this.type = type;
                }

                public String getAvatar()
                {
                    return avatar;
                }

                public void setAvatar(String avatar)
                {
                    this.avatar = avatar;
                }

                public int getIs_publish() {
                    return is_publish;
                }

                public void setIs_publish(int is_publish) {
                    this.is_publish = is_publish;
                }

                public String getBirthday()
                {
                    return birthday;
                }

                public void setBirthday(String birthday)
                {
                    this.birthday = birthday;
                }

                public String getCountry()
                {
                    return country;
                }

                public void setCountry(String country)
                {
                    this.country = country;
                }

                public int getIdentity()
                {
                    return identity;
                }

                public void setIdentity(int identity)
                {
                    this.identity = identity;
                }

                public int getAuthor_id()
                {
                    return author_id;
                }

                public void setAuthor_name(String author_name)
                {
                    this.author_name = author_name;
                }

                public String getAuthor_name()
                {
                    return author_name;
                }

                public void setLanguage(String language) {
                    this.language = language;
                }

            }

            /**
             * One author picture; file, hash and type are stored as given with no check on their
             * contents.
             */
            public static class ImgsBean implements INotObfuscateEntity, Serializable{

                private String file;
                private String hash;
                private int type;


                public String getFile()
                {
                    return file;
                }

                public void setFile(String file)
                {
                    this.file = file;
                }

                public String getHash()
                {
                    return hash;
                }

                public void setHash(String hash)
                {
                    this.hash = hash;
                }

                public int getType()
                {
                    return type;
                }

                public void setType(int type)
                {
                    this.type = type;
                }
            }
        }

        /**
         * All three values are Strings, unlike AudioInfoBean's int timelength, so computing a span
         * such as end minus start requires parsing both values first, and a null or non-numeric
         * value must be handled by the caller.
         */
        public static class ClimaxInfoBean implements INotObfuscateEntity, Serializable{

            private String start_time;
            private String end_time;
            private String timelength;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time()
            {
                return end_time;
            }

            public void setStart_time(String start_time)
            {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time)
            {
                this.end_time = end_time;
            }

            public String getTimelength()
            {
                return timelength;
            }

            public void setTimelength(String timelength)
            {
                this.timelength = timelength;
            }
        }

    }

}
