/*
 * Job listing hub with two swipeable tabs, Welvivex jobs and school jobs, whose titles come from
 * CONTENT and are shown by a TabPageIndicator bound to the ViewPager. FragmentAdapter builds each
 * tab's fragment once and keeps it in an activity field. The right header button opens
 * JobInfoEditActivity to post a new job, which returns here when posting succeeds.
 */
package com.welvivex.school.ui.job;

import android.content.Intent;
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
import com.welvivex.school.fragment.JobWelvivexFragment;
import com.welvivex.school.fragment.JobSchoolFragment;

public class JobHomeActivity extends BaseCommonActivity {
    private HeadNavigateView head_view;
    private FyApplication mApp;
    /**
     * The order must match the cases in getItem: index 0 is the Welvivex tab and index 1 the
     * school tab. The length drives both getCount and the offscreen page limit.
     */
    private String[] CONTENT = new String[]{"多分招聘", "学校招聘"};
    JobWelvivexFragment fragment0;
    JobSchoolFragment fragment1;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_home);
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
                JobHomeActivity.this.finish();
            }
        });
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(thisInstance, JobInfoEditActivity.class);
                startActivity(intent);
            }
        });

        FragmentPagerAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        ViewPager pager_re = (ViewPager) findViewById(R.id.pager_re);
        // A limit equal to the page count (2) keeps both tabs alive, so switching tabs never tears
        // down a list and reloads it.
        pager_re.setOffscreenPageLimit(CONTENT.length);
        pager_re.setAdapter(adapter);
        TabPageIndicator indicator_re = (TabPageIndicator) findViewById(R.id.indicator_re);
        indicator_re.setViewPager(pager_re);

        // Replaces the pager's layout params with LinearLayout params that fill the parent in both
        // directions. Any size set in the layout file is overridden.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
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
         * FragmentPagerAdapter asks for an item only when no fragment is attached for that
         * position. The fields let a repeated call reuse the same instance. Any position other
         * than 0 or 1 returns null, but getCount limits positions to those two.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (fragment0 == null) {
                        fragment0 = JobWelvivexFragment.newInstance();
                    }
                    fragment = fragment0;
                    break;
                case 1:
                    if (fragment1 == null) {
                        fragment1 = JobSchoolFragment.newInstance();
                    }
                    fragment = fragment1;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range for any non-negative position. toUpperCase
            // leaves the Chinese titles unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
