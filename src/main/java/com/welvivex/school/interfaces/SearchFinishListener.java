/*
 * Records a two-level option choice in a view's tags and shows its name in a label. onGradeChosed
 * and onGradeChosedFinished store the first-level index and id and reset the second level to index
 * -1 and an empty id. onExpandChosedFinished then stores the second-level index and id taken from
 * the chosen option's children.
 */
package com.welvivex.school.interfaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivex.school.R;
import com.welvivex.school.tool.CommSelectOption;

import java.util.List;

public abstract class SearchFinishListener {

	public void onGradeChosed(View parent, TextView name,
			List<CommSelectOption> options, int postion) {
		// Clearing the second-level tags stops an earlier child choice from outliving a new
		// first-level pick.
		parent.setTag(R.id.tag_first_index, postion);
		parent.setTag(R.id.tag_first, options.get(postion).getId());
		parent.setTag(R.id.tag_second_index, -1);
		parent.setTag(R.id.tag_second, "");
		name.setText(options.get(postion).getName());
		name.setTextColor(parent.getResources().getColor(
				R.color.bg_topbar_color));

	}

	public void onExpandChosedFinished(View parent, TextView name,
			ImageView iv_arrow, List<CommSelectOption> options,int parentId, int postion) {
		// parentId is an index into options, not an id, and postion indexes that option's
		// children; for example parentId 2 and postion 0 store the id of the first child of
		// options' third entry. First-level tags stay untouched, and an out-of-range index makes
		// get() throw IndexOutOfBoundsException.
		parent.setTag(R.id.tag_second_index, postion);
		parent.setTag(R.id.tag_second, options.get(parentId).getChildren().get(postion)
				.getId());
		name.setText(options.get(parentId).getChildren().get(postion).getName());
	}
	
	/**
	 * Same as onGradeChosed, but the text colour is left unchanged.
	 */
	public void onGradeChosedFinished(View parent, TextView name,ImageView iv_arrow,List<CommSelectOption> options,int postion) {
		parent.setTag(R.id.tag_first_index, postion);
		parent.setTag(R.id.tag_first, options.get(postion).getId());
		parent.setTag(R.id.tag_second_index, -1);
		parent.setTag(R.id.tag_second, "");
		name.setText(options.get(postion).getName());
	}
	
	
}
