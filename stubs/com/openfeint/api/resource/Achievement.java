// Stand-in for the OpenFeint social SDK's achievement (no registry serves the SDK, and the social
// service is not rebuilt): unlock keeps the unlocked ids in memory and tells the callback whether
// the unlock was new.
package com.openfeint.api.resource;

import java.util.HashSet;
import java.util.Set;

public class Achievement {
	public abstract static class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);

		public abstract void onFailure(String exceptionMessage);
	}

	/** Ids of the achievements unlocked in this process. */
	public static final Set<String> unlocked = new HashSet<String>();

	public final String resourceID;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public void unlock(UnlockCB cb) {
		cb.onSuccess(unlocked.add(resourceID));
	}
}
