package com.zaltatro.android.app.flexowebview;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.account.AccountBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.account.H5CmdController;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.network.KGHttpVariables;
import com.zaltatro.common.segue.MeldeRaListener;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.zaltatro.framework.service.kgrecord.OnKGRecordListener;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.tasksys.CouponTaskRequester;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.AppState;
import app.binding.ThirdLoginStatusReporter;
import bridge.BaseDelegate;
import app.AppContext;
import config3.ConfigManager2;
import app.loadinfo.LoadInfoSampler;
import userinfo.UserInfoSnapshot;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Deprecated web-logic callback that answers numbered JavaScript bridge commands from a web page.
 * Each call goes first to the bridge manager. The numbered-command dispatch in this class runs
 * only when the manager gives no valid result.
 */
@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogicCallback implements IKugouWebLogicCallbackEx, MeldeRaListener {

    private String currentUrl2;

    /**
     * Carries the "type" of command 736 into the UI-thread runnable. The runnable reads this field
     * when it runs, not the value it had when the runnable was posted.
     */
    private int dataType;

    /**
     * Filled lazily from the fragment's application context, the first time a two-argument call
     * falls through to the command dispatch. It is null before that.
     */
    private Context context;

    private IKGFlexoWebEvent flexoWebEvent;

    /**
     * Stays -1 until the owner sets it. It is passed to getPagePathWithIndex when building the
     * initiator for command 108.
     */
    public int sourceType = -1;

    public boolean isActive = false;

    private final List<Subscription> subscriptions = new ArrayList<>();

    protected int errorCode = -3;

    private String callbackName = "";

    private int retryCount;

    private boolean destroyed = false;

    private ThirdLoginStatusReporter audioHelper;

    private OnKGRecordListener recordListener;

    public String pageUrl;

    public DelegateFragment fragment;

    public final WebBridgeManager bridgeManager;

    /**
     * Handles a bridge call that carries a JSON argument. The steps run in this order: proxy hook,
     * permission check, bridge manager, then the numbered dispatch below. A rejected command gets
     * "no permission". Every other command gets its handler's string, or "" when the handler
     * returns nothing.
     */
    @Override
    public String superCall(int cmd, String tjson) {
        // When the proxy hook reports the call as supported, its result replaces everything below,
        // including the permission check.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(cmd, tjson, this, 17725330294286L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Checked before any handler runs, so a rejected command reaches neither the bridge
        // manager nor the command table. The JSON argument is what gets checked here; the
        // one-argument overload checks pageUrl instead.
        boolean illegal = H5CmdController.isIllegal(tjson, cmd);
        if (illegal) {
            return "no permission";
        }
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag("weblogic", "KugouTingWebLogicOld-->superCall," + "cmd=" + cmd + "tjson=" + tjson);
        }
        // The bridge manager gets first claim on every command. A command it answers with a valid
        // result never reaches the switch below, so a case added here has no effect for such a
        // command.
        BaseDelegate baseDelegate = new BaseDelegate(cmd, tjson, pageUrl);
        String invoke = bridgeManager.invoke(baseDelegate);
        if (bridgeManager.isValidResult(invoke)) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("webbridge", "mWebBridgeManager-->superCall," + "cmd=" + cmd + "tjson=" + tjson + " result " + invoke);
            }
            return invoke;
        } else {
            // From here on fragment must be non-null, because it is dereferenced without a check.
            if (this.context == null) {
                this.context = fragment.getApplicationContext();
            }

            if (DebugLog.loggingActive)
                DebugLog.logDebugWithPrefix("weblogic", "cmd: " + cmd);

            // Stays "" unless command 785 or 901 fills it. It is also the reply if building that
            // JSON fails.
            String statusJson = "";
            // Command 107 skips every branch and ends at the final return with "". Commands 108,
            // 165 and 166 are handled at the bottom of these nested checks, not in the switch.
            if (cmd != 107) {
                if (cmd != 108) {
                    if (cmd != 165) {
                        if (cmd != 166) {
                            if (cmd == 173) {
                                return getCmd173Result(tjson);
                            }
                            if (cmd == 174) {
                                handleCmd174(tjson);
                                return "";
                            }
                            // Command 210 always answers with this fixed JSON once its handler has
                            // run.
                            if (cmd == 210) {
                                handleCmd210(tjson);
                                return "{\"isKgPublicStyle\":\"1\"}";
                            }
                            if (cmd == 211) {
                                return "";
                            }
                            // The label lets command 602 leave the whole switch and land on
                            // handleCmd166, sharing the path of command 166.
                            commands:
                            switch (cmd) {
                                case 101:
                                    return AccountBridgeHandler.sendUserInfoToWeb(UserInfoSnapshot.get(), pageUrl);
                                case 102: {
                                    handleCmd102(tjson);
                                    return "";
                                }
                                case 103:
                                    return "";
                                default:
                                    // These nested switches work as one table. A command that
                                    // reaches the innermost default is reported through
                                    // onUnknownCmd with the page's source path.
                                    switch (cmd) {
                                        case 111:
                                            handleCmd111(tjson);
                                            return "";
                                        // Accepted, then answered with "" and no action.
                                        case 119:
                                        case 131:
                                        case 142:
                                        case 152:
                                        case 218:
                                        case 221:
                                        case 224:
                                        case 227:
                                        case 228:
                                        case 234:
                                        case 236:
                                        case 237:
                                        case 238:
                                        case 241:
                                        case 243:
                                        case 253:
                                        case 254:
                                        case 256:
                                        case 257:
                                        case 266:
                                        case 268:
                                        case 269:
                                        case 274:
                                        case 277:
                                        case 284:
                                        case 285:
                                        case 287:
                                        case 288:
                                        case 289:
                                        case 291:
                                        case 292:
                                        case 293:
                                        case 294:
                                        case 295:
                                        case 297:
                                        case 298:
                                        case 299:
                                        case 399:
                                        case 600:
                                        case 610:
                                        case 704:
                                        case 705:
                                        case 706:
                                        case 707:
                                        case 708:
                                        case 712:
                                        case 714:
                                        case 720:
                                        case 721:
                                        case 722:
                                        case 725:
                                        case 728:
                                        case 730:
                                        case 731:
                                        case 732:
                                        case 739:
                                        case 743:
                                        case 744:
                                        case 745:
                                        case 750:
                                        case 751:
                                        case 752:
                                        case 756:
                                        case 759:
                                        case 760:
                                        case 761:
                                        case 762:
                                        case 763:
                                        case 764:
                                        case 765:
                                        case 766:
                                        case 768:
                                        case 770:
                                        case 771:
                                        case 772:
                                        case 773:
                                        case 774:
                                        case 776:
                                        case 777:
                                        case 780:
                                        case 781:
                                        case 782:
                                        case 787:
                                        case 789:
                                        case 795:
                                        case 796:
                                        case 797:
                                        case 801:
                                        case 803:
                                        case 804:
                                        case 805:
                                        case 806:
                                        case 808:
                                        case 814:
                                        case 816:
                                        case 817:
                                        case 819:
                                        case 821:
                                        case 822:
                                        case 823:
                                        case 827:
                                        case 828:
                                        case 829:
                                        case 830:
                                        case 834:
                                        case 836:
                                        case 837:
                                        case 838:
                                        case 839:
                                        case 840:
                                        case 841:
                                        case 842:
                                        case 843:
                                        case 844:
                                        case 849:
                                        case 852:
                                        case 858:
                                        case 859:
                                        case 860:
                                        case 861:
                                        case 862:
                                        case 864:
                                        case 865:
                                        case 868:
                                        case 869:
                                        case 870:
                                        case 871:
                                        case 872:
                                        case 878:
                                        case 879:
                                        case 880:
                                        case 882:
                                        case 883:
                                        case 884:
                                        case 886:
                                        case 887:
                                        case 888:
                                        case 889:
                                        case 890:
                                        case 893:
                                        case 894:
                                        case 895:
                                        case 902:
                                        case 903:
                                        case 906:
                                        case 907:
                                        case 909:
                                        case 915:
                                        case 916:
                                        case 920:
                                        case 921:
                                        case 922:
                                        case 923:
                                        case 924:
                                        case 926:
                                        case 931:
                                        case 933:
                                        case 936:
                                        case 985:
                                        case 987:
                                        case 988:
                                        case 989:
                                        case 994:
                                        case 996:
                                        case 997:
                                        case 998:
                                        case 999:
                                        case 1001:
                                        case 1002:
                                        case 1003:
                                        case 1005:
                                        case 1007:
                                        case 1011:
                                        case 1012:
                                        case 1013:
                                        case 1017:
                                        case 1026:
                                        case 1028:
                                        case 1031:
                                        case 1032:
                                        case 1035:
                                        case 1039:
                                        case 1040:
                                        case 1043:
                                        case 1052:
                                        case 1053:
                                        case 1054:
                                        case 1060:
                                        case 1061:
                                        case 1064:
                                        case 1065:
                                        case 1067:
                                        case 1068:
                                        case 1071:
                                        case 1073:
                                        case 1074:
                                        case 1077:
                                        case 1078:
                                        case 1079:
                                        case 1084:
                                        case 1093:
                                        case 1098:
                                        case 1108:
                                        case 1121:
                                        case 1134:
                                        case 1149:
                                        case 1251:
                                        case 1269:
                                        case 1271:
                                        case 1272:
                                        case 1273:
                                        case 1302:
                                        case 1303:
                                        case 1304:
                                        case 1356:
                                        case 1367:
                                        case 1422:
                                        case 1484:
                                        case 1574:
                                        case 1583:
                                        case 1974:
                                            return "";
                                        case 122:
                                            return callback.queryCmd122();
                                        case 123:
                                            this.dispatchBrowserCommand(tjson);
                                            return "";
                                        case 124:
                                            return this.callback.queryCmd124();
                                        case 125:
                                        case 126:
                                            callback.handleCmd125(tjson);
                                            return "";
                                        case 127:
                                            playMusic(tjson);
                                            return "";
                                        case 128:
                                            callback.handleCmd128(tjson);
                                            return "";
                                        case 133:
                                            handleCmd133(tjson);
                                            return "";
                                        case 138:
                                        case 170:
                                            return this.getCmd138Result(tjson);
                                        // This break leaves only this inner switch. Command 158
                                        // therefore runs handleCmd150 and afterCmd150 below, the
                                        // same as command 150.
                                        case 158:
                                            break;
                                        case 177:
                                            recordReload(tjson);
                                            return "";
                                        case 180:
                                            handleCmd180(tjson);
                                            return "";
                                        case 182:
                                            this.openUserInfo(tjson);
                                            return "";
                                        case 198:
                                            resetState();
                                            return "";
                                        case 213:
                                            callback.handleCmd213(tjson);
                                            return "";
                                        case 214:
                                            callback.handleCmd214(tjson);
                                            return "";
                                        case 219:
                                            this.handleCmd219(tjson);
                                            return "";
                                        // Returns the marker "AndroidCallback" instead of data.
                                        // The work is handed to KugouWebUtils together with the
                                        // callback.
                                        case 225:
                                            KugouWebUtils.handleJsCallWithPage(tjson, this.callback, true, pageUrl);
                                            return "AndroidCallback";
                                        case 230:
                                            this.handleCmd230(tjson);
                                            return "";
                                        case 232:
                                            return this.getCmd232Result(tjson);
                                        case 245:
                                            return this.openWebPage(tjson);
                                        case 247:
                                            return this.getCmd247Result(tjson);
                                        case 248:
                                            return this.getCmd248Result(tjson);
                                        case 249:
                                            return this.restoreRecordPage(this.fragment, tjson);
                                        case 252:
                                            handleCmd252(tjson);
                                            return "";
                                        // Opens MediaActivity with an empty intent.
                                        // fragment.getActivity() must be non-null here.
                                        case 264: {
                                            KGIntent sendMessageIntent = new KGIntent();
                                            MediaActivity.startUp(fragment.getActivity(), sendMessageIntent);
                                            return "";
                                        }
                                        case 267:
                                            return getCmd267Result(tjson);
                                        case 270:
                                            handleCmd270(tjson);
                                            return "";
                                        case 276:
                                            return getCmd276Result(tjson);
                                        case 278:
                                            handleCmd278(tjson);
                                            return "";
                                        case 296:
                                            handleCmd296(tjson);
                                            return "";
                                        case 324:
                                        case 701:
                                            callback.handleCmd324(fragment, tjson);
                                            return "";
                                        case 602:
                                            // continues with handleCmd166 below
                                            break commands;
                                        case 629:
                                            handleCmd629(tjson);
                                            return "";
                                        case 702:
                                            callback.handleCmd702(fragment, tjson);
                                            return "";
                                        case 703:
                                            callback.handleCmd703(fragment, tjson);
                                            return "";
                                        case 709:
                                            handleCmd709(tjson);
                                            return "";
                                        case 710:
                                            handleCmd710(tjson);
                                            return "";
                                        case 711:
                                            handleCmd711(tjson);
                                            return "";
                                        case 719:
                                            if (DebugLog.isDebugEnabled()) {
                                                DebugLog.logInfoWithTag("inner_jump", "719\u7aef\u5185\u8df3\u8f6c\u8be6\u60c5\u9875");
                                            }

                                            return "";
                                        case 733:
                                            handleCmd733(tjson);
                                            return "";
                                        case 734:
                                            this.handleCmd734(tjson);
                                            return "";
                                        // A "type" of 0 sets the status bar mode to true and a
                                        // type of 1 sets it to false. A missing type reads as 0,
                                        // and any other value changes nothing. Malformed JSON
                                        // returns "" with no change.
                                        case 736:
                                            try {
                                                dataType = (new JSONObject(tjson)).optInt("type");
                                                // The change is posted to the UI thread, and
                                                // dataType is read only when the runnable runs.
                                                this.fragment.runOnUITread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        switch (dataType) {
                                                            case 0:
                                                                com.zaltatro.common.utils.statusbar.StatusBarHelper.setStatusBarMode(fragment.getActivity(), true);
                                                                break;
                                                            case 1:
                                                                com.zaltatro.common.utils.statusbar.StatusBarHelper.setStatusBarMode(fragment.getActivity(), false);
                                                                break;
                                                        }
                                                    }
                                                });
                                                return "";
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                return "";
                                            }
                                        case 741:
                                        case 746:
                                        case 747:
                                        case 754:
                                        case 767:
                                            return getCmd741Result(tjson);
                                        case 757:
                                            handleCmd757(tjson);
                                            return "";
                                        case 758:
                                            handleCmd758(tjson);
                                            return "";
                                        case 769:
                                            handleCmd769(tjson);
                                            return "";
                                        case 775:
                                            handleCmd775(tjson);
                                            return "";
                                        case 778:
                                            callback.handleCmd778(getCmd778Value(tjson));
                                            return "";
                                        // Both commands report {"status":1} whatever the argument
                                        // holds.
                                        case 785:
                                        case 901:
                                            try {
                                                statusJson = (new JSONObject()).put("status", 1).toString();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            return statusJson;
                                        case 786:
                                            // A missing "auth" field reads as 0. Its value is
                                            // broadcast as KS_STATUS with the h5face status
                                            // action. Malformed JSON is reported, and the call
                                            // still returns "".
                                            try {
                                                JSONObject json = new JSONObject(tjson);
                                                int status = json.optInt("auth", 0);
                                                KGIntent intent = new KGIntent("com.zaltatro.android.action.h5face.status");
                                                intent.putExtra("KS_STATUS", status);
                                                AppContext.sendBroadcast(intent);
                                            } catch (JSONException e) {
                                                DebugLog.reportError(e);
                                            }
                                            return "";
                                        case 788:
                                            return queryCmd788();
                                        case 794:
                                            this.handleCmd794(tjson);
                                            return "";
                                        case 811:
                                            return getCmd811Result(tjson);
                                        case 812:
                                            handleCmd812(tjson);
                                            return "";
                                        case 846:
                                        case 854:
                                            this.handleCmd846(tjson);
                                            return "";
                                        case 850:
                                            return getCmd850Result(tjson);
                                        case 855:
                                            CouponTaskRequester.saveTaskList(tjson);
                                            return "";
                                        case 876:
                                            handleCmd876(tjson);
                                            return "";
                                        case 891:
                                            handleCmd891(tjson);
                                            return "";
                                        // Reads or writes a per-module setting named by "module".
                                        // A type of 0 returns {"value":n}. A type of 1 stores 1,
                                        // because optInt is exactly 1 on that branch. Any other
                                        // type, or an empty module, returns "".
                                        case 892:
                                            try {
                                                JSONObject object = new JSONObject(tjson);
                                                String module = object.optString("module");
                                                int optInt = object.optInt("type");
                                                if (!TextUtils.isEmpty(module)) {
                                                    if (optInt == 0) {
                                                        int value = SettingPrefs.getInstance().getModuleValue(module);
                                                        // Double-brace initialisation creates an anonymous
                                                        // HashMap subclass. value is captured from the
                                                        // enclosing scope, so it must stay effectively
                                                        // final.
                                                        return mapToJson(new HashMap<String, Object>() {
                                                            {
                                                                put("value", value);
                                                            }
                                                        });
                                                    }
                                                    if (optInt == 1) {
                                                        SettingPrefs.getInstance().setModuleValue(module, optInt);
                                                        return "";
                                                    }
                                                }
                                                return "";
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                return "";
                                            }
                                        case 925:
                                            this.handleCmd925(tjson);
                                            return "";
                                        case 990:
                                            handleCmd990(tjson);
                                            return "";
                                        case 995:
                                            handleCmd995(tjson);
                                            return "";
                                        case 1008:
                                            handleCmd1008(tjson);
                                            return "";
                                        case 1024:
                                            postWebEvent(tjson);
                                            return "";
                                        case 1062:
                                            this.handleCmd1062(tjson);
                                            return "";
                                        case 1063:
                                            return "";
                                        case 1069:
                                            // The reply is "" whether "status" is present,
                                            // non-integer or the JSON is malformed. Every
                                            // exception is swallowed.
                                            try {
                                                (new JSONObject(tjson)).getInt("status");
                                                return "";
                                            } catch (Exception e) {
                                                return "";
                                            }
                                        // Vibrates for 500 ms through the app-wide context, not
                                        // the fragment's. This needs the VIBRATE permission.
                                        case 1072:
                                            ((Vibrator) AppState.getContext().getSystemService("vibrator")).vibrate(500L);
                                            return "";
                                        default:
                                            switch (cmd) {
                                                case 114:
                                                    handleCmd114(tjson);
                                                    return "";
                                                case 115:
                                                case 116:
                                                case 117:
                                                    return "";
                                                default:
                                                    switch (cmd) {
                                                        case 146:
                                                            return "";
                                                        // Runs handleCmd147. The break then leaves this
                                                        // switch, so the call returns getCmd148Result, the
                                                        // same reply as command 148.
                                                        case 147:
                                                            handleCmd147(tjson);
                                                            break;
                                                        case 148:
                                                            break;
                                                        case 149:
                                                            setShowHideFlags(tjson);
                                                            return "";
                                                        case 150:
                                                            handleCmd150(tjson);
                                                            afterCmd150(tjson);
                                                            return "";
                                                        default:
                                                            switch (cmd) {
                                                                case 186:
                                                                    KugouWebUtils.handleJsCall(tjson, this.callback, true);
                                                                    return "AndroidCallback";
                                                                case 187:
                                                                case 188:
                                                                    return "";
                                                                default:
                                                                    switch (cmd) {
                                                                        case 192:
                                                                            handleCmd192(tjson);
                                                                            return "";
                                                                        case 193:
                                                                            handleCmd193(tjson);
                                                                            return "";
                                                                        case 194:
                                                                            handleCmd194(tjson);
                                                                            return "";
                                                                        case 195:
                                                                            handleCmd195(tjson);
                                                                            return "";
                                                                        default:
                                                                            onUnknownCmd(cmd, fragment.getSourcePath());
                                                                            return "";
                                                                    }
                                                            }
                                                    }
                                                    // Reached only by commands 147 and 148, through the
                                                    // breaks in the switch above.
                                                    return getCmd148Result(tjson);
                                            }
                                    }
                                    // Reached only by command 158, through its break in the middle
                                    // switch.
                                    handleCmd150(tjson);
                                    afterCmd150(tjson);
                                    return "";
                            }
                        }
                        // Reached by command 166 and by command 602 through the labelled break.
                        // Both then fall through to the final return "".
                        handleCmd166(tjson);
                    } else {
                        handleCmd165(tjson);
                    }
                } else if (PlayNetMusicUtil.isNotRapidClick()) {
                    // For a KGFelxoWebFragment, the call is prepared and retried once if it
                    // throws. The retry is not guarded, so a second failure propagates to the
                    // caller. Other fragments skip prepareCmd108.
                    if (this.fragment instanceof KGFelxoWebFragment) {
                        prepareCmd108(tjson);
                        try {
                            callback.handleCmd108(fragment.getContext(), fragment.getSourcePath(), this.createInitiator(getPagePathWithIndex(this.sourceType)), tjson, fragment.getContext().getMusicFeesDelegate());
                        } catch (Exception e) {
                            DebugLog.reportError(e);
                            callback.handleCmd108(fragment.getContext(), fragment.getSourcePath(), this.createInitiator(getPagePathWithIndex(this.sourceType)), tjson, fragment.getContext().getMusicFeesDelegate());
                        }

                    } else {
                        callback.handleCmd108(fragment.getContext(), fragment.getSourcePath(), this.createInitiator(getPagePathWithIndex(this.sourceType)), tjson, fragment.getContext().getMusicFeesDelegate());
                    }
                } else {
                    // On a rapid repeat the call is still prepared, and the page is answered
                    // through the JS callback.
                    prepareCmd108(tjson);
                    PlayNetMusicUtil.invokeJsCallback(callback, tjson);
                }
            }
        }

        // Shared exit for commands 107, 108, 165, 166 and 602.
        return "";
    }

    /**
     * Handles a bridge call with no argument. The order matches the two-argument overload, with
     * two differences: the permission check is keyed on pageUrl, and the bridge manager gets a
     * null JSON argument. Handlers that normally take JSON are called with null.
     */
    @Override
    public String superCall(int cmd) {
        // When the proxy hook reports the call as supported, its result is returned before the
        // permission check.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(cmd, this, 18103287421966L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (H5CmdController.isIllegal(pageUrl, cmd)) {
            return "no permission";
        }
        // A valid bridge-manager result wins, and the switch below runs only for commands the
        // manager does not answer.
        String invoke = bridgeManager.invoke(new BaseDelegate(cmd, null, pageUrl));
        if (bridgeManager.isValidResult(invoke)) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("webbridge", "mWebBridgeManager-->superCall," + "cmd=" + cmd + "result=" + invoke);
            }
            return invoke;
        } else {
            String statusJson = "";
            switch (cmd) {
                case 101:
                    return AccountBridgeHandler.sendUserInfoToWeb(UserInfoSnapshot.get(), pageUrl);
                case 102: {
                    handleCmd102(null);
                    break;
                }
                // Accepted with no action. These commands end at the final return "".
                case 103:
                case 118:
                case 144:
                case 172:
                case 176:
                case 196:
                case 199:
                case 229:
                case 254:
                case 266:
                case 273:
                case 291:
                case 292:
                case 735:
                case 756:
                case 759:
                case 779:
                case 798:
                case 800:
                case 809:
                case 810:
                case 818:
                case 819:
                case 829:
                case 835:
                case 844:
                case 845:
                case 847:
                case 857:
                case 863:
                case 866:
                case 867:
                case 871:
                case 873:
                case 881:
                case 904:
                case 908:
                case 910:
                case 1001:
                case 1016:
                case 1017:
                case 1030:
                case 1045:
                case 1331:
                    break;
                case 122:
                    return callback.queryCmd122();
                case 124:
                    return this.callback.queryCmd124();
                case 129:
                    return this.callback.queryCmd129();
                case 130:
                    return this.callback.queryCmd130();
                case 137:
                case 139:
                    return queryCmd137();
                case 145:
                case 151:
                    return queryCmd145();
                // Commands 157 and 158 share onCmd157 here. In the two-argument overload, 158 goes
                // down the handleCmd150 path instead.
                case 157:
                case 158:
                    onCmd157();
                    break;
                case 165:
                    handleCmd165(null);
                    break;
                case 169:
                    return queryCmd169();
                case 180:
                    onCmd180();
                    break;
                case 189:
                    return queryCmd189();
                case 191:
                    return callback.queryCmd191();
                case 211:
                    this.onCmd211();
                    break;
                case 231:
                    return queryCmd231();
                case 240:
                case 250:
                    return queryCmd240();
                case 259:
                    return queryCmd259();
                // Outside MediaActivity in main mode, the whole activity finishes. Otherwise only
                // the fragment is closed.
                case 260:
                case 272:
                    if (!(fragment.getActivity() instanceof MediaActivity) && AgreementPageLauncher.isMainMode()) {
                        fragment.getActivity().finish();
                        break;
                    }
                    fragment.finish();
                    break;
                case 261:
                    onCmd261();
                    break;
                case 262:
                    return queryCmd262();
                case 264: {
                    KGIntent sendMessageIntent = new KGIntent();
                    MediaActivity.startUp(fragment.getActivity(), sendMessageIntent);
                    break;
                }
                // Without an argument command 267 cannot run, so a fixed error text is returned.
                case 267:
                    return "wrong params\uff08\u53c2\u6570\u9519\u8bef\uff09";
                case 287:
                case 802:
                case 807:
                    return queryCmd287();
                case 717:
                    return queryCmd717();
                case 729:
                    return queryCmd729();
                case 740:
                    return queryCmd740();
                case 748:
                case 749:
                case 761:
                    return queryCmd748();
                case 760:
                case 788:
                    return queryCmd788();
                case 815:
                    return queryCmd815();
                case 820:
                    return String.valueOf(KGHttpVariables.getInstance().getNetState());
                case 831:
                    onCmd831();
                    break;
                case 832:
                    onCmd832();
                    break;
                // Reports {"isSupport":0}. The reply is "" only if building that JSON fails.
                case 833:
                case 1070:
                    try {
                        statusJson = (new JSONObject()).put("isSupport", 0).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return statusJson;
                case 885:
                    onCmd885();
                    break;
                // Reports {"status":1}. The reply is "" only if building that JSON fails.
                case 900:
                    try {
                        statusJson = (new JSONObject()).put("status", 1).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return statusJson;
                case 925:
                    handleCmd925(null);
                    break;
                // Uses this.context, which this overload never sets. It is null if no two-argument
                // call has yet reached the numbered dispatch.
                case 927:
                    return "" + LoadInfoSampler.getInstance(this.context).sample(null);
                // 1 is passed as the default when reading the command 935 config value.
                case 935:
                    return queryCmd935(ConfigManager2.getInstance().getInt(CommonConfigKeys.WEB_CMD_935_CONFIG, 1));
                case 1010:
                    return queryCmd1010();
                // Only a KGFelxoWebFragment has page flags to clear; any other fragment ignores
                // the command.
                case 1014: {
                    DelegateFragment current = fragment;
                    if (current instanceof KGFelxoWebFragment) {
                        ((KGFelxoWebFragment) current).setPageFlags(false, false);
                    }
                    break;
                }
                case 1027:
                case 1048:
                    return queryCmd1027();
                case 1046:
                    return queryCmd1046();
                case 1055:
                    onCmd1055();
                    break;
                case 1066:
                    return queryCmd1066();
                // An unknown command is reported with the page's source path and answered with "".
                default:
                    onUnknownCmd(cmd, fragment.getSourcePath());
                    break;
            }
            // Shared reply for every command above that breaks instead of returning.
            return "";
        }
    }

}
