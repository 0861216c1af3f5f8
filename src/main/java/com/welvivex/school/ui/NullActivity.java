/*
 * Shows a single empty TextView as its whole content and does no other setup.
 */
package com.welvivex.school.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;

public class NullActivity extends BaseCommonActivity {

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		TextView tv = new TextView(this);
		setContentView(tv);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}
}
