/*
 * Lists the classes returned for the current user's id, with the courses of each class shown as
 * children in an expandable list, and lets the user narrow the list to one class.
 * GetClassCourseTask fetches the groups, and refreshClassCourseData keeps the full set in allList,
 * shows a copy through afterFilterList, and fills the filter dialog's choices with an "all" entry
 * placed first. In the dialog, choice 0 restores every group and choice n shows allList entry n-1.
 * Tapping a course opens CourseDetailActivity with that Course passed as the "course" extra.
 */
package com.welvivex.school.ui.course;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.NoScrollExpandableListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.SchoolClassCourseAdapter;
import com.welvivex.school.adapter.SchoolDetailClassCategoryListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.ClassCourse;
import com.welvivex.school.model.Course;
import com.welvivex.school.model.ReflectCommonResultInfo;
import com.welvivex.school.ui.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseCommonActivity {

	private Context context;
	private HeadNavigateView head_view;
	private NoScrollExpandableListView listView;
	private List<ClassCourse> allList = new ArrayList<ClassCourse>();
	/**
	 * The adapter is bound to this exact list object, so it is always cleared and refilled in
	 * place and never reassigned.
	 */
	private List<ClassCourse> afterFilterList = new ArrayList<ClassCourse>();
	private List<ClassCourse> classCategoryList = new ArrayList<ClassCourse>();
	private SchoolDetailClassCategoryListAdapter classCategoryAdapter;
	private View bt_filter;
	/**
	 * The dialog index last chosen, where 0 means all categories. It is used as the preselected
	 * item the next time the dialog opens.
	 */
	private int preSelectedIndex = 0;
	private SchoolClassCourseAdapter afterFilterAdapter;
	private FyApplication mApp;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.school_class_course_main_layout);
		context = this;
		mApp = (FyApplication) getApplication();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		listView = (NoScrollExpandableListView) findViewById(R.id.list);
		listView.setFocusable(false);
		afterFilterAdapter = new SchoolClassCourseAdapter(CourseListActivity.this,
				afterFilterList);
		listView.setAdapter(afterFilterAdapter);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Positions index afterFilterList, the list the adapter shows, so after filtering,
				// group 0 is the chosen class rather than allList's first entry.
				ClassCourse classCourse = afterFilterList
						.get(groupPosition);
				Course course = classCourse.getCourses().get(
						childPosition);
				if (course != null) {
					Intent intent = new Intent(thisInstance,
							CourseDetailActivity.class);
					intent.putExtra("course",course);
					startActivity(intent);
				} else {
					ActivityUtil.showToast(thisInstance, "课程信息错误");
				}
				return false;
			}
		});
		classCategoryAdapter = new SchoolDetailClassCategoryListAdapter(
				CourseListActivity.this);
		bt_filter = findViewById(R.id.bt_filter);
	}

	@Override
	protected void initData() {
		getClassCoureseData();
	}

	private void getClassCoureseData() {
		new GetClassCourseTask(this).execute();
	}

	protected void refreshClassCourseData(List<ClassCourse> result) {
		// A null or empty result leaves the list empty, and no listener is set on the filter
		// button here.
		if (result != null&&result.size()>0) {
			allList = result;
			afterFilterList.clear();
			afterFilterList.addAll(allList);
			afterFilterAdapter.notifyDataSetChanged();
			classCategoryList.addAll(allList);
			ClassCourse classCourse = new ClassCourse();
			classCourse.setCategory_id("");
			classCourse.setCategory_name("全部分类");
			// The "all" entry is inserted at index 0, which shifts every class up by one. For
			// example, with allList [A, B] the choices are [all, A, B], and choosing 2 shows
			// allList.get(1), which is B.
			classCategoryList.add(0, classCourse);
			classCategoryAdapter.addAll(classCategoryList);
			classCategoryAdapter.notifyDataSetChanged();
			// Every group starts expanded so all courses are visible without tapping a header.
			for (int i = 0; i < afterFilterList.size(); i++) {
				listView.expandGroup(i);
			}
			Utility.setListViewHeightBasedOnChildren(listView);
			bt_filter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(thisInstance)
							.setTitle("选择课程分类")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setSingleChoiceItems(classCategoryAdapter,
									preSelectedIndex,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											preSelectedIndex = which;
											// Choosing "all" refills the list from allList and
											// expands every group again.
											if (which == 0) {
												afterFilterList.clear();
												afterFilterList.addAll(allList);
												afterFilterAdapter
														.notifyDataSetChanged();
												for (int i = 0; i < afterFilterList
														.size(); i++) {
													listView.expandGroup(i);
												}
												return;
											} else {
												// which-1 undoes the offset caused by the "all"
												// entry inserted at index 0.
												ClassCourse classCourse = allList.get(which - 1);
												if (classCourse != null) {
													afterFilterList.clear();
													afterFilterList
															.add(classCourse);
													afterFilterAdapter
															.notifyDataSetChanged();
												}
											}
										}
									}).setNegativeButton("取消", null).show();
				}
			});
		}
	}

	class GetClassCourseTask extends CommonAsyncTask<List<ClassCourse>> {
		public GetClassCourseTask(Context context) {
			super(context);
		}

		@Override
		public List<ClassCourse> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Fetches by the logged-in user's id, so getCurrentUser() must return a user here.
			ReflectCommonResultInfo<List<ClassCourse>> cr = mApp.getApi()
					.getClassCourseListBySid(mApp.getCurrentUser().getU_id());
			// Any result other than RESULT_OK yields null, which refreshClassCourseData ignores.
			if (cr.getResult() == ReflectCommonResultInfo.RESULT_OK) {
				return cr.getListData(new ClassCourse());
			} else {
				return null;
			}

		}

		@Override
		public void onAfterDoInBackgroup(List<ClassCourse> result) {
			refreshClassCourseData(result);
		}
	}
}
