/*
 * Lists the current user's teachers in a grid and lets the user close the screen, open a teacher's
 * details, open the edit screen or delete a teacher with a long press. GetDataTask fetches the
 * list in the background through the application's API, keyed by the current user's id, and hands
 * the result to refreshTeacherData, which replaces the grid contents. A confirmed long press
 * starts DeleteTeacherTask, and a non-null reply from it starts a new GetDataTask so the grid is
 * reloaded. The context and mApp fields set in preparedCreate are shared by the listeners and both
 * tasks.
 */
package com.welvivex.school.ui.teacher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.inter.ConfirmDialogListener;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.NoScrollGridView;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.TeacherGridAdapter;
import com.welvivex.school.adapter.TeacherListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.ReflectCommonResultInfo;
import com.welvivex.school.model.Teacher;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.tools.CustomDialogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class TeacherListActivity extends BaseCommonActivity {
	private HeadNavigateView head_view;
	private NoScrollGridView grid;
	private TeacherGridAdapter gridAdapter;

	protected PullToRefreshListView listview;
	protected TeacherListAdapter adapter;
	protected RefreshInfo refreshInfo;

	// 上下文实例
	private Context context;
	private FyApplication mApp;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.teacher_main_layout);
		context = this;
		// Both background tasks reach the API and the current user through this reference.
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
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the edit screen with no extras attached.
		head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(thisInstance,
						TeacherInfoEditActivity.class);
				startActivity(intent);
			}
		});
		grid = (NoScrollGridView) findViewById(R.id.grid);
		gridAdapter = new TeacherGridAdapter(thisInstance);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(thisInstance,
						TeacherDetailActivity.class);
				// This compiles only because Teacher is Serializable or Parcelable, since putExtra
				// has no overload for a plain Object.
				intent.putExtra("teacher", (Teacher) parent
						.getItemAtPosition(position));
				startActivity(intent);
			}
		});

		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(final AdapterView<?> parent,
					View view, final int position, long id) {
				// Ties the delete to the dialog: only the positive button starts
				// DeleteTeacherTask, and the negative button just closes the dialog.
				ConfirmDialogListener listener = new ConfirmDialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						dialog.dismiss();
						// The teacher is read from the adapter at position when OK is pressed,
						// not when the dialog opens.
						new DeleteTeacherTask(thisInstance,
								((Teacher) parent.getItemAtPosition(position))
										.getT_id()).execute();
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						dialog.dismiss();
					}
				};
				CustomDialogUtil.showCustomerDialog(context, R.string.app_title,
						R.string.text_confirm_delete_teacher_tip,
						R.string.dialog_button_ok, R.string.dialog_button_cancel,
						listener);
				// Returning true consumes the long press, so the ordinary item click does not also
				// open the detail screen.
				return true;
			}
		});
	}

	@Override
	protected void initData() {
		// Starts the first load of the grid.
		new GetDataTask(thisInstance).execute();
	}

	/**
	 * The adapter is cleared before anything else, so a null or empty result, such as a failed
	 * load, leaves an empty grid rather than stale teachers. notifyDataSetChanged runs in both
	 * cases so the cleared state is shown.
	 */
	protected void refreshTeacherData(List<Teacher> result) {
		gridAdapter.clear();
		if (result != null && result.size() > 0) {
			gridAdapter.addAll(result);
		}
		gridAdapter.notifyDataSetChanged();
	}

	class GetDataTask extends CommonAsyncTask<List<Teacher>> {

		public GetDataTask(Context context) {
			super(context);
		}

		@Override
		public List<Teacher> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			ReflectCommonResultInfo<List<Teacher>> result = mApp.getApi()
					.getTeacherListBySid(mApp.getCurrentUser().getU_id());
			// Only RESULT_OK yields a list. Any other code returns null, which refreshTeacherData
			// shows as an empty grid.
			if (result.getResult() == ReflectCommonResultInfo.RESULT_OK) {
				// An empty Teacher instance is passed along to getListData with the call.
				return result.getListData(new Teacher());
			}
			return null;

		}

		@Override
		public void onAfterDoInBackgroup(List<Teacher> r) {
			refreshTeacherData(r);
		}
	}

	private class DeleteTeacherTask extends FYAsyncTask<HasHeadResult> {

		private String teacherId;

		public DeleteTeacherTask(Context context, String teacherId) {
			super(context, R.string.text_submiting);
			this.teacherId = teacherId;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult r) {
			// A null result means the call failed or threw UnsupportedEncodingException. Any
			// non-null reply shows the server's message, whatever its result code, and reloads the
			// list.
			if (r != null) {
				ActivityUtil.showToast(context, r.getMsg());
				new GetDataTask(thisInstance).execute();
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result = null;
			// Only UnsupportedEncodingException is handled here, leaving result null. Network, API
			// and parse exceptions are declared and propagate to the task base class.
			try {
				result = mApp.getApi().deleteTeacher(teacherId);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
}
