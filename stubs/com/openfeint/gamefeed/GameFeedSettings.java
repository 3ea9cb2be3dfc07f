// Stand-in for the OpenFeint social SDK's game feed settings (no registry serves the SDK).
package com.openfeint.gamefeed;

public class GameFeedSettings {
	public enum AlignmentType {
		BOTTOM
	}
}
