/*
 * Shows a school's teachers in a non-scrolling grid and opens a teacher's detail screen when one
 * is tapped. The school ID travels in the fragment arguments that newInstance sets. Each time the
 * view is created, GetDataTask requests the teacher list in the background. refreshTeacherData
 * then replaces the grid contents with the result.
 */
package com.welvivex.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.NoScrollGridView;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.TeacherGridAdapter;
import com.welvivex.school.adapter.TeacherListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.ReflectCommonResultInfo;
import com.welvivex.school.model.Teacher;
import com.welvivex.school.ui.teacher.TeacherDetailActivity;

import java.util.List;

public  class SchoolDetailFamousTeacherFragment extends Fragment{
    private NoScrollGridView grid;
    private TeacherGridAdapter gridAdapter;
    protected TeacherListAdapter adapter;
	protected PullToRefreshListView listview;

    /**
     * 刷新状态
     */
    protected RefreshInfo refreshInfo;
	private FyApplication mApp;
	
    private Handler  refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            
        }
    };

    /**
     * Read from the arguments that newInstance sets, and sent with the teacher request.
     */
    private String schoolID;

    public static SchoolDetailFamousTeacherFragment newInstance(String schoolID) {
        SchoolDetailFamousTeacherFragment fragment = new SchoolDetailFamousTeacherFragment();
        // Kept in the arguments, which the fragment that the system recreates gets back too.
        Bundle args = new Bundle();
        args.putString("schoolID", schoolID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assumes creation through newInstance; without arguments getArguments() returns null
        // here.
        schoolID = getArguments().getString("schoolID");
        mApp = (FyApplication) getActivity().getApplication();
        View view = inflater.inflate(R.layout.school_detail_teacher_grid, null);
        grid = (NoScrollGridView) view.findViewById(R.id.grid);
        gridAdapter = new TeacherGridAdapter(getActivity());
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),
                        TeacherDetailActivity.class);
                intent.putExtra("teacher",
                        (Teacher) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });

        // Runs on every view creation, so returning to this fragment reloads the grid.
        new GetDataTask(getActivity()).execute();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    protected void refreshTeacherData(List<Teacher> result) {
        // A null or empty result keeps the previous grid contents, so a failed reload does not
        // blank the grid.
        if (result != null && result.size() > 0) {
            // Clearing before addAll makes a reload replace the teachers instead of appending
            // duplicates.
            gridAdapter.clear();
            gridAdapter.addAll(result);
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the school's teachers in the background and passes the result to refreshTeacherData.
     */
    class GetDataTask extends CommonAsyncTask<List<Teacher>> {

        public GetDataTask(Context context) {
            super(context);
        }

        @Override
        public List<Teacher> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            ReflectCommonResultInfo<List<Teacher>> result = mApp.getApi().getTeacherListBySid(schoolID);
            // A result code of 1 is taken as success; any other code yields null, which
            // refreshTeacherData ignores.
            return result.getResult() == 1 ? result.getListData(new Teacher()) : null;
        }

        @Override
        public void onAfterDoInBackgroup(List<Teacher> r) {
            refreshTeacherData(r);
        }
    }
}
