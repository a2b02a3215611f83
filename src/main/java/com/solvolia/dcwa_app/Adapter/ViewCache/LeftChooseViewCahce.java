/*
 * Lazily finds and keeps the single name text child of one inflated view, so findViewById runs
 * only until it first returns a view.
 */
package com.solvolia.dcwa_app.Adapter.ViewCache;

import android.view.View;
import android.widget.TextView;

import com.solvolia.dcwa_app.R;

public class LeftChooseViewCahce {

	private View baseView;
	private TextView tvName;

	public LeftChooseViewCahce(View baseView) {
		this.baseView = baseView;
	}

	public TextView getTvName() {
		if (tvName == null) {
			tvName = (TextView) baseView.findViewById(R.id.tvName);
		}
		return tvName;
	}
	
	

}
