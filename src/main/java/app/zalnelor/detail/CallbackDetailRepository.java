/*
 * Implements the detail repository by handing each clicked song to an Action1 supplied at
 * construction. Both methods first offer the call to SwordProxy when SwordSwitches.switches1 is
 * set, and they return early if the proxy result reports isSupported. refresh has no work of its
 * own beyond that check.
 */
package app.zalnelor.detail;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.pulu.songlist.adapter.IHostBusiness;
import com.zaltatro.pulu.songlist.bussiness.GotoPuluDetailRepository;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.functions.Action1;

/**
 * 简单"回调"形态的详情仓库实现。
 *
 * <p>点击（{@link #openDetail}）只把 {@link IPuluSong} 透传给外部回调。
 */
public class CallbackDetailRepository implements GotoPuluDetailRepository {

    private final IHostBusiness host;
    private final Action1<IPuluSong> callback;

    public CallbackDetailRepository(IHostBusiness iHostBusiness, Action1<IPuluSong> action1) {
        this.host = iHostBusiness;
        this.callback = action1;
    }

    @Override
    public void refresh() {
        // When switches1 is null, or the proxy does not report support, the method simply falls
        // through, because there is nothing to refresh here.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 33208687627275L);
            if (proxyOneArg.isSupported) {
                return;
            }
        }
    }

    @Override
    public void openDetail(AbsFrameworkFragment fragment, IPuluSong song) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(fragment, song, this, 33204392659978L);
            if (proxyOneArg.isSupported) {
                return;
            }
        }
        // A null callback makes the click a no-op after the proxy check; the song is passed
        // exactly as received, and may be null.
        Action1<IPuluSong> action1 = this.callback;
        if (action1 != null) {
            action1.call(song);
        }
    }

}
