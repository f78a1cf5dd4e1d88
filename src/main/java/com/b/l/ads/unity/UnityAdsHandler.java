/*
 * Bridges the Unity Monetization SDK to the game's ad listeners for one rewarded-video placement
 * and one interstitial placement. The constructor registers this object with the SDK. The caller
 * then sets placement IDs and listeners, and showPlacement asks the SDK to play an ad with this
 * object as the show listener. SDK callbacks come back with a placement ID, which is matched
 * against the two stored IDs with the reward ID tested first. They become reward or interstitial
 * listener calls, plus load analytics through AnalyticsLogger.logAdmob. destroy clears both
 * listeners and unregisters from the SDK.
 */
package com.b.l.ads.unity;

import android.app.Activity;

import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.game.app.ads.AdEventListener;
import com.game.app.ads.AdStateListener;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices.UnityServicesError;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.UnityMonetization.PlacementContentState;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

/**
 * Serves as the SDK's services, monetization and show-ad listener at once, so every callback path
 * below ends in this class.
 */
public class UnityAdsHandler implements IUnityServicesListener, IUnityMonetizationListener, IShowAdListener {
	private Activity activity;

	/**
	 * Set when a matching placement is asked to show, and cleared by hidePlacement or by
	 * onAdFinished for that placement.
	 */
	private boolean rewardShowing;
	private boolean interstitialShowing;
	private boolean testMode;

	private AdEventListener listener;
	private AdStateListener interstitialListener;

	private String gameId;

	/**
	 * Compared exactly against the IDs the SDK hands to callbacks; while null, no callback or show
	 * request is routed to that ad kind.
	 */
	private String rewardPlacement;
	private int rewardAmount;
	private String interstitialPlacement;
	/**
	 * Passed back unchanged as the amount argument of every interstitialListener.onAdStateChanged
	 * call.
	 */
	private int interstitialAmount;

	public UnityAdsHandler(Activity activity, String gameId) {
		Logger.log("UnityAdsHandler", "UnityAdsHandler()");
		this.activity = activity;
		this.testMode = false;
		this.gameId = gameId;
		// Initializes with test mode off and this object as the services listener, so
		// initialization errors arrive in onUnityServicesError; setListener then routes
		// content-ready and state-change callbacks here too.
		UnityMonetization.initialize(this.activity, this.gameId, this, this.testMode);
		UnityMonetization.setListener(this);
	}

	public void setRewardPlacement(String rewardPlacement, int amount) {
		this.rewardPlacement = rewardPlacement;
		this.rewardAmount = amount;
	}

	public void setInterstitialPlacement(String interstitialPlacement, int amount) {
		this.interstitialPlacement = interstitialPlacement;
		this.interstitialAmount = amount;
	}

	public void release() {
		destroy();
	}

	public void setRewardListener(AdEventListener listener) {
		this.listener = listener;
	}

	public void setInterstitialListener(AdStateListener listener) {
		this.interstitialListener = listener;
	}

	public void onResume() {
		Logger.log("UnityAdsHandler", "onResume()");
	}

	public void onPause() {
		Logger.log("UnityAdsHandler", "onPause()");

	}

	/**
	 * After this, the null checks in every callback keep late SDK events from reaching the old
	 * listeners; a new listener must be set to receive events again.
	 */
	public void destroy() {
		Logger.log("UnityAdsHandler", "onDestory()");
		this.listener = null;
		this.interstitialListener = null;
		UnityMonetization.setListener(null);
	}

	public void showPlacement(String placementId) {
		Logger.log("UnityAdsHandler", "show() : " + placementId);

		ShowAdPlacementContent placementContent = null;
		// 1 means the reward placement, 2 the interstitial placement and 0 an ID matching neither;
		// with 0, a failure is reported to no one.
		int type = 0;

		if (this.rewardPlacement != null && placementId.compareTo(this.rewardPlacement) == 0) {
			this.rewardShowing = true;
			type = 1;
		} else if (this.interstitialPlacement != null && placementId.compareTo(this.interstitialPlacement) == 0) {
			this.interstitialShowing = true;
			type = 2;
		}

		boolean isPlacementReady = false;

		// Shows only when the SDK reports the placement ready and its content type is SHOW_AD,
		// case ignored; any other content type counts as not ready. Passing this as the listener
		// makes the SDK call onAdStarted and onAdFinished later.
		if (placementId != null && UnityMonetization.isReady(placementId)) {
			PlacementContent placementContent2 = UnityMonetization.getPlacementContent(placementId);
			if (placementContent2.getType().equalsIgnoreCase("SHOW_AD")) {
				placementContent = (ShowAdPlacementContent) placementContent2;
				if (placementContent != null) {
					isPlacementReady = true;
					placementContent.show(this.activity, this);
				}
			}
		}

		// Nothing could be shown: report the failure to the matching listener
		if (!isPlacementReady) {
			if (type == 1) {
				if (this.listener != null) {
					this.listener.onAdFailedToShow();
				}

			} else if (type == 2) {
				if (this.interstitialListener != null) {
					this.interstitialListener.onAdStateChanged(false, this.interstitialAmount);
				}
			}
		}
	}

	/**
	 * Only clears the showing flag for the matching placement; it makes no SDK call and does not
	 * dismiss anything on screen.
	 */
	public void hidePlacement(String placementId) {
		Logger.log("UnityAdsHandler", "hide()");
		if (placementId != null) {
			if (this.rewardPlacement != null && placementId.compareTo(this.rewardPlacement) == 0) {
				this.rewardShowing = false;
			} else if (this.interstitialPlacement != null && placementId.compareTo(this.interstitialPlacement) == 0) {
				this.interstitialShowing = false;
			}
		}
	}

	/**
	 * False while the SDK has no content for the reward placement, otherwise the content's own
	 * ready state.
	 */
	public boolean isRewardReady() {
		PlacementContent placementContent = UnityMonetization.getPlacementContent(this.rewardPlacement);
		if (placementContent != null) {
			return placementContent.isReady();
		}
		return false;
	}

	public boolean isInterstitialReady() {
		PlacementContent placementContent = UnityMonetization.getPlacementContent(this.interstitialPlacement);
		if (placementContent != null) {
			return placementContent.isReady();
		}
		return false;
	}

	@Override
	public void onAdFinished(String arg0, FinishState arg1) {
		Logger.log("UnityAdsHandler", "onUnityAdsFinish : " + arg0);
		if (arg0 == null) {
			return;
		}

		if (arg1 != null) {
			// compareTo on an enum is zero only for the same constant, so each branch matches
			// exactly one finish state.
			if (arg1.compareTo(FinishState.COMPLETED) == 0) {
				Logger.log("UAVideo", "onUnityAdsFinish : FinishState.COMPLETED");
			} else if (arg1.compareTo(FinishState.ERROR) == 0) {
				Logger.log("UAVideo", "onUnityAdsFinish : FinishState.ERROR");
			} else if (arg1.compareTo(FinishState.SKIPPED) == 0) {
				Logger.log("UAVideo", "onUnityAdsFinish : FinishState.SKIPPED");
			}
		}

		if (this.rewardPlacement != null && arg0.compareTo(this.rewardPlacement) == 0) {
			this.rewardShowing = false;
			// A reward is granted only on COMPLETED. SKIPPED, ERROR or a null state leads straight
			// to onAdClosed.
			if (arg1 != null && arg1.compareTo(FinishState.COMPLETED) == 0 && this.listener != null) {
				this.listener.onRewarded();
			}

			// onAdClosed always fires, and it comes after onRewarded, so the listener sees
			// the grant before the close.
			if (this.listener != null) {
				this.listener.onAdClosed();
			}
		} else if (this.interstitialPlacement != null && arg0.compareTo(this.interstitialPlacement) == 0) {
			this.interstitialShowing = false;
			// Only a COMPLETED finish counts as success; for example, a SKIPPED interstitial
			// reports onAdStateChanged(false, interstitialAmount).
			boolean success = (arg1 != null && arg1.compareTo(FinishState.COMPLETED) == 0);
			if (this.interstitialListener != null) {
				this.interstitialListener.onAdStateChanged(success, this.interstitialAmount);
			}
		}
	}

	@Override
	public void onAdStarted(String arg0) {
		Logger.log("UnityAdsHandler", "onUnityAdsStart : " + arg0);
		if (arg0 == null) {
			return;
		}

		// Only the reward placement notifies a listener on start; a started interstitial is just
		// logged.
		if (this.rewardPlacement != null && arg0.compareTo(this.rewardPlacement) == 0) {
			if (this.listener != null) {
				this.listener.onAdOpened();
			}
		} else if (this.interstitialPlacement != null && arg0.compareTo(this.interstitialPlacement) == 0) {
		}
	}

	@Override
	public void onUnityServicesError(UnityServicesError arg0, String arg1) {
		Logger.log("UnityAdsHandler", "onUnityServicesError : arg0 = " + arg0 + ", arg1 = " + arg1);
		// The second argument is treated as a placement ID; errors that carry none are only
		// logged.
		if (arg1 == null) {
			return;
		}

		// A reward load error reaches both the listener and analytics, an interstitial one only
		// analytics; logAdmob appends the network state, giving for example "Load Fail_Network
		// Off".
		if (this.rewardPlacement != null && arg1.compareTo(this.rewardPlacement) == 0) {
			if (this.listener != null) {
				this.listener.onAdFailedToLoad();
			}
			AnalyticsLogger.logAdmob(AnalyticsKeys.unityAdsRewardVideo, AnalyticsKeys.loadFail, StringUtils.isNetworkAvailable(this.activity));

		} else if (this.interstitialPlacement != null && arg1.compareTo(this.interstitialPlacement) == 0) {
			AnalyticsLogger.logAdmob(AnalyticsKeys.unityAdsInterstitial, AnalyticsKeys.loadFail, StringUtils.isNetworkAvailable(this.activity));

		}
	}

	@Override
	public void onPlacementContentReady(String arg0, PlacementContent arg1) {
		Logger.log("UnityAdsHandler", "onPlacementContentReady : arg0 = " + arg0 + ", arg1 = " + arg1);
		// Mirrors the error path: the reward listener hears onAdLoaded, and both ad kinds log Load
		// Success with the network state.
		if (this.rewardPlacement != null && arg0.compareTo(this.rewardPlacement) == 0) {
			if (this.listener != null) {
				this.listener.onAdLoaded();
			}
			AnalyticsLogger.logAdmob(AnalyticsKeys.unityAdsRewardVideo, AnalyticsKeys.loadSuccess, StringUtils.isNetworkAvailable(this.activity));

		} else if (this.interstitialPlacement != null && arg0.compareTo(this.interstitialPlacement) == 0) {
			AnalyticsLogger.logAdmob(AnalyticsKeys.unityAdsInterstitial, AnalyticsKeys.loadSuccess, StringUtils.isNetworkAvailable(this.activity));
		}
	}

	@Override
	public void onPlacementContentStateChange(String arg0, PlacementContent arg1, PlacementContentState arg2, PlacementContentState arg3) {
		// State changes are only logged; readiness is read on demand through isRewardReady and
		// isInterstitialReady instead.
		Logger.log("UnityAdsHandler", "onPlacementContentStateChange arg1 : " + arg1 + ", arg2 = " + arg2 + ", arg3 = " + arg3);
	}
}
