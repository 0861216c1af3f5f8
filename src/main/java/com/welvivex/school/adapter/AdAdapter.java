/*
 * Builds one full-size ImageView for each advertisement page of a pager, loading the ad image
 * through the inherited cached-image helper. Tapping a page opens the ad's URL in
 * CommonWebActivity with sharing and the toolbar turned off.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rick.core.adapter.BaseCacheListPagerAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.Advertise;
import com.welvivex.school.ui.web.CommonWebActivity;

import org.apache.commons.lang.StringUtils;

public class AdAdapter extends BaseCacheListPagerAdapter<Advertise> {

	public AdAdapter(Context context) {
		super(context);
	}

	/**
	 * A fresh ImageView is created on every call and convertView is not reused. MATCH_PARENT on
	 * both axes makes the image fill the page.
	 */
	@Override
	public View getAdapterView(PagerAdapter adapter, View convertView,
			int position) {
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                 LinearLayout.LayoutParams.MATCH_PARENT);
         ImageView iv = new ImageView(context);
         iv.setLayoutParams(params);
         // Declared final so the click listener below reads the ad this page was built for.
         final Advertise bean = getItem(position);
         setCacheImage(iv, bean.getAd_img(), R.drawable.img_default, 1);
         iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 1 and every other type take the same path. A non-empty URL opens the web
				// screen, while a null or empty one makes the tap do nothing.
				if(bean.getAd_type() == 1){
					if(!StringUtils.isEmpty(bean.getAd_url())){
						Intent intent = new Intent(context, CommonWebActivity.class);
						intent.putExtra(CommonWebActivity.INTENT_NO_SHARE, true);
						intent.putExtra(CommonWebActivity.INTENT_NO_TOOLBAR, true);
						intent.putExtra(CommonWebActivity.INTENT_URL, bean.getAd_url());
						context.startActivity(intent);
					}
				}else{
					if(!StringUtils.isEmpty(bean.getAd_url())){
						Intent intent = new Intent(context, CommonWebActivity.class);
						intent.putExtra(CommonWebActivity.INTENT_NO_SHARE, true);
						intent.putExtra(CommonWebActivity.INTENT_NO_TOOLBAR, true);
						intent.putExtra(CommonWebActivity.INTENT_URL, bean.getAd_url());
						context.startActivity(intent);
					}
				}
				
			}
        	 
         });
         
		 return iv;
	}
	
}
