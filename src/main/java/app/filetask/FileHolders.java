/*
 * Builds FileHolder objects for three holder kinds, each from the code and path of one
 * FileHolderType constant plus an optional Initiator. Two shared holders with no initiator are
 * built once, when the class initializes. Apart from those, each factory call makes a new holder
 * unless SwordProxy supplies one.
 */
package app.filetask;

import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.player.manager.Initiator;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FileHolders
{
    /**
     * It is filled by calling the factory while the class loads, so the proxy check also runs at
     * that point, and the holder has a null initiator.
     */
    public static final FileHolder downloadHolder = createDownloadHolder(null);

    public static final FileHolder localHolder = createLocalHolder(null);

    /**
     * 下载的holder
     */
    public static final FileHolder createDownloadHolder(Initiator initiator)
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(initiator, null, 141721036441620L);
            // When the proxy answers, its holder is returned as is: no FileHolder is built and the
            // initiator argument is not applied.
            if (result.isSupported) {
                return (FileHolder) result.result;
            }
        }
        // The code and the path come from the same enum constant, so the holder's kind and its
        // path match.
        FileHolder holder = new FileHolder(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD
                .getCode(), FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getPath());
        holder.setInitiator(initiator);
        return holder;
    }

    /**
     * 本地holder
     */
    public static final FileHolder createLocalHolder(Initiator initiator)
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(initiator, null, 141729626376214L);
            if (result.isSupported) {
                return (FileHolder) result.result;
            }
        }
        FileHolder holder = new FileHolder(FileHolderType.FILE_HOLDER_TYPE_LOCAL
                .getCode(), FileHolderType.FILE_HOLDER_TYPE_LOCAL.getPath());
        holder.setInitiator(initiator);
        return holder;
    }

    /**
     * Same steps as the download and local factories, using the PULU_PLAY holder type.
     */
    public static final FileHolder createPuluPlayHolder(Initiator initiator)
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(initiator, null, 141733921343511L);
            if (result.isSupported) {
                return (FileHolder) result.result;
            }
        }
        FileHolder holder = new FileHolder(FileHolderType.FILE_HOLDER_TYPE_PULU_PLAY
                .getCode(), FileHolderType.FILE_HOLDER_TYPE_PULU_PLAY.getPath());
        holder.setInitiator(initiator);
        return holder;
    }
}
