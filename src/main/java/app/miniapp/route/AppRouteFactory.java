/*
 * Builds AppRouteEntity objects from server responses: a mini-app result (fromMiniApp) or an
 * offline-package query result (fromQuery, fromQueryResult). fromQuery passes a null existing
 * entity to fromQueryResult. fromQueryResult checks the response code, builds the entity through
 * fromOfflineInfo, then attaches preload rules and the separate package list. When an existing
 * entity is given, fromOfflineInfo fills empty fields from it. Each method first checks
 * SwordSwitches.switches1; when it is set and SwordProxy reports the call as supported,
 * SwordProxy's result is returned instead.
 */
package app.miniapp.route;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.android.app.miniapp.engine.download.MiniAppResultEntity;
import com.zaltatro.android.app.miniapp.engine.download.PreLoadUtils;
import com.zaltatro.android.app.miniapp.engine.download.QueryResultEntity;
import com.zaltatro.android.app.miniapp.route.AppRouteEntity;
import com.zaltatro.android.app.miniapp.route.GameRouteEntity;
import com.zaltatro.android.app.miniapp.route.PreLoadEntity;
import com.zaltatro.common.utils.CollectionUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class AppRouteFactory {


    /**
     * Copies the mini-program, mini-game, share and info sections of result into a new entity
     * keyed by miniAppId and miniAppType. It returns null when result has no data, and result
     * itself must not be null.
     */
    @Nullable
    public static AppRouteEntity fromMiniApp(String miniAppId, int miniAppType,
                                             MiniAppResultEntity result) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(miniAppId, miniAppType, result, null, 22939420669452L);
            if (proxyResult.isSupported) {
                return (AppRouteEntity) proxyResult.result;
            }
        }

        if (result.getData() == null)
            return null;
        AppRouteEntity appRouteEntity = new AppRouteEntity();
        appRouteEntity.setAppType(miniAppType);
        appRouteEntity.setPid(miniAppId);
        MiniAppResultEntity.DataBean data = result.getData();
        MiniAppResultEntity.DataBean.InfoBean infoBean = data.getInfo();
        MiniAppResultEntity.DataBean.MiniProgramBean miniProgramBean = data.getMiniProgram();
        MiniAppResultEntity.DataBean.MiniShare miniShareBean = data.getMiniShare();
        MiniAppResultEntity.DataBean.MiniGameBean miniGameBean = data.getMiniGameBean();
        List<String> whiteListBean = data.getWhitelist_host();

        // Mini-program fields go in first, and company is set to an empty string because this
        // section supplies none.
        if (miniProgramBean != null) {
            appRouteEntity.setId(miniProgramBean.getId());
            appRouteEntity.setName(miniProgramBean.getName());
            appRouteEntity.setDesc(miniProgramBean.getDesc());
            appRouteEntity.setCompany("");
            appRouteEntity.setIcon(miniProgramBean.getIcon());
            appRouteEntity.setAuthorId(miniProgramBean.getAuthorId());
            appRouteEntity.setAuthorNickname(miniProgramBean.getAuthorNickname());
            appRouteEntity.setAuthorPic(miniProgramBean.getAuthorPic());
            appRouteEntity.setEntityName(miniProgramBean.getEntityName());
            appRouteEntity.setEntityId(miniProgramBean.getEntityId());
            appRouteEntity.setMiniAppType(String.valueOf(miniProgramBean.getType()));
            appRouteEntity.setMiniAppOfficial(String.valueOf(miniProgramBean.getOfficial()));
            appRouteEntity.setAdMark(miniProgramBean.getAdMark());
        }

        // This block runs after the mini-program block, so when both sections are present the
        // game's id, name, desc, company and icon overwrite the program's. Only this path marks
        // the entity as a game and attaches a GameRouteEntity.
        if (miniGameBean != null) {
            appRouteEntity.setId(String.valueOf(miniGameBean.getGameId()));
            appRouteEntity.setName(miniGameBean.getGame_name());
            appRouteEntity.setDesc(miniGameBean.getDetail());
            appRouteEntity.setCompany(miniGameBean.getCompany());
            appRouteEntity.setIcon(miniGameBean.getIconUrl());
            appRouteEntity.setGame(true);
            GameRouteEntity gameRouteEntity = new GameRouteEntity();
            gameRouteEntity.setGameId(miniGameBean.getGameId());
            gameRouteEntity.setPlayer(miniGameBean.getPlayers());
            appRouteEntity.setGameRouteEntity(gameRouteEntity);
        }

        if (miniShareBean != null) {
            appRouteEntity.setShareTitle(miniShareBean.getTitle());
            appRouteEntity.setShareSubTitle(miniShareBean.getSubTitle());
        }
        if (infoBean != null) {
            appRouteEntity.setFull(infoBean.isIsFull());
            appRouteEntity.setVersion(infoBean.getVersion());
            appRouteEntity.setUrl(infoBean.getUrl());
            // The list is copied only when it is non-null and has at most 9 entries, so a list of
            // 10 or more leaves the field unset.
            if (infoBean.getSeparate_package_list() != null && infoBean.getSeparate_package_list().size() < 10) {
                appRouteEntity.setSeparate_package_list(infoBean.getSeparate_package_list());
            }
            appRouteEntity.setRedirectUrl(infoBean.getRedirectUrl());
            appRouteEntity.setSdkVersion(infoBean.getSdkVersion());
        }
        // Set even when the response has no whitelist, so the entity may receive null.
        appRouteEntity.setWhiteListHost(whiteListBean);

        // Options come from the same mini-program section read above and are skipped when that
        // section is absent.
        if (result.getData().getMiniProgram() != null) {
            appRouteEntity.setOptions(result.getData().getMiniProgram().getOptions());
        }

        return appRouteEntity;
    }

    /**
     * Builds an offline-package entity that uses pid as both pid and id, with fixed name,
     * description and company texts and an empty icon. Returns null for a null infoBean; a
     * non-null exist fills in what infoBean leaves empty.
     */
    public static AppRouteEntity fromOfflineInfo(String pid, int appType,
                                                 QueryResultEntity.DataBean.InfoBean infoBean,
                                                 AppRouteEntity exist) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(pid, appType, infoBean, exist, null, 22935125702155L);
            if (proxyResult.isSupported) {
                return (AppRouteEntity) proxyResult.result;
            }
        }
        if (infoBean == null)
            return null;
        AppRouteEntity appRouteEntity = new AppRouteEntity();
        appRouteEntity.setAppType(appType);
        appRouteEntity.setPid(pid);
        appRouteEntity.setId(pid);
        appRouteEntity.setName("离线包");
        appRouteEntity.setDesc("示例离线包");
        appRouteEntity.setCompany("示例应用");
        appRouteEntity.setIcon("");
        appRouteEntity.setFull(infoBean.isIsFull());
        appRouteEntity.setVersion(infoBean.getVersion());
        appRouteEntity.setUrl(infoBean.getUrl());
        appRouteEntity.setRedirectUrl(infoBean.getRedirectUrl());

        // The full flag always comes from exist and overrides infoBean's value. Version, url and
        // redirect url fall back to exist only when infoBean's value is null or empty.
        if (exist != null) {

            appRouteEntity.setFull(exist.isFull());
            if (TextUtils.isEmpty(infoBean.getVersion())) {
                appRouteEntity.setVersion(exist.getVersion());
            }
            if (TextUtils.isEmpty(infoBean.getUrl())) {
                appRouteEntity.setUrl(exist.getUrl());
            }

            if (TextUtils.isEmpty(infoBean.getRedirectUrl())) {
                appRouteEntity.setRedirectUrl(exist.getRedirectUrl());
            }
            //列表中是没有的
            if (CollectionUtils.isEmpty(appRouteEntity.getPreloadRules())) {
                // Preload rules and the separate package list are taken from exist whenever the
                // new entity has none. fromQueryResult may replace them afterwards with non-empty
                // query data.
                appRouteEntity.setPreloadRules(exist.getPreloadRules());
            }
            if (CollectionUtils.isEmpty(appRouteEntity.getSeparate_package_list())) {
                appRouteEntity.setSeparate_package_list(exist.getSeparate_package_list());
            }
        }
        return appRouteEntity;
    }

    /**
     * Builds from a query response with no existing entity to merge.
     */
    public static AppRouteEntity fromQuery(String pid, int appType, QueryResultEntity queryResultEntity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(pid, appType, queryResultEntity, null, 22926535767561L);
            if (proxyResult.isSupported) {
                return (AppRouteEntity) proxyResult.result;
            }
        }
        return fromQueryResult(pid, appType, queryResultEntity, null);
    }

    /**
     * Returns null unless the response code is 0 and data is present, and queryResultEntity must
     * not be null. Even then the result is null when data has no info, because fromOfflineInfo
     * returns null.
     */
    public static AppRouteEntity fromQueryResult(String pid, int appType, QueryResultEntity queryResultEntity,
                                                 AppRouteEntity exist) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(pid, appType, queryResultEntity, exist, null, 22930830734858L);
            if (proxyResult.isSupported) {
                return (AppRouteEntity) proxyResult.result;
            }
        }
        if (queryResultEntity.getCode() == 0) {
            QueryResultEntity.DataBean data = queryResultEntity.getData();
            if (data != null) {
                QueryResultEntity.DataBean.InfoBean infoBean = data.getInfo();
                AppRouteEntity appRouteEntity = fromOfflineInfo(pid, appType, infoBean, exist);
                if (appRouteEntity != null) {

                    // Preload entries come from the preload rule, checked against a map built from
                    // the separate package list. They are set only when at least one is found, so
                    // rules carried over from exist survive an empty result.
                    ArrayList<PreLoadEntity> preloads = new ArrayList<>();
                    PreLoadUtils.collectIndexPreLoadEntries(preloads, data.getPreloadRule(),
                            PreLoadUtils.toSeparatePackageMap(data.getSeparatePackageList()));
                    if (!CollectionUtils.isEmpty(preloads)) {
                        appRouteEntity.setPreloadRules(preloads);
                    }
                    // Copied into a new ArrayList so the entity does not share the response's
                    // list; a null or empty list keeps whatever came from exist.
                    if (!CollectionUtils.isEmpty(data.getSeparatePackageList())) {
                        appRouteEntity.setSeparate_package_list(new ArrayList<>(data.getSeparatePackageList()));
                    }
                }
                return appRouteEntity;
            }
        }
        return null;
    }
}
