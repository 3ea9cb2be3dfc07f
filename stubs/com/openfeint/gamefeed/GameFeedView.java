// Stand-in for the OpenFeint social SDK's game feed bar (no registry serves the SDK, and the
// social service is not rebuilt): a plain view that show and hide make visible or gone.
package com.openfeint.gamefeed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class GameFeedView extends View {
	public GameFeedView(Context context, Map<String, Object> settings) {
		super(context);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void addToLayout(ViewGroup layout) {
		layout.addView(this);
	}
}
