// Stand-in for the OpenFeint social SDK's dashboard (no registry serves the SDK, and no dashboard
// exists here): it records and logs which dashboard was asked for last.
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
	/** "dashboard", "leaderboards" or "achievements": the last one asked for, or null. */
	public static String lastOpened;

	public static void open() {
		show("dashboard");
	}

	public static void openLeaderboards() {
		show("leaderboards");
	}

	public static void openAchievements() {
		show("achievements");
	}

	private static void show(String which) {
		lastOpened = which;
		Log.i("Dashboard", "open " + which);
	}
}
