/*
 * Hosts four tabs in a ViewPager linked to a TabPageIndicator, and the header's left button closes
 * the screen. The inner adapter maps page positions 0 to 3 to fragments, creating each one on
 * first request and keeping it in an activity field for later requests. Tab titles and the page
 * count both come from CONTENT, so its order must match the switch in getItem.
 */
package com.welvivex.school.ui.signup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.viewpager.TabPageIndicator;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.fragment.Signuped2CouponFragment;
import com.welvivex.school.fragment.Signuped2CourseFragment;
import com.welvivex.school.fragment.Signuped2EarnTuitionFragment;
import com.welvivex.school.fragment.Signuped2TrialFragment;

public class SignupedHomeActivity extends BaseCommonActivity {
    private FyApplication mApp;
    private HeadNavigateView head_view;
    private String[] CONTENT = new String[]{"赚学费", "课程", "试听", "现金券"};

    Signuped2EarnTuitionFragment fragment0;
    Signuped2CourseFragment fragment1;
    Signuped2TrialFragment fragment2;
    Signuped2CouponFragment fragment3;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_signup_home);
        // mApplication comes from the base class; the cast requires the app's Application object
        // to be a FyApplication.
        mApp = (FyApplication) mApplication;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        FragmentPagerAdapter adapter = new FragmentAdapter(getSupportFragmentManager());

        ViewPager pager_re = (ViewPager) findViewById(R.id.pager_re);
        // A limit equal to the tab count keeps every page's fragment alive while swiping, instead
        // of rebuilding the views of distant tabs.
        pager_re.setOffscreenPageLimit(CONTENT.length);
        pager_re.setAdapter(adapter);
        TabPageIndicator indicator_re = (TabPageIndicator) findViewById(R.id.indicator_re);
        indicator_re.setViewPager(pager_re);
        // Replaces the pager's layout params so it fills its parent in both directions.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        pager_re.setLayoutParams(lp);

    }

    @Override
    protected void initData() {


    }

    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks for an item only when it has no fragment for that position
         * yet; the null checks still hand back the cached instance if it is asked again. Positions
         * other than 0 to 3 return null, which getCount keeps out of range.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (fragment0 == null) {
                        fragment0 = Signuped2EarnTuitionFragment.newInstance();
                    }
                    fragment = fragment0;
                    break;
                case 1:
                    if (fragment1 == null) {
                        fragment1 = Signuped2CourseFragment.newInstance();
                    }
                    fragment = fragment1;
                    break;
                case 2:
                    if (fragment2 == null) {
                        fragment2 = Signuped2TrialFragment.newInstance();
                    }
                    fragment = fragment2;
                    break;
                case 3:
                    if (fragment3 == null) {
                        fragment3 = Signuped2CouponFragment.newInstance();
                    }
                    fragment = fragment3;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array for any non-negative position.
            // Upper-casing leaves characters without case unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
