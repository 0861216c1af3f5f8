/*
 * Runs a keyword search bar together with a popup listing past searches for an Activity. The
 * constructor only looks up views; preparedCreate must then be called to get the input method
 * manager, wire the listeners and fill the history, and imm stays null until it is. History is
 * kept per searchType through FyApplication. The right-hand button toggles between search and
 * cancel as the field's trimmed text becomes non-empty or empty. Every submission, whether from
 * the button, an IME action or a history row, goes through search, which stores non-empty keywords
 * and then forwards them to the SearchListener if one is set.
 */
package com.welvivex.school.ui.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.rick.core.constant.CorePreferences;
import cn.rick.core.json.JSONException;
import cn.rick.core.reflect.ReflectException;
import cn.rick.core.view.NoScrollListView;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.KeyItemArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyWordSearchTool {
	private Context context;

	private View popSearch;
	private NoScrollListView history_list;
	private Button btn_clean_history;
	private EditText anchorKeysEdt;
	/**
	 * True while the field holds non-blank text; the button then runs a search, otherwise it
	 * cancels and finishes the Activity.
	 */
	private boolean isToggleSearchOrCancel = false;
	private View back;
	private Button btn_searchORcancel;
	/**
	 * Key under which history is stored, read and cleared in FyApplication.
	 */
	private String searchType;
	private int searchTypeKey;
	private InputMethodManager imm;
	private View key_back;
	private SearchListener searchListener;

	private Map<String, Object> extra;

	/**
	 * context must be an Activity, since the button handlers cast it to one to call finish. The
	 * ids are looked up in searchBar and popSearch respectively.
	 */
	public KeyWordSearchTool(Context context, View searchBar, View popSearch,String searchType,int searchKeyType) {
		this.context = context;

		this.searchTypeKey = searchKeyType;
		this.searchType = searchType;

		this.popSearch = popSearch;

		anchorKeysEdt = (EditText) searchBar.findViewById(R.id.keyword_text);

		back = searchBar.findViewById(R.id.back);
		btn_searchORcancel = (Button) searchBar
				.findViewById(R.id.btn_searchORcancel);

		key_back = popSearch.findViewById(R.id.key_back);

		history_list = (NoScrollListView) popSearch
				.findViewById(R.id.history_list);
		btn_clean_history = (Button) popSearch
				.findViewById(R.id.btn_clean_history);

	}

	/**
	 * searchListener may be null; every call on it checks first.
	 */
	public KeyWordSearchTool(Context context, View searchBar, View popSearch,
			String searchType, int searchKeyType, SearchListener searchListener) {
		this(context, searchBar, popSearch, searchType, searchKeyType);
		this.searchListener = searchListener;
	}

	public void preparedCreate() {
		// imm must be set before setHistortyListData, which calls hideKeywordInput or
		// showKeywordInput.
		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initData();
		setHistortyListData();
		if (searchListener != null) {
			searchListener.showHistory();
		}
	}

	private void hideKeywordInput() {
		// Focus moves to key_back first so the EditText loses focus as well as hiding the
		// keyboard.
		key_back.requestFocus();
		imm.hideSoftInputFromWindow(anchorKeysEdt.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void showKeywordInput() {
		anchorKeysEdt.requestFocus();
		imm.showSoftInput(anchorKeysEdt, InputMethodManager.SHOW_IMPLICIT);
	}

	protected void initData() {

		btn_clean_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				((FyApplication) context.getApplicationContext())
						.cleanKeySearchHistroy(searchType);
				// Reloads the now empty history, which hides the popup and brings the keyboard up.
				setHistortyListData();
			}
		});

		btn_searchORcancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isToggleSearchOrCancel) {
					search((anchorKeysEdt.getText().toString().trim()));

				} else {
					// setText("") fires onTextChanged, which reloads the history and calls
					// showHistory before the Activity finishes.
					anchorKeysEdt.setText("");
					hideKeywordInput();

					((Activity) context).finish();
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});

		anchorKeysEdt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Reads the whole field rather than s, trimmed, so spaces alone count as empty.
				String keys = anchorKeysEdt.getText().toString().trim();

				if (!TextUtils.isEmpty(keys)) {
					isToggleSearchOrCancel = true;
					// Hard-coded label here, while the cancel label comes from a string resource.
					btn_searchORcancel.setText("搜索");
					popSearch.setVisibility(View.GONE);
				} else {
					isToggleSearchOrCancel = false;
					btn_searchORcancel.setText(R.string.text_apply_cancel);
					setHistortyListData();
					if (searchListener != null) {
						searchListener.showHistory();
					}
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		anchorKeysEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						CorePreferences.ERROR("actionId:" + actionId);
						// These four IME actions all submit. Returning false lets the default
						// handling also run; blank input submits an empty string.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_GO
								|| actionId == EditorInfo.IME_ACTION_NEXT
								|| actionId == EditorInfo.IME_ACTION_SEARCH) {

							search((anchorKeysEdt.getText().toString()
									.trim()));
						}
						return false;
					}
				});

		history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes the keyword from the row's label, which holds the stored history string.
				TextView text_name = (TextView) view.findViewById(R.id.name);
				String name = text_name.getText().toString();
				// Setting the text fires onTextChanged first, which switches the button to search
				// mode and hides the popup; the cursor is then put at the end.
				anchorKeysEdt.setText(name);
				anchorKeysEdt.setSelection(anchorKeysEdt.getText().length());
				search(name);
			}
		});
	}

	private void search(final String keys) {

		// Only non-empty keywords are stored, but the listener is still called with an empty
		// string.
		if (keys != null && !TextUtils.isEmpty(keys)) {

			((FyApplication) context.getApplicationContext())
					.addKeySearchHistroy(new KeyItemArray(keys), searchType);
		}

		if (searchListener != null) {
			searchListener.doSearch(keys);
		}
	}

	private void setHistortyListData() {
		try {
			// Failures reading stored history are printed and leave the list and popup as they
			// were.
			List<KeyItemArray> history_data = ((FyApplication) context
					.getApplicationContext()).getKeySearchHistory(searchType);
			if (history_data != null && history_data.size() > 0) {
				// With history, the keyboard is hidden and the popup shown; with none, the
				// keyboard is shown and the popup hidden.
				hideKeywordInput();
				List<HashMap<String, String>> search_data = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < history_data.size(); i++) {
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("name", history_data.get(i).getArray());
					search_data.add(item);
				}
				SimpleAdapter adapter = new SimpleAdapter(context, search_data,
						R.layout.search_keys_item, new String[] { "name" },
						new int[] { R.id.name });
				// The adapter keeps this same list, so reversing it after construction still sets
				// the display order; stored [a, b, c] shows c, b, a.
				Collections.reverse(search_data);
				history_list.setAdapter(adapter);
				popSearch.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				showKeywordInput();
				popSearch.setVisibility(View.GONE);
			}
		} catch (ReflectException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * doSearch receives the trimmed keyword, possibly empty. showHistory follows each history
	 * reload, at startup and whenever the field becomes empty.
	 */
	public interface SearchListener {
		public void doSearch(String keys);

		public void showHistory();
	}
}
