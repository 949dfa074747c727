package com.zaltatro.android.common.delegate;

import com.zaltatro.android.common.activity.AbsBaseActivity;

public abstract class DelegateActivity extends AbsBaseActivity {
}
