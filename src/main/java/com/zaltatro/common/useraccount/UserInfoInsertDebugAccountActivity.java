/*
 * Debug screen that imports test accounts pasted into a text field. Each line is parsed for a uid
 * and a password, and the password is stored in the test-account prefs while a login-users entry
 * is stored under the same uid. Both editors are committed, and the activity returns RESULT_OK
 * with a uid in the "first_account" extra.
 */
package com.zaltatro.common.useraccount;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsPromptActivity;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.widget.base.KugouEditText;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@PageInfoAnnotation(id = 496412395)
public class UserInfoInsertDebugAccountActivity extends AbsPromptActivity {
    private KugouEditText accountInput;
    @Override
    public void onCreate(Bundle bundle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bundle, this, 95962455724046L).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.login_insert_account_layout);
        init();
    }
    private void init() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 95966750691343L).isSupported) {
            return;
        }
        accountInput = (KugouEditText) findViewById(R.id.insert_account_ed);
        findViewById(R.id.kg_login_title_bar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        findViewById(R.id.insert_finish_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String firstAccountId = "";
                // All spaces are removed before splitting on newlines, so each line becomes one
                // candidate account.
                String[] arr = accountInput.getText().toString().replace(" ", "").split("\n");
                if (arr.length > 0) {
                    String uid;
                    SharedPreferences.Editor editor = LoginHelper.getInstance().getTestAccountPrefs().edit();
                    SharedPreferences.Editor loginUsersEditor = LoginHelper.getInstance().getLoginUsersEditor();
                    for (String account : arr) {
                        // The uid is the shortest text after "uid=" that is followed by a comma,
                        // and the password is everything after "pwd=". For example,
                        // "uid=123,pwd=ab c" gives uid "123" and, after the whitespace strip, pwd
                        // "abc".
                        Pattern pattern = Pattern.compile("(?<=uid=).+?(?=,)");
                        Pattern pattern2 = Pattern.compile("(?<=pwd=).+");
                        Matcher matcher = pattern.matcher(account);
                        Matcher matcher2 = pattern2.matcher(account);
                        // A line needs both parts to match, and any other line is skipped without
                        // an error.
                        if (matcher.find() && matcher2.find()) {
                            uid = matcher.group();
                            // Overwritten for each matching line, so the extra holds the uid of
                            // the last matching line, or "" when none matched.
                            firstAccountId = uid;
                            String pwd = matcher2.group().replaceAll("\\s", "");
                            // Stores the current time in milliseconds multiplied by ten under the
                            // uid.
                            loginUsersEditor.putLong(uid, System.currentTimeMillis() * 10);
                            editor.putString(uid, pwd);
                        }
                    }
                    // Both editors are committed even when no line matched. In that case nothing
                    // changes and RESULT_OK still returns an empty uid.
                    loginUsersEditor.commit();
                    editor.commit();
                    Intent intent = new Intent();
                    intent.putExtra("first_account", firstAccountId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
                showToast("导入失败, 格式不对，请重试");
            }
        });
    }
}
