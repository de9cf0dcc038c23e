/*
 * The ad contract the game calls. GameFacade calls it only after checking that a service is set,
 * so an implementation never sees calls while it is absent.
 */
package lifecycle;

import com.lorrolix.common.LorroLixCallback;

/**
 * Ads: rewarded videos, interstitials and the banner.
 */
public interface AdService {

	boolean isRewardedVideoReady();

	/**
	 * The callback's result is true when the video was watched to its end.
	 */
	void showRewardedVideo(LorroLixCallback callback);

	void showInterstitial();

	void refreshBanner();
}
