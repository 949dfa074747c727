/*
 * Fetches search suggestions for a keyword with one blocking HTTP GET through Retrofit and turns
 * each usable tip in the JSON reply into a ProfileData carrying only its name. The request runs on
 * the caller's thread. Any exception on the way, from the request, an empty body or bad JSON, is
 * reported through DebugLog and yields the tips collected so far, usually an empty list. Both
 * static methods can be taken over by SwordProxy when SwordSwitches.switches1 is set.
 */
package com.zaltatro.pulu.search.hint;

import android.text.TextUtils;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net.calranix.ProfileData;
import net.calranix.StringConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class SearchPuluHintProtocol {

    /**
     * Rejects null, empty and whitespace-only tips, so a tip of "  " is dropped.
     */
    private static boolean isValidTip(String tip) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tip, null, 42026255617544L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        return tip != null && !TextUtils.isEmpty(tip) && !TextUtils.isEmpty(tip.trim());
    }

    public static List<ProfileData> fetchPuluHints(String keyword) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(keyword, null, 42021960649743L);
            if (proxyResult.isSupported) {
                return (List<ProfileData>) proxyResult.result;
            }
        }

        List<ProfileData> tips = new ArrayList<>();
        String result;

        try {
            String url = "https://gateway.example/searchtip/v1/QupuSearchTip";
            // Retrofit gets only the host root as its base URL; the full endpoint goes in through
            // the @Url parameter, which overrides it for this call.
            Retrofit v1Tip = new Retrofit.Builder()
                    .baseUrl(HttpUrl.parse(url).resolve("/"))
                    .addConverterFactory(StringConverterFactory.create())
                    .build();

            IGetPuluHint iGetPuluHint = v1Tip.create(IGetPuluHint.class);


            ParamGenerator paramGenerator = ParamGenerator.newInstance();
            // The query carries the keyword and a tipcnt of 20, both put before sign is called.
            paramGenerator.putString("keyword", keyword).putInt("tipcnt", 20)
                    .sign("");

            // The map is sent with encoded = true, so Retrofit adds the values to the URL without
            // encoding them again.
            Map<String, String> map = paramGenerator.getParams();

            // A null body becomes the string "null", which JSONObject rejects, so that case ends
            // in the catch with an empty list.
            result = String.valueOf(iGetPuluHint.getPuluHint(url, map).execute().body());

            JSONObject root = new JSONObject(result);

            // Only status 1 is accepted; a missing status defaults to 0 and gives no tips.
            if (1 == root.optInt("status", 0)) {
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    JSONArray listArr = data.optJSONArray("qupu");
                    if (listArr != null && listArr.length() > 0) {

                        List<String> tipsString = new ArrayList<>();
                        String tip;
                        for (int i = 0; i < listArr.length(); i++) {
                            JSONObject tipObj = listArr.optJSONObject(i);
                            if (tipObj != null) {
                                tip = tipObj.optString("tip");
                                // Entries that are not objects or whose tip fails isValidTip are
                                // skipped; optString gives an empty string for a missing tip,
                                // which is rejected too.
                                if (isValidTip(tip)) {
                                    ProfileData p = new ProfileData();
                                    p.setName(tip);
                                    tipsString.add(tip);
                                    tips.add(p);
                                }
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            DebugLog.reportError(e);
        }

        return tips;
    }

    public interface IGetPuluHint {
        @GET
        Call<String> getPuluHint(@Url String url, @QueryMap(encoded = true) Map<String, String> map);
    }
}
