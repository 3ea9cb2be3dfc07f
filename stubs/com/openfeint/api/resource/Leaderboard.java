// Stand-in for the OpenFeint social SDK's leaderboard (no registry serves the SDK, and the social
// service is not rebuilt): a leaderboard id and the scores submitted to it in this process.
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboard {
	/** The score values submitted to each leaderboard id, in order. */
	public static final Map<String, List<Long>> submitted = new HashMap<String, List<Long>>();

	public final String resourceID;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}

	/** Adds a score and tells whether it is above every earlier one of this leaderboard. */
	boolean add(long score) {
		List<Long> scores = submitted.computeIfAbsent(resourceID, id -> new ArrayList<Long>());
		boolean highest = scores.isEmpty() || score > Collections.max(scores);
		scores.add(score);
		return highest;
	}
}
