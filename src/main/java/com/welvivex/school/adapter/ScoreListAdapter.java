/*
 * Lists score records, each with a description, a timestamp and a signed amount coloured by record
 * type. Rows are recycled through a holder in the view tag, and each item is read by position from
 * the inherited list field. Type "0" is shown as "+score" in cyan and type "1" as "-score" in
 * orange.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseCacheListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.ScoreInfo;

public class ScoreListAdapter extends BaseCacheListAdapter<ScoreInfo> {

	public ScoreListAdapter(Context context){
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_scoreinfo, null);
			holder = new ViewHolder();

			holder.tv_desc = (TextView) convertView
					.findViewById(R.id.tv_desc);
			holder.tv_createtime = (TextView) convertView
					.findViewById(R.id.tv_createtime);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the list field directly, so position must lie within its bounds.
		ScoreInfo item = list.get(position);

		holder.tv_desc.setText(item.getDesc());
		holder.tv_createtime.setText(item.getDatetime());
		// With type "1" and score 20, the amount shows "-20" in orange; any type other than "0" or
		// "1" leaves the amount view's text and colour as they were.
		if ("0".equals(item.getType())) {
			//在充值显示蓝色
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.cyan));
			holder.tv_money.setText("+" +item.getScore());
		}else if("1".equals(item.getType())){
			//在花费显示橙色
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.orange));
			holder.tv_money.setText("-" +item.getScore());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_desc;
		TextView tv_createtime;
		TextView tv_money;

	}
}
