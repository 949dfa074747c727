package rank3

/**
 * 扩展函数：将 DTO 转换为 Data Model
 */
fun RankItemDto.toRankItemData(): RankItemData {
    return RankItemData(
        // 从 DTO 的 song_cover 映射到 Data 的 songCover
        songCover = this.song_cover,

        // 从 DTO 的 song_name 映射到 Data 的 songName
        songName = this.song_name ,

        // 从 DTO 的 singer_name 映射到 Data 的 singer
        singer = this.singer_name,

        // 映射 mixsongid
        mixSongId = this.mixsongid,

        // 映射 selnozo_nums
        selnozoNums = this.selnozo_nums
    )
}
