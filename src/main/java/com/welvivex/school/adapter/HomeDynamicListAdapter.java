/*
 * Shows home-page dynamic entries as one HTML-styled line each: the title, a dash and the praise
 * count in red. Rows reuse item_dynamic views through a ViewHolder tag.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseCacheListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.HomeDynamicBean;

public class HomeDynamicListAdapter extends BaseCacheListAdapter<HomeDynamicBean> {

	private LayoutInflater inflater;

	class ViewHolder {
		private TextView tv_title, tv_praises;
	}

	public HomeDynamicListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dynamic, null, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_praises = (TextView) convertView.findViewById(R.id.tv_praises);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeDynamicBean bean = getItem(position);
		// Html.fromHtml parses the font tag, so the praise count shows in red. Title "A" with 12
		// praises renders "A-已获得 12个点赞" with 12 highlighted. String.valueOf turns a null title
		// into the text "null".
		if(null != bean){
			holder.tv_title.setText(Html.fromHtml(String.valueOf(bean.getTitle()) + "-" + "已获得 <font bold='true' color='red' size='20'>" + bean.getPraises() + "</font>个点赞"));
		}
		return convertView;
	}

}
