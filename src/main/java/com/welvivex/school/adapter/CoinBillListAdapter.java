/*
 * Lists gold-coin bill entries, reusing the item_list_bill row layout and the same ViewHolder
 * recycling. The holder is set as the tag on first inflation and read back afterward. Each row
 * shows the entry's description, time and a signed coin amount.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseCacheListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.GoldCoinBill;

public class CoinBillListAdapter extends BaseCacheListAdapter<GoldCoinBill> {

	public CoinBillListAdapter(Context context) {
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
		GoldCoinBill item = list.get(position);

		holder.tv_desc.setText(item.getG_desc());
		holder.tv_createtime.setText(item.getAddtime());
		// The type field picks the sign: "1" is an orange deduction and "0" a cyan gain, so g_num
		// "5" with type "0" reads "+5金币". Any other type leaves the amount text and color
		// unchanged from the recycled view.
		if("1".equals(item.getG_type())){
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.orange));
			holder.tv_money.setText("-"+item.getG_num()+"金币");
		}else if("0".equals(item.getG_type())){
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.cyan));
			holder.tv_money.setText("+"+item.getG_num()+"金币");
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_desc, tv_createtime, tv_money;
	}
}
