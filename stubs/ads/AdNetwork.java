// Stand-in for the ad network, which can't be had here: a rewarded video is always ready, plays
// and completes at once; interstitials and the banner show nothing.
package ads;

import com.lorrolix.common.LorroLixCallback;

import lifecycle.AdService;

public final class AdNetwork implements AdService {

	@Override
	public boolean isRewardedVideoReady() {
		return true;
	}

	@Override
	public void showRewardedVideo(LorroLixCallback callback) {
		callback.callback(new LorroLixCallback.CallbackData(true, null));
	}

	@Override
	public void showInterstitial() {
	}

	@Override
	public void refreshBanner() {
	}
}
