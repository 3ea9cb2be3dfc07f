// Stand-in for the Daum mobile ad SDK's configuration (no registry serves the SDK, and the ad
// service is not rebuilt): it keeps the client id.
package net.daum.mobilead;

public class AdConfig {
	static String clientId;

	public static void setClientId(String id) {
		clientId = id;
	}
}
