/*
 * Lets the user pick the current city from an alphabetically sectioned list, or accept the city
 * found by device location. City data comes from CityManager. onResume renders whatever is cached,
 * then GetCityTask refreshes the data and the screen renders again. initPineData turns the flat
 * list into sections, start positions and list items, which the adapter and the letter index
 * share. Location runs on a worker thread and reports back through the handler, which may offer
 * the located city in a dialog. Every accepted choice ends in changeCity, which stores the city,
 * broadcasts the change, registers the device and closes the screen.
 */
package com.welvivex.school.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.inter.ConfirmDialogListener;
import cn.rick.core.util.DeviceUtil;
import cn.rick.core.util.lbs.MyLocation;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.pinned.BaseSectionListAdapter;
import cn.rick.core.view.pinned.PinnedHeaderListView;
import cn.rick.core.view.pinned.SectionListItem;

import com.welvivex.school.MenuActivity;
import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.constant.ActionCode;
import com.welvivex.school.model.CityInfo;
import com.welvivex.school.task.GetCityTask;
import com.welvivex.school.tools.CityManager;
import com.welvivex.school.tools.CustomDialogUtil;
import com.welvivex.school.ui.user.adapter.ExpandableCityAdapter;
import com.welvivex.school.ui.view.QuickAlphabeticView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CityChangeActivity extends BaseCommonActivity {
	/**
	 * Used with matches(), so the whole one-character prefix must fall in the class. Lowercase and
	 * uppercase letters therefore make separate sections.
	 */
	private static final String FORMAT = "^[A-Z,a-z]";
	private HeadNavigateView head_view;
	private ExpandableCityAdapter cityAdapter;
	private ImageView btn_relocation;
	private RelativeLayout current_city_layout;
	private TextView currentCity;
	private MyLocation mylocation;
	private CityManager mCityManager;
	private PinnedHeaderListView pinnedlistView;
	private Map<String, List<CityInfo>> mMap;
	private List<String> mSections;
	/**
	 * Start position of each section in the flattened list, in the same order as mSections after
	 * sorting.
	 */
	private List<Integer> mPositions;
	/**
	 * Maps each section key to the same start position, and is handed to the letter index so a
	 * letter can jump to its first city.
	 */
	private HashMap<String, Integer> mIndex;
	private List<SectionListItem> sectionItems;
	/**
	 * Located city name with a trailing 市 removed. It is written on the location thread and read
	 * in the handler after LOAD_OK.
	 */
	protected String location_cityName;
	public static int tab_index;
	private static final int LOAD_OK = 1;
	private static final int LOAD_ERROR = 2;

	public static final int RESULT_SETTINGED = 1;

	private QuickAlphabeticView letterView;
	private List<CityInfo> citys;
	private Location curLocation;
	/**
	 * Set to 1 from the launching intent on first entry. In that case leaving must commit a city
	 * and open MenuActivity, and location starts from initData instead of onResume.
	 */
	private int isFirst = 0;
	/**
	 * Created with the activity on the main thread, so messages posted from the location thread
	 * are handled where views may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case LOAD_OK:
				// The two toasts are independent. With no network and no fix both appear, and the
				// row keeps its previous text.
				if (!DeviceUtil.isNetConnect(CityChangeActivity.this)) {
					showToast(R.string.net_error);
				}
				if (curLocation == null) {
					showToast(R.string.text_location_error_setting);
				}
				if (DeviceUtil.isNetConnect(CityChangeActivity.this) && curLocation != null) {
					currentCity.setText(location_cityName);
					ensureChange(location_cityName);
					current_city_layout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The row text is a short name that getFullnameByName maps back; an
							// empty result leaves the city unchanged.
							String fullName = mCityManager.getFullnameByName(currentCity
									.getText().toString());
							if (!TextUtils.isEmpty(fullName)) {
								changeCity(fullName);
							}
						}
					});
				}
				break;

			case LOAD_ERROR:
				currentCity.setText(R.string.text_changecity_location_failure);
				// After a failure the row acts as a retry and runs the whole location flow again,
				// including the settings prompt.
				current_city_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openLocation();
					}
				});
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_city);
		mCityManager = CityManager.getInstance();
		mCityManager.ensureCityDataLoaded();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 加载位置信息
	public void loadLocation() {
		// Shows the locating placeholder, then asks for a fix on a new thread so the main thread
		// is not blocked. Each outcome posts one LOAD_OK or LOAD_ERROR message.
		currentCity.setText(R.string.text_locationing);
		new Thread() {
			@Override
			public void run() {
				try {
					mylocation = new MyLocation(CityChangeActivity.this);
					curLocation = mylocation.getLocationByBaiduLocApi(true, 10000L,
							true);
					CorePreferences.DEBUG("Location: " + curLocation);

					if (curLocation != null) {
						mApplication.setLocation(curLocation);

						Bundle b = curLocation.getExtras();
						if (b != null) {
							String locationCity = b.getString("city");
							if (!StringUtils.isEmpty(locationCity)) {
								// For example, "深圳市" ends with 市, so lastIndexOf gives its last
								// index and the result is "深圳". Names without the suffix are kept
								// as they are.
								if (locationCity.endsWith("市")) {
									location_cityName = locationCity.substring(
											0,
											locationCity.lastIndexOf("市"));
								}else{
									location_cityName = locationCity;
								}
								handler.sendEmptyMessage(LOAD_OK);
							} else {
								// A fix without a city name counts as failure, the same as missing
								// extras or no fix.
								handler.sendEmptyMessage(LOAD_ERROR);
							}
						} else {
							handler.sendEmptyMessage(LOAD_ERROR);
						}
					}else{
						handler.sendEmptyMessage(LOAD_ERROR);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// An exception from the location call also reports failure, so the row leaves
					// the locating text.
					handler.sendEmptyMessage(LOAD_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Commits a choice. The application stores the value, the CHANGE_CITY broadcast tells other
	 * components, and device info is sent again. On first entry MenuActivity is started before
	 * this screen finishes.
	 */
	private void changeCity(String city) {
		((FyApplication) mApplication).setCity(city);
		sendBroadcast(new Intent("com.welvivex.action.CHANGE_CITY"));
		registerDeviceInfo();
		if (isFirst == 1) {
			Intent intent = new Intent(CityChangeActivity.this,
					MenuActivity.class);
			startActivity(intent);
			
		}
		finish();
	}

	/**
	 * 注册设备信息
	 */
	private void registerDeviceInfo() {

		// API, network and parse exceptions become a null result. onPostExecute only calls super,
		// so the outcome does not change this screen.
		new AsyncTask<Object, Object, CommonResultInfo>() {

			@Override
			protected CommonResultInfo doInBackground(Object... params) {
				CommonResultInfo result = null;
				try {
					result = ((FyApplication) mApplication).getApi()
							.sendDeviceInfo();
				} catch (HtppApiException | NetworkUnavailableException | HttpParseException e) {
					result = null;
				}
				return result;
			}

			@Override
			protected void onPostExecute(CommonResultInfo result) {
				super.onPostExecute(result);
			}

		}.execute();
	}

	/**
	 * Precondition: citys is non-null and each non-null entry has a non-empty city_py, since
	 * substring(0, 1) throws on an empty string. Null entries are skipped.
	 */
	private void initPineData() {
		mSections = new ArrayList<String>();
		mMap = new HashMap<String, List<CityInfo>>();
		mPositions = new ArrayList<Integer>();
		mIndex = new HashMap<String, Integer>();
		for (int i = 0; i < citys.size(); i++) {
			CityInfo city = citys.get(i);
			if (city != null) {
				String firstName = city.getCity_py().substring(0, 1);
				// 首字母是字母
				if (firstName.matches(FORMAT)) {
					// The first city seen for a prefix creates its section and list; later cities
					// append to that list.
					if (mSections.contains(firstName)) {
						mMap.get(firstName).add(city);
					} else {
						mSections.add(firstName);
						List<CityInfo> list = new ArrayList<CityInfo>();
						list.add(city);
						mMap.put(firstName, list);
					}
				} else {
					// 首字母不是字母
					if (mSections.contains("#")) {
						// Every non-letter prefix, such as a digit, shares the single # section.
						mMap.get("#").add(city);
					} else {
						mSections.add("#");
						List<CityInfo> list = new ArrayList<CityInfo>();
						list.add(city);
						mMap.put("#", list);
					}
				}
			}
		}
		// String order puts # before uppercase letters and uppercase before lowercase.
		Collections.sort(mSections);
		// Worked example: sections #, B and S holding 2, 3 and 4 cities give starts 0, 2 and 5.
		// These go into both mIndex and mPositions.
		int position = 0;
		for (int i = 0; i < mSections.size(); i++) {
			mIndex.put(mSections.get(i), position);
			mPositions.add(position);
			position += mMap.get(mSections.get(i)).size();
		}

		sectionItems = new ArrayList<SectionListItem>();

		// Items are added section by section in sorted order, keeping each section's source order.
		// Item indexes therefore line up with the start positions computed above.
		for (int i = 0; i < mSections.size(); i++) {
			String head = mSections.get(i);
			Iterator<Map.Entry<String, List<CityInfo>>> iter = mMap.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, List<CityInfo>> entry = iter.next();
				if (entry.getKey().equals(head)) {
					List<CityInfo> sectionCities = entry.getValue();
					for (int j = 0; j < sectionCities.size(); j++) {
						SectionListItem item = new SectionListItem(
								sectionCities.get(j), head);
						sectionItems.add(item);
					}
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The height is read once the window has focus, when layout has sized the view, and is
		// passed to the letter index.
		letterView.setHight(letterView.getHeight());// 快速索引（字母）容器高度赋值
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Renders cached cities at once; the task renders again when it finishes. setCityUI clears
		// the adapter first, so the two passes do not duplicate items.
		setCityUI();
		GetCityTask getCity = new GetCityTask(this);
		getCity.setCityFinishListener(new GetCityTask.GetCityFinishListener() {
			@Override
			public void onFinish() {
				setCityUI();
			}
		});
		getCity.execute();

		if (isFirst != 1)// 非首次进入时尝试定位
			openLocation();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On first entry, back commits the application's current city, which also opens
		// MenuActivity; otherwise it just closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isFirst == 1) {
				changeCity(((FyApplication) mApplication).getCity());
			} else {
				finish();
			}
		}
		return false;
	}

	@Override
	protected void initView() {
		// Extras are read only when present. Otherwise isFirst stays 0, and the static tab_index
		// keeps whatever value it already held.
		if (getIntent().getExtras() != null) {
			isFirst = getIntent().getExtras().getInt("isFirst", 0);
			tab_index = getIntent().getExtras().getInt("tab_index", 0);
		}
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.postDelayed(new Runnable() {

			@Override
			public void run() {
				head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isFirst == 1) {
							changeCity(((FyApplication) mApplication)
									.getCity());
						}
						finish();
					}
				});
			}
		}, 800L);

		currentCity = (TextView) findViewById(R.id.current_city);
		current_city_layout = (RelativeLayout) findViewById(R.id.current_city_layout);
		current_city_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps while the row shows the locating or failure text, since those
				// strings are not city names to look up.
				if (currentCity.getText().equals(
						getResources().getString(R.string.text_locationing))
						|| currentCity
								.getText()
								.equals(getResources()
										.getString(
												R.string.text_changecity_location_failure)))
					return;
				String fullName = mCityManager.getFullnameByName(currentCity.getText()
						.toString());
				if (!TextUtils.isEmpty(fullName)) {
					changeCity(fullName);
				}
			}
		});
		btn_relocation = (ImageView) findViewById(R.id.btn_relocation);
		btn_relocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLocation();
			}
		});
	}

	private void setCityUI() {

		// Clearing first makes this safe to call repeatedly. With no cities the list stays empty
		// and the letter index keeps its earlier letters.
		cityAdapter.clear();
		cityAdapter.notifyDataSetChanged();
		citys = mCityManager.getCityList();
		if (citys != null && citys.size() > 0) {
			initPineData();
			letterView.setAlphaIndexer(mIndex);// 设置快速索引的字母
			View headerView = LayoutInflater.from(CityChangeActivity.this)
					.inflate(R.layout.city_expandle_header, pinnedlistView,
							false);
			pinnedlistView.setPinnedHeaderView(headerView);
			cityAdapter.addAll(sectionItems);
			cityAdapter.notifyDataSetChanged();
			cityAdapter
					.setOnItemClickListener(new BaseSectionListAdapter.SectionListItemClickListener() {

						@Override
						public void onSubItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// getItem returns the SectionListItem added in initPineData; its
							// wrapped item is the CityInfo.
							CityInfo city = (CityInfo) cityAdapter.getItem(position).getItem();
							if (city != null) {
								String city_py = city.getCity_py();
								String city_name = city.getCity_name();
								if (!TextUtils.isEmpty(city_py)) {
									// On first entry any pick is committed. Later, picking the
									// city whose name is already current only closes the screen.
									// The value stored here is city_py.
									if (isFirst == 1) {
										changeCity(city_py);
									} else if (!city_name.equals(((FyApplication) mApplication)
											.getCityName())) {
										changeCity(city_py);
									} else {
										finish();
									}
								}
							}
						}

						@Override
						public void onHeaderItemClick(View view,
								int startposition, int endposition) {

						}

					});
		}

	}

	@Override
	protected void initData() {
		// Creates the adapter and letter index that setCityUI in onResume dereferences.
		pinnedlistView = (PinnedHeaderListView) findViewById(R.id.pinned_listview);
		letterView = (QuickAlphabeticView) findViewById(R.id.fast_scroll);
		letterView.init(this);
		letterView.setListView(pinnedlistView);
		letterView.setVisibility(View.VISIBLE);
		cityAdapter = new ExpandableCityAdapter(this);
		pinnedlistView.setAdapter(cityAdapter);
		if (isFirst == 1)// 首次进入时定位
			openLocation();
	}

	/**
	 * When location services are off, the user is asked to open settings. Declining posts
	 * LOAD_ERROR, so the row shows the failure text and becomes a retry.
	 */
	private void openLocation() {
		if (!DeviceUtil.isOpenLoaction(CityChangeActivity.this)) {
			CustomDialogUtil.showCustomerDialog(CityChangeActivity.this,
					R.string.text_location_title, R.string.text_location_prompt,
					R.string.text_location_yes, R.string.text_location_no,
					new ConfirmDialogListener() {

						@Override
						public void onPositive(DialogInterface dialog) {
							Intent intent = new Intent(
									android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivityForResult(intent, ActionCode.OPEN_GPS);
							// On first entry location starts at once, without waiting for the
							// settings screen to return; later entries locate again in onResume.
							if (isFirst == 1)
								loadLocation();
						}

						@Override
						public void onNegative(DialogInterface dialog) {
							handler.sendEmptyMessage(LOAD_ERROR);
						}
					});
		} else {
			loadLocation();
		}

	}

	/**
	 * Offers the located city only when CityManager accepts the name and it differs from the
	 * stored city's short name; for example, "深圳" against a stored city mapping to "深圳" shows
	 * nothing. The isFinishing check keeps the dialog off a closing activity.
	 */
	private void ensureChange(final String cityName) {
		if (mCityManager.isCityNameValid(cityName)
				&& !cityName.equals(mCityManager
						.getNameByFullname(((FyApplication) mApplication)
								.getCity()))) {
			if(isFinishing())return;
			CustomDialogUtil.showCustomerDialog(
							CityChangeActivity.this,
							getResources().getString(R.string.app_name,
									cityName),
							getResources()
									.getString(
											R.string.text_map_location_city_msg,
											cityName),
									getResources().getString(
											R.string.dialog_button_ok),
											getResources().getString(R.string.dialog_button_cancel),
									new ConfirmDialogListener() {

										@Override
										public void onPositive(
												DialogInterface dialog) {
											// Confirming maps the short name back to its full name
											// before committing. Cancelling leaves the stored city
											// as it is.
											changeCity(mCityManager
													.getFullnameByName(cityName));
										}

										@Override
										public void onNegative(
												DialogInterface dialog) {
										}
									});

		}
	}
}
