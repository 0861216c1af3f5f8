/*
 * Finds the device location in the background, stores it on the application and broadcasts
 * ACTION_LOCATION_FINISHED. It then reduces the location's "city" extra to a short name. In the
 * result step, a dialog offers to switch cities if that name is valid in CityManager and differs
 * from the application's current city. Accepting stores the matching full name and broadcasts
 * ACTION_CHANGE_CITY. Any failure during lookup is logged and gives a null name, which skips the
 * dialog.
 */
package com.welvivex.school.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import cn.rick.core.constant.CorePreferences;
import cn.rick.core.inter.ConfirmDialogListener;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.lbs.MyLocation;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.constant.ActionCode;
import com.welvivex.school.tools.CityManager;
import com.welvivex.school.tools.CustomDialogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 定位功能
 * 
 * 
 */
public class GetLocationTask extends CommonAsyncTask<String> {

	/**
	 * The field initializer runs after the base constructor, so it casts the mApplication that the
	 * base constructor left in place.
	 */
	private FyApplication app = (FyApplication) mApplication;

	private MyLocation mylocation;

	/**
	 * Name from the last result, kept for the dialog's message and its positive-button handler.
	 */
	private String locationCity;

	public GetLocationTask(Context context) {
		super(context);
	}

	@Override
	public String onDoInBackgroup() {

		String cityName = null;

		try {
			mylocation = new MyLocation(context);

			// The arguments, including 10*1000L (10000 as a long), go unchanged to MyLocation.
			Location curLocation = mylocation.getLocationByBaiduLocApi(true,
					10*1000L, true);

			// Stored and ACTION_LOCATION_FINISHED broadcast before the null check, so receivers are told even
			// when no location was found.
			mApplication.setLocation(curLocation);
			context.sendBroadcast(new Intent(ActionCode.ACTION_LOCATION_FINISHED));

			if (curLocation != null) {

				Bundle extras = curLocation.getExtras();
				if (extras != null) {
					// 拿到城市名
					cityName = extras.getString("city");
					if (!StringUtils.isEmpty(cityName)) {
						// endsWith guarantees that lastIndexOf finds the final character, so
						// exactly one trailing 市 is cut: "上海市" becomes "上海". Names without it stay
						// as they are.
						if (cityName.endsWith("市")) {
							cityName = cityName.substring(0,
									cityName.lastIndexOf("市"));
						}
					} else {
						// An empty city extra becomes null. A missing extras bundle also leaves
						// cityName null.
						cityName = null;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, whether from MyLocation or from the broadcast, is logged and turns
			// into a null result.
			CorePreferences.ERROR(e);
			cityName = null;
		}

		return cityName;
	}

	@Override
	public void onAfterDoInBackgroup(String result) {

		// Null or empty results, including every failed lookup, end here with no dialog.
		if (!TextUtils.isEmpty(result)) {
			CityManager cm = CityManager.getInstance();

			if (cm.isCityNameValid(result)) {
				String curCityName = mApplication.getCityName();
				// A name equal to the application's current city name raises no prompt.
				if (!result.equals(curCityName)) {
					locationCity = result;
					showChangeCityDialog(cm);
				}
			}
		}

	}

	private void showChangeCityDialog(final CityManager cm) {

		CustomDialogUtil.showCustomerDialog(context, context.getResources().getString(R.string.text_exit_publish_dialog_title), context
				.getResources().getString(R.string.text_map_location_city_msg, locationCity), context.getResources().getString(R.string.dialog_button_ok), context.getResources().getString(R.string.dialog_button_cancel), new ConfirmDialogListener() {
			@Override
			public void onPositive(DialogInterface dialog) {

				// Maps the short name back to CityManager's full name before storing it on the
				// application.
				app.setCity(cm
						.getFullnameByName(locationCity));

				Intent intent = new Intent(ActionCode.ACTION_CHANGE_CITY);

				context.sendBroadcast(intent);
			}

			@Override
			public void onNegative(DialogInterface dialog) {
			}
		});

	}
}
