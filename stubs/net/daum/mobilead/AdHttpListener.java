// Stand-in for the Daum mobile ad SDK's listener interface (no registry serves the SDK).
package net.daum.mobilead;

public interface AdHttpListener {
	void didDownloadAd_AdListener();

	void failedDownloadAd_AdListener(int errorno, String errMsg);
}
