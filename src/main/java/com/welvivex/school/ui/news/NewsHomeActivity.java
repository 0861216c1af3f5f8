/*
 * Hosts two news tabs in a ViewPager linked to a TabPageIndicator, with the tab titles taken from
 * CONTENT. The inner FragmentAdapter builds each page's fragment lazily and keeps it in an
 * activity field, so later getItem calls reuse the same instance. The offscreen page limit equals
 * the tab count, so both pages stay alive while switching between them.
 */
package com.welvivex.school.ui.news;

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
import com.welvivex.school.fragment.NewsSchoolFragment;
import com.welvivex.school.fragment.NewsWelvivexFragment;

public class NewsHomeActivity extends BaseCommonActivity {

    private FyApplication mApp;
    private HeadNavigateView head_view;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_news_home);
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

    /**
     * Tab titles. Their count sets both the adapter's page count and the pager's offscreen limit,
     * so adding a title needs a matching case in getItem.
     */
    private String[] CONTENT = new String[]{"星河微新闻", "学校新闻"};

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                NewsHomeActivity.this.finish();
            }
        });



        FragmentPagerAdapter adapter = new FragmentAdapter(
                getSupportFragmentManager());

        ViewPager pager_re = (ViewPager) findViewById(R.id.pager_re);
        // A limit of CONTENT.length (2) keeps every page in memory, so neither tab is rebuilt when
        // switching.
        pager_re.setOffscreenPageLimit(CONTENT.length);
        pager_re.setAdapter(adapter);
        TabPageIndicator indicator_re = (TabPageIndicator) findViewById(R.id.indicator_re);
        // The indicator reads its titles and count from the pager's adapter, so the adapter must
        // be set first.
        indicator_re.setViewPager(pager_re);


        // Replaces the pager's layout params so it fills its parent in both directions.
        pager_re.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    @Override
    protected void initData() {

    }

    /**
     * Cached page instances, filled on first request in getItem.
     */
    NewsWelvivexFragment fragment0;
    NewsSchoolFragment fragment1;

    class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null, which getCount prevents by reporting only
            // CONTENT.length pages.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (fragment0 == null) {
                        fragment0 = NewsWelvivexFragment.newInstance();
                    }
                    fragment = fragment0;
                    break;
                case 1:
                    if (fragment1 == null) {
                        fragment1 = NewsSchoolFragment.newInstance();
                    }
                    fragment = fragment1;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT. toUpperCase leaves the current non-Latin
            // titles unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

}
