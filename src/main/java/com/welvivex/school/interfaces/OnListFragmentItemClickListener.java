/*
 * Callback that reports a list row click along with the fragment owning that list.
 */
package com.welvivex.school.interfaces;

import android.support.v4.app.Fragment;
import android.view.View;

public interface OnListFragmentItemClickListener {

	public void onItemClickListener(Fragment fragment, View view, int postion,
			long id);

}
