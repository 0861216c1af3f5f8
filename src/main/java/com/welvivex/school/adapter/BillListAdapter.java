/*
 * Fills each row of a bill list from a Bill item with its description, time and a signed amount
 * colored by status. The first call for a row inflates item_list_bill and caches its three text
 * views in a ViewHolder kept as the view's tag. Later calls for that recycled row read the holder
 * back instead of searching the layout again.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseCacheListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.Bill;

public class BillListAdapter extends BaseCacheListAdapter<Bill> {

	public BillListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_bill, null);
			holder = new ViewHolder();
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_createtime = (TextView) convertView
					.findViewById(R.id.tv_createtime);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Bill item = list.get(position);

		holder.tv_desc.setText(item.getDescs());
		holder.tv_createtime.setText(item.getAddtime());
		// Status "2" shows an orange "-￥" amount and "1" a cyan "+￥" one, so num "30" with status
		// "2" gives "-￥30". Any other status leaves the amount text and color that the recycled
		// view last had.
		if("2".equals(item.getStatus())){
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.orange));
			holder.tv_money.setText("-￥"+item.getNum());
		}else if("1".equals(item.getStatus())){
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.cyan));
			holder.tv_money.setText("+￥"+item.getNum());
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_desc, tv_createtime, tv_money;
	}
}
