package com.zaltatro.modulesv.garnero.data;

/**
 * One row of the picker's album list: the album's name, item count and cover, and the loader that
 * pages in its items when the row is chosen.
 */
public class AlbumInfo {
    public final String name;
    public final int count;
    public final String coverPath;
    public final AlbumLoader loader;

    /**
     * Name, count and cover are copied once, here. Later changes to the loader's fields do not
     * show in this row.
     */
    public AlbumInfo(AlbumLoader loader) {
        this.loader = loader;
        this.name = loader.albumName;
        this.count = loader.count;
        this.coverPath = loader.coverPath;
    }
}
