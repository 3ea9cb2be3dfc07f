// Stand-in for the Daum mobile ad SDK's banner view (no registry serves the SDK, and the ad
// service is not rebuilt): a plain view that fetches no ad; the activity shows and hides it by its
// layout.
package net.daum.mobilead;

import android.content.Context;
import android.view.View;

public class MobileAdView extends View {
	int requestInterval;
	AdHttpListener listener;

	public MobileAdView(Context context) {
		super(context);
	}

	public void setRequestInterval(int seconds) {
		requestInterval = seconds;
	}

	public void setAdListener(AdHttpListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}
}
