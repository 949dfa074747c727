/*
 * Debug screen for exercising the patch machinery by hand. Its buttons call sample methods,
 * request patches through GetSwordPatch, and replace a Java method through LibART using a spec
 * typed into a text field. The info line shows command versions from CmdManager and the installed
 * command from SwordEnv. The replace handler splits the typed spec on underscores and applies it
 * only when there are exactly five parts, then installs a callback that just logs method entries.
 */
package com.zaltatro.android.sword.patch.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.sword.patch.GetSwordPatch;
import com.zaltatro.android.sword.patch.SwordEnv;
import com.zaltatro.art.LibART;
import com.zaltatro.art.ReplaceMethod;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.cmd.CmdManager;

import java.util.HashMap;
import java.util.Map;

public class SwordTestFragment extends DelegateFragment {
    private static final String TAG = "SwordTestFragment";
    private EditText mSwordEdit;
    private TextView mSwordInfoTxt;

    /**
     * Puts the separator between items, never after the last one; ["a","b"] with ", " gives "a,
     * b", and an empty iterable gives an empty string.
     */
    public static String join(CharSequence separator, Iterable<? extends CharSequence> values) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (CharSequence item : values) {
            if (first) {
                first = false;
            } else {
                stringBuilder.append(separator);
            }
            stringBuilder.append(item);
        }
        return stringBuilder.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.test_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One GetSwordPatch per created view, captured by the test3 listener so repeated taps
        // reuse it.
        GetSwordPatch getSwordPatch = new GetSwordPatch(view.getContext());

        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes fixed values so each tap makes the same call.
                TestBean testBean = new TestBean();
                testBean.test = "test01";
                testBean.id = 123;
                testSwordMethod(testBean,"yes");
            }
        });

        findViewById(R.id.test2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testSwordMethod2("jordan");
            }
        });

        findViewById(com.zaltatro.common.R.id.test3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSwordPatch.requestPatch();
            }
        });

        findViewById(com.zaltatro.common.R.id.testDebug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        mSwordEdit = (EditText) findViewById(R.id.sword_edit);
        findViewById(com.zaltatro.common.R.id.sword_edit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplaceMethod replaceMethod = new ReplaceMethod();
                String replace = mSwordEdit.getText().toString();
                // expected input: className_methodName_signature_static(1/0)_extraId
                String[] methods = replace.split("_");
                DebugLog.logInfoWithTag(TAG," methods "+methods.length);
                if (methods.length == 5) {
                    replaceMethod.className = methods[0];
                    // Each name pair gets the same input part.
                    replaceMethod.noneMinifyClassName = methods[0];
                    replaceMethod.methodName = methods[1];
                    replaceMethod.noneMinifyMethodName = methods[1];
                    replaceMethod.methodSignature = methods[2];
                    // Only the exact text "1" marks the method static; any other value means
                    // non-static.
                    replaceMethod.staticMethod = TextUtils.equals(methods[3],"1")?true:false;
                    // parseInt throws NumberFormatException on a non-numeric last part, and
                    // nothing here catches it.
                    replaceMethod.mExtraID = Integer.parseInt(methods[4]);
                    ReplaceMethod[] items = {replaceMethod};
                    // A return value of 0 from replaceJavaMethods is logged as true.
                    boolean newPatch = LibART.getInstance().replaceJavaMethods(items) == 0;
                    DebugLog.logInfoWithTag(TAG," replaceJavaMethods "+newPatch);
                }

                // The callback is set on every tap, even when the input was rejected, and replaces
                // any callback set earlier.
                LibART.getInstance().setCallback(new LibART.Callback() {
                    @Override
                    public Object onJavaMethodEntry(LibART libArt, Object thisObject, Object[] args, int extraID, int methodID) {
                        DebugLog.logInfoWithTag(TAG," o "+thisObject+" params "+args+" index "+extraID);


                        return null;
                    }
                });
            }
        });

        mSwordInfoTxt = (TextView) findViewById(R.id.sword_info);
        showData();
    }

    public void showData() {
        Map<String, Object> map = new HashMap<>();
        // Each version list is joined into one comma-separated string; the map's toString becomes
        // the shown text, in HashMap key order.
        String allVersion = join(", ", CmdManager.getInstance().getAllCmdVersion());
        String allInstallVersion = join(", ", CmdManager.getInstance().getAllInstalledCmdVersion());
        map.put("curinstallCmd", SwordEnv.getInstance().getInstallCmd());
        map.put("allCmdVersion", allVersion);
        map.put("allInstalledCmdVersion", allInstallVersion);
        mSwordInfoTxt.setText(map.toString());
    }


    public void testSwordMethod(TestBean testBean,String test) {
    }

    public void testSwordMethod2(String config) {
        DebugLog.logInfoWithTag(TAG, "hello cmdDemo " + config);
    }
}
