/*
 * Shows a school's courses grouped by class category in an expandable list, and lets the user
 * narrow the list to one category through a dialog. Courses are fetched in a background task each
 * time the view is created. allList keeps the full server result. afterFilterList is what the
 * adapter shows, and it is refilled in place on each filter choice. classCategoryList feeds the
 * dialog, with an extra "all categories" entry at index 0. preSelectedIndex carries the last
 * dialog choice between openings, and the filter button only gets its click listener once data has
 * arrived.
 */
package com.welvivex.school.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.view.NoScrollExpandableListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.SchoolClassCourseAdapter;
import com.welvivex.school.adapter.SchoolDetailClassCategoryListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.ClassCourse;
import com.welvivex.school.model.Course;
import com.welvivex.school.model.ReflectCommonResultInfo;
import com.welvivex.school.ui.course.CourseDetailActivity;
import com.welvivex.school.ui.util.Utility;

import java.util.ArrayList;
import java.util.List;

public final class SchoolDetailClassCoursesFragment extends Fragment {

    /**
     * Bound to afterFilterList, so that list must be changed in place and never replaced.
     */
    private SchoolClassCourseAdapter afterFilterAdapter;
    private SchoolDetailClassCategoryListAdapter classCategoryAdapter;
    /**
     * Replaced by the server list on load; the dialog's category choices index into it.
     */
    private List<ClassCourse> allList = new ArrayList<>();
    private List<ClassCourse> afterFilterList = new ArrayList<>();
    /**
     * Dialog entries: a synthetic "all" item at index 0, then one entry per ClassCourse in server
     * order.
     */
    private List<ClassCourse> classCategoryList = new ArrayList<>();
    private NoScrollExpandableListView listView;
    private View bt_filter;
    /**
     * Dialog index of the current filter; 0, the starting value, is the "all" entry.
     */
    private int preSelectedIndex = 0;
    private FyApplication mApp;
    /**
     * Read from the arguments that newInstance sets, and used for the course request.
     */
    private String schoolID;

    public static SchoolDetailClassCoursesFragment newInstance(String schoolID) {
        SchoolDetailClassCoursesFragment fragment = new SchoolDetailClassCoursesFragment();
        // Kept in the arguments, which the fragment that the system recreates gets back too.
        Bundle args = new Bundle();
        args.putString("schoolID", schoolID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assumes creation through newInstance; without arguments getArguments() returns null
        // here.
        schoolID = getArguments().getString("schoolID");
        mApp = (FyApplication) getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.school_class_course_list, null);
        listView = (NoScrollExpandableListView) view.findViewById(R.id.list);
        listView.setFocusable(false);
        afterFilterAdapter = new SchoolClassCourseAdapter(getActivity(), afterFilterList);
        listView.setAdapter(afterFilterAdapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group positions index into afterFilterList, which matches the adapter, so after
                // filtering group 0 is the chosen category.
                Course course = afterFilterList.get(groupPosition).getCourses().get(childPosition);
                if (course != null) {
                    Intent intent = new Intent(getActivity(),
                            CourseDetailActivity.class);
                    intent.putExtra("course", course);
                    startActivity(intent);
                } else {
                    ActivityUtil.showToast(getActivity(), "课程信息错误");
                }
                // Returning false leaves the click unmarked as handled.
                return false;
            }
        });
        classCategoryAdapter = new SchoolDetailClassCategoryListAdapter(getActivity());
        bt_filter = view.findViewById(R.id.bt_filter);
        // Starts the request on every view creation.
        getClassCoureseData();
        return view;
    }

    private void getClassCoureseData() {
        new GetClassCourseTask(getActivity()).execute();
    }

    protected void refreshClassCourseData(List<ClassCourse> result) {
        // A null or empty result leaves every list untouched and the filter button without a
        // listener.
        if (result == null || result.size() <= 0) {
            return;
        }
        // allList now refers to the result list itself.
        allList = result;
        afterFilterList.clear();
        // Copied in place so the adapter bound to afterFilterList sees the new rows.
        afterFilterList.addAll(allList);
        afterFilterAdapter.notifyDataSetChanged();
        classCategoryList.addAll(allList);
        // Synthetic "all" entry with an empty category id, put first so dialog indexes are shifted
        // by one.
        ClassCourse classCourse = new ClassCourse();
        classCourse.setCategory_id("");
        classCourse.setCategory_name("全部分类");
        classCategoryList.add(0, classCourse);
        classCategoryAdapter.addAll(classCategoryList);
        classCategoryAdapter.notifyDataSetChanged();
        // Expand every group so all courses show; Utility then sizes the non-scrolling list to its
        // full content height.
        for (int i = 0; i < afterFilterList.size(); i++) {
            listView.expandGroup(i);
        }
        Utility.setListViewHeightBasedOnChildren(listView);
        // Set only after data arrives, so the filter dialog cannot open on empty lists.
        bt_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setTitle("选择课程分类")
                        .setIcon(
                                android.R.drawable.ic_dialog_info)
                        .setSingleChoiceItems(classCategoryAdapter, preSelectedIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Stored so the dialog opens next time with the same item checked.
                                preSelectedIndex = which;
                                // Choosing "all" restores the full list and expands every group
                                // again.
                                if(which == 0){
                                    afterFilterList.clear();
                                    afterFilterList.addAll(allList);
                                    afterFilterAdapter.notifyDataSetChanged();
                                    for (int i = 0; i < afterFilterList.size(); i++) {
                                        listView.expandGroup(i);
                                    }
                                }else{
                                    // index 0 is the "all" entry, so category items are shifted by one
                                    ClassCourse classCourse = allList.get(which - 1);
                                    // For example, which = 2 picks allList.get(1), the second
                                    // category, and shows it as the only group.
                                    if(classCourse != null){
                                        afterFilterList.clear();
                                        afterFilterList.add(classCourse);
                                        afterFilterAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    /**
     * Fetches the school's class courses off the main thread and hands the result to
     * refreshClassCourseData.
     */
    class GetClassCourseTask extends CommonAsyncTask<List<ClassCourse>> {

        public GetClassCourseTask(Context context) {
            super(context);
        }

        @Override
        public List<ClassCourse> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            ReflectCommonResultInfo<List<ClassCourse>> result = mApp.getApi().getClassCourseListBySid(schoolID);
            // A result code of 1 is taken as success; any other code yields null, which
            // refreshClassCourseData ignores.
            return result.getResult() == 1 ? result.getListData(new ClassCourse()) : null;
        }

        @Override
        public void onAfterDoInBackgroup(List<ClassCourse> r) {
            refreshClassCourseData(r);
        }
    }
}
