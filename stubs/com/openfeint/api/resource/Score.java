// Stand-in for the OpenFeint social SDK's score (no registry serves the SDK, and the social
// service is not rebuilt): submitTo keeps the value with its leaderboard in memory and tells the
// callback whether it is above every earlier one.
package com.openfeint.api.resource;

public class Score {
	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);
	}

	final long score;

	/** displayText: the text a leaderboard would show for the score; nothing shows it here. */
	public Score(long score, String displayText) {
		this.score = score;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		cb.onSuccess(leaderboard.add(score));
	}
}
