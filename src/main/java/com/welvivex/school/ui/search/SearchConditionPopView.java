/*
 * Shows a two-level condition picker as a full-screen popup below an anchor view. The first list
 * holds the keys of a LinkedHashMap, and the second list holds the values stored under the chosen
 * key. setDatas must run before show, since it fills the first list, selects its first key and
 * loads the matching second list. Tapping a first-level item only swaps the second list. Tapping a
 * second-level item records the key-value pair in checkDatas, reports it through OnCondtionSeclect
 * and closes the popup. checkDatas lives as long as this object, so earlier choices stay marked
 * when the popup opens again.
 */
package com.welvivex.school.ui.search;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvivex.school.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchConditionPopView {

    private Context context;
    private MyPopView popWindow;
    private View anchorView;
    /**
     * Holds the chosen second-level value for each first-level key, in the order the keys were
     * first chosen. In single-select mode it holds at most one entry.
     */
    private LinkedHashMap<String, String> checkDatas = new LinkedHashMap<String, String>();
    private FirstGradeListAdapter firstAdatper;
    private SecondGradeListAdapter secondAdapter;
    private int width;
    private int height;
    private int contentHeight;
    private View contentView;
    private ListView first_list;
    private ListView second_list;
    private View black_alpha_view;
    private View layout_condition;
    private LinkedHashMap<String, List<String>> datas;
    private OnCondtionSeclect onCondtionSeclect;
    /**
     * Position last clicked in the first list, reset to 0 by setDatas. It is passed to onSelect
     * together with secondPostion.
     */
    private int firstPostion = 0;
    private int secondPostion = 0;
    /**
     * When false, each second-level click clears checkDatas first, so only the latest pair is
     * kept.
     */
    private boolean canMultiSelect = true;

    public SearchConditionPopView(Context context, View anchorView, int width, int height, int contentHeight, OnCondtionSeclect onCondtionSeclect) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.contentHeight = contentHeight;
        this.anchorView = anchorView;
        this.onCondtionSeclect = onCondtionSeclect;
        initPopWindow();
    }

    /**
     * canMultiSelect is assigned after initPopWindow, which still takes effect because the click
     * listener reads the field only when an item is clicked.
     */
    public SearchConditionPopView(Context context, View anchorView, int width, int height, int contentHeight, OnCondtionSeclect onCondtionSeclect, boolean canMultiSelect) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.contentHeight = contentHeight;
        this.anchorView = anchorView;
        this.onCondtionSeclect = onCondtionSeclect;
        initPopWindow();
        this.canMultiSelect = canMultiSelect;
    }

    private void initPopWindow() {
        popWindow = new MyPopView(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.search_condition_pop, null);
        first_list = (ListView) contentView.findViewById(R.id.first_list);
        second_list = (ListView) contentView.findViewById(R.id.second_list);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setContentView(contentView);
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        // A non-null background lets the focusable popup handle the back key and dismiss itself.
        // With outside touches off, tapping black_alpha_view is how a tap beside the conditions
        // closes it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(false);

        black_alpha_view = contentView.findViewById(R.id.black_alpha_view);
        layout_condition = contentView.findViewById(R.id.layout_condition);
        // The popup itself fills the screen, and only layout_condition is sized to contentHeight.
        // Fresh params are created when the inflated view has none.
        ViewGroup.LayoutParams layoutParams = layout_condition.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
        } else {
            layoutParams.height = contentHeight;
        }
        layout_condition.setLayoutParams(layoutParams);

        first_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a first-level item leaves checkDatas alone. It only marks the item
                // current and reloads the second list, which re-highlights any value saved for
                // that key.
                firstPostion = position;
                String firstSelection = firstAdatper.getItem(position);
                firstAdatper.setCurrentSelected(firstSelection);
                firstAdatper.notifyDataSetChanged();
                setSecondListData();
            }
        });

        firstAdatper = new FirstGradeListAdapter(context);
        first_list.setAdapter(firstAdatper);

        second_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondPostion = position;
                String secondSelection = secondAdapter.getItem(position);
                secondAdapter.setCurrentSelected(secondSelection);

                if (!canMultiSelect) {
                    checkDatas.clear();
                }

                // Putting an existing key replaces its value but keeps its place. Example with
                // multi-select: choose A then x, then B then y, then A then z, and checkDatas ends
                // as {A=z, B=y}.
                checkDatas.put(firstAdatper.getCurrentSelected(), secondSelection);
                // The first list gets every key that now has a value, so it can mark all of them
                // and not just the current one.
                firstAdatper.setSelected(new ArrayList<String>(checkDatas.keySet()));
                firstAdatper.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
                // onSelect gets the latest pair and afterSelect gets the whole map; both run
                // before the popup closes.
                onCondtionSeclect.onSelect(firstPostion, secondPostion, firstAdatper.getCurrentSelected(), secondAdapter.getCurrentSelected());
                onCondtionSeclect.afterSelect(checkDatas);
                popWindow.dismiss();
            }
        });
        secondAdapter = new SecondGradeListAdapter(context);
        second_list.setAdapter(secondAdapter);


        black_alpha_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });

    }

    /**
     * Loads the values of the current first-level key. With no current key it falls back to the
     * first value in the map, so datas must be set and, for the fallback, non-empty.
     */
    private void setSecondListData() {
        secondAdapter.clear();
        List<String> secondData;
        String firstSelection = firstAdatper.getCurrentSelected();
        if (!TextUtils.isEmpty(firstSelection)) {
            secondData = datas.get(firstSelection);
        } else {
            secondData = (List<String>) datas.values().toArray()[0];
        }
        // Restores the highlight from an earlier choice for this key, or sets null when the key
        // has none yet.
        secondAdapter.setCurrentSelected(checkDatas.get(firstAdatper.getCurrentSelected()));
        secondAdapter.addAll(secondData);
        secondAdapter.notifyDataSetChanged();
    }

    /**
     * Only marks items as current in both adapters. checkDatas, the stored positions and the shown
     * second list stay as they are, and the listener is not called.
     */
    public void setDefaultSelect(String firstSelection, String secondSelection) {
        firstAdatper.setCurrentSelected(firstSelection);
        secondAdapter.setCurrentSelected(secondSelection);
    }

    /**
     * Converts positions to keys by map insertion order and delegates to the string overload; it
     * does nothing while datas is null or empty. Example: with {A=[x, y], B=[z]}, the call (1, 0)
     * selects B and z. Out-of-range positions make the list lookups throw.
     */
    public void setDefaultSelect(int firstPostion, int secondPostion) {
        if (datas != null && datas.size() > 0) {
            List<String> firstDatas = new ArrayList<>(datas.keySet());
            String key = firstDatas.get(firstPostion);
            setDefaultSelect(key, datas.get(key).get(secondPostion));
        }
    }

    class MyPopView extends PopupWindow {
        public MyPopView(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }


    public interface OnCondtionSeclect {
        void onSelect(int firstPosition, int secondPosition, String firstSelection, String secondSelection);

        void afterSelect(LinkedHashMap<String, String> checkDatas);
    }

    public LinkedHashMap<String, List<String>> getDatas() {
        return datas;
    }

    /**
     * Replaces the data and resets the first list to its first key. The map needs at least one
     * key, because get(0) throws on an empty key list. checkDatas is kept, so earlier choices
     * survive new data.
     */
    public void setDatas(LinkedHashMap<String, List<String>> datas) {
        this.datas = datas;
        firstAdatper.clear();
        List<String> firstDatas = new ArrayList<>(datas.keySet());
        firstAdatper.addAll(firstDatas);
        firstAdatper.setCurrentSelected(firstDatas.get(0));
        firstPostion = 0;
        firstAdatper.notifyDataSetChanged();
        setSecondListData();

    }

    public void show() {
        // Drops down from the anchor's bottom-left corner with no offset.
        popWindow.showAsDropDown(anchorView, 0, 0);
    }

    public void dismiss() {
        popWindow.dismiss();
    }
}
