/*
 * Lets the user claim a coupon by entering a name and a phone number, choosing a two-level
 * category and then a school, and submitting. Both pickers share one DefinePopupWindow. The flag
 * selectFalseCateTrueSchool tells its listener which picker is open, so each callback updates
 * either the category state or the school id. Categories load once through GetFilterDicTask.
 * Schools are fetched for the chosen sub-category by GetCategorySchoolTask. Changing the top-level
 * category or the sub-category clears any chosen school. Submit checks the inputs, builds a
 * ConsultSignBean that carries the coupon_id from the intent, and runs SubmitGetCouponTask, which
 * closes the screen on result 1.
 */
package com.welvivex.school.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.util.RegexUtil;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.SchoolListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.interfaces.SearchFinishListener;
import com.welvivex.school.model.ConsultSignBean;
import com.welvivex.school.model.FindFilterDic;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.ReflectCommonResultInfo;
import com.welvivex.school.model.School;
import com.welvivex.school.task.GetFilterDicTask;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.tool.CommSelectOption;
import com.welvivex.school.ui.view.DefinePopupWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 领取现金券
 */
public class GetCouponActivity extends BaseCommonActivity {

	private HeadNavigateView head_view;
	private EditText et_name;
	private EditText et_cellphone;
	private TextView tv_category;
	private TextView tv_school;
	private View btn_submit;

	protected PullToRefreshListView listview;
	protected SchoolListAdapter adapter;
	
	private DefinePopupWindow popView; // 下拉菜单
	private View black_alpha_view;
	private int select_grade_pre;
	private int select_grade;//一级分类索引
	private String select_category_id;// 选择的分类id
	private String select_category_id_pre;// 上次选择的分类id
	private String select_school_id;// 选择的学校id
	private InputMethodManager imm;
	
	private List<CommSelectOption> categoryList;//分类列表
	private List<CommSelectOption> schoolList = new ArrayList<CommSelectOption>();//学校列表
	protected RefreshInfo refreshInfo;
	
	private boolean selectFalseCateTrueSchool = false;
	
	private FyApplication mApp;
	private String coupon_id;
	private Context context;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		context = this;
		View contentView = LayoutInflater.from(context).inflate(R.layout.get_coupon_layout, null);
		setContentView(contentView);
		// If the launching intent has no "coupon_id" extra, this is null and is put into the
		// submitted bean unchanged.
		coupon_id = getIntent().getStringExtra("coupon_id");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mApp = (FyApplication) getApplication();
		black_alpha_view = findViewById(R.id.black_alpha_view);
		// The popup gets a third of the screen width and height; for example, a 1080×1920 screen
		// gives 360 and 640.
		popView = new DefinePopupWindow(thisInstance, black_alpha_view, mApp.getScreenWidth() / 3, mApp.getScreenHeight() / 3);
		popView.setShowBottom(true);
		popView.setParentView(contentView);
		popView.setOnChosedListener(new SearchFinishListener() {
			@Override
			public void onGradeChosed(View through_line, TextView tv, List<CommSelectOption> data, int grade) {
				super.onGradeChosed(through_line, tv, data, grade);
				// These index updates apply only while the category picker is open.
				// select_grade_pre starts at 0, so picking top-level index 0 first clears nothing,
				// while picking index 2 first clears the school text and both ids.
				if(!selectFalseCateTrueSchool){
					select_grade = grade;
					if (select_grade != select_grade_pre) {
						tv_school.setText("");
						select_school_id = "";
						select_category_id = "";
					}
					select_grade_pre = select_grade;
				}
			}
			
			@Override
			public void onGradeChosedFinished(View view, TextView tv, ImageView imgv_arrow, List<CommSelectOption> data,
					int grade) {
				super.onGradeChosedFinished(view, tv, imgv_arrow, data, grade);
				// In school mode the list is the flat schoolList, so the chosen index maps
				// straight to a school id.
				if(selectFalseCateTrueSchool){
					select_school_id = data.get(grade).getId();
				}
			}
			
			@Override
			public void onExpandChosedFinished(View through_line, TextView tv, ImageView imgv_arrow, List<CommSelectOption> data,
					int grade, int expand) {
				super.onExpandChosedFinished(through_line, tv, imgv_arrow, data, grade, expand);
				if(!selectFalseCateTrueSchool){
					// The sub-option is child "expand" of top-level entry "grade".
					// select_category_id_pre starts as null, so the first pick always counts as a
					// change and clears the school.
					CommSelectOption subOption = data.get(grade).getChildren().get(expand);
					select_category_id = subOption.getId();
					if(!select_category_id.equals(select_category_id_pre)) {
						tv_school.setText("");
						select_school_id = "";
					}
					select_category_id_pre = select_category_id;
				}
				
			}
		});
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.setTvTitleText("领取现金券");
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_name = (EditText) findViewById(R.id.et_name);
		et_cellphone = (EditText) findViewById(R.id.et_cellphone);
		tv_category = (TextView) findViewById(R.id.tv_category);
		tv_school = (TextView) findViewById(R.id.tv_school);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		
		// This local variable hides the field of the same name; it is used only for the login
		// check below.
		FyApplication mApp = (FyApplication) getApplicationContext();
		
		// The phone field is pre-filled only when a user is present and the username is non-empty.
		if (mApp.getCurrentUser()!= null && !StringUtils.isEmpty(mApp.getUsername())) {// 已登录
			et_cellphone.setText(mApp.getUsername());
		}
		
		tv_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If categories have not loaded yet, the tap only starts the load. initFilterList
				// just stores the list, so the user must tap again to open the picker.
				if(categoryList == null) {
					getFilterDic();
				} else {
					imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(et_cellphone.getWindowToken(), 0);
					selectFalseCateTrueSchool = false;
					// A throwaway ImageView fills the image parameter. reset() clears the popup's
					// previous state before it is filled again, because the school picker reuses
					// the same popup.
					ImageView imgv_temp = new ImageView(thisInstance);
					popView.reset();
					// The last argument is 2 here and 1 for schools; that is why the category
					// picker also fires the expand callback.
					popView.setGradedata(categoryList, v, tv_category, imgv_temp, 2);
				}
			}
		});
		
		tv_school.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The school query is keyed by the sub-category id, so schools cannot be listed
				// until one is chosen.
				if(StringUtils.isEmpty(select_category_id)){
					ActivityUtil.showToast(thisInstance, "请先选择意向分类的具体分类");
					return;
				}
				imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_cellphone.getWindowToken(), 0);
				// The flag must be set before the fetch so that the popup callbacks that follow
				// are handled as school picks.
				selectFalseCateTrueSchool = true;
				new GetCategorySchoolTask(thisInstance).execute();
			}
		});
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = et_name.getText().toString();
				String cellphone = et_cellphone.getText().toString();
				if(TextUtils.isEmpty(name)){
					ActivityUtil.showToast(thisInstance, "请输入真实姓名");
					return;
				}
				// Empty numbers and numbers that RegexUtil.isMobileNumber rejects get the same
				// message.
				if(TextUtils.isEmpty(cellphone) || !RegexUtil.isMobileNumber(cellphone)){
					ActivityUtil.showToast(thisInstance, "请输入11位手机号码");
					return;
				}
				if(StringUtils.isEmpty(select_category_id)){
					// If the label still shows the prompt text, no category was chosen. Otherwise
					// a top-level entry was picked but its sub-category was not, or the
					// sub-category was cleared when the top level changed.
					if("请先选择意向分类".equals(tv_category.getText())){
						ActivityUtil.showToast(thisInstance, "请先选择意向分类");
					}else {
						ActivityUtil.showToast(thisInstance, "请先选择意向分类的具体分类");
					}
					return;
				}
				if(StringUtils.isEmpty(select_school_id)){
					ActivityUtil.showToast(thisInstance, "请先选择意向学校");
					return;
				}
				ConsultSignBean bean = new ConsultSignBean();
				bean.setC_id(coupon_id);
				bean.setCate_id(select_category_id);
				bean.setS_id(select_school_id);
				bean.setName(name);
				bean.setTel(cellphone);
				new SubmitGetCouponTask(thisInstance, bean).execute();
			}
		});
	}

	@Override
	protected void initData() {
		getFilterDic();
	}
	
	private void getFilterDic() {
		DealResultListener<FindFilterDic> dealResultListener = new DealResultListener<FindFilterDic>() {
			@Override
			public void dealResult(FindFilterDic result) {
				// On a null result categoryList stays null, so the next category tap retries the
				// load.
				if (result != null) {
					initFilterList(result);
				}
			}
		};
		GetFilterDicTask filterDicTask = new GetFilterDicTask(thisInstance, new FindFilterDic(), "school", dealResultListener);
		filterDicTask.setNotShowNetError(false);
		filterDicTask.setNotShowSuccessError(true);
		filterDicTask.execute();
	}

	protected void initFilterList(FindFilterDic result) {
		categoryList = result.getCategory(false);
	}

	protected void refreshCategorySchoolData(List<School> list) {
		// The list is rebuilt on each fetch so that indexes from the popup match the latest
		// schools. On null or empty data it is left empty and no popup opens.
		schoolList.clear();
		if(list != null && list.size() > 0) {
			for(School sch : list) {
				schoolList.add(new CommSelectOption(sch.getS_id(), sch.getTitle()));
			}
			ImageView imgv_temp = new ImageView(thisInstance);
			tv_school.setTag(R.id.tag_first_index, -1);
			popView.reset();
			popView.setGradedata(schoolList, tv_school, tv_school, imgv_temp, 1);
		} else {
			ActivityUtil.showToast(thisInstance, "呃，暂无此分类相关学校入驻");
		}
	}
	
	/**
	 * 根据分类id获取学校列表
	 */
	class GetCategorySchoolTask extends CommonAsyncTask<List<School>> {
		public GetCategorySchoolTask(Context context) {
			super(context);
		}

		@Override
		public List<School> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// The concatenation yields a String; the click handler has already refused an empty
			// id. The field is read when the background work runs, not when the task is created.
			ReflectCommonResultInfo<List<School>> result = mApp.getApi().getCategorySchoolList(select_category_id + "");
			// Any result other than 1 returns null, which refreshCategorySchoolData reports as
			// having no schools.
			if (result.getResult() == 1) {
				return result.getListData(new School());
			}
			return null;
		}

		@Override
		public void onAfterDoInBackgroup(List<School> data) {
			refreshCategorySchoolData(data);
		}
	}
	
	private class SubmitGetCouponTask extends FYAsyncTask<HasHeadResult>{
		private ConsultSignBean bean;
		
		public SubmitGetCouponTask(Context context, ConsultSignBean bean) {
			super(context, R.string.text_submiting);
			this.bean = bean;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			if (result != null) {
				// The server message is shown for every non-null result, and the screen finishes
				// only when the result is 1.
				ActivityUtil.showToast(context, result.getMsg());
				if (result.getResult()== 1) {
					finish();
				}
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,HtppApiException, HttpParseException {
			HasHeadResult result = null;
			// An UnsupportedEncodingException from building the request is printed and leaves the
			// result null, which leads to the generic load-error toast.
			try {
				result = mApp.getApi().submitGetCoupon(bean);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}
		
	}
	

}
