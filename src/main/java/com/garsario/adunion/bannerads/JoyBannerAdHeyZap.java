/*
 * Shows a banner through the Heyzap SDK's BannerOverlay, which places the banner itself at a given
 * gravity. initBannerAd stores the activity and position, starts the SDK and registers a listener
 * that only logs display events. showBannerAd maps the stored position to a gravity and displays
 * the overlay, and closeBannerAd dismisses it. showBannerAd needs the activity that initBannerAd
 * stores, so initBannerAd must run first.
 */
package com.garsario.adunion.bannerads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.heyzap.sdk.ads.BannerOverlay;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.OnAdDisplayListener;
import com.garsario.adunion.JoyBannerAdPosition;

public class JoyBannerAdHeyZap extends JoyBannerAdAdapter
{
	private final static String TAG = "JoyBannerAdHeyZap";

	private RelativeLayout mFinalLayout = null;
	private Activity mActivity = null;
	/**
	 * Starts as left-top, so showBannerAd has a position even before initBannerAd replaces it.
	 */
	JoyBannerAdPosition mPosition = JoyBannerAdPosition.POS_LEFT_TOP;

	@Override
	public void closeBannerAd()
	{
		BannerOverlay.dismiss();
	}

	@Override
	public boolean getShowState()
	{
		return false;
	}

	@Override
	public void initBannerAd(Activity activity,
		JoyBannerAdPosition pos, String bannerType)
	{
		mActivity = activity;
		mPosition = pos;

		// Runs on every initBannerAd call, before the display listener is registered.
		HeyzapAds.start(mActivity, 1);

		BannerOverlay.setDisplayListener(new OnAdDisplayListener()
		{

			@Override
			public void onAvailable()
			{
				Log.e(TAG, "onAvailable");
			}

			@Override
			public void onClick()
			{
				Log.e(TAG, "onClick");
			}

			@Override
			public void onFailedToFetch()
			{
				Log.e(TAG, "onFailedToFetch");
			}

			@Override
			public void onFailedToShow()
			{
				Log.e(TAG, "onFailedToShow");
			}

			@Override
			public void onHide()
			{
				Log.e(TAG, "onHide");
			}

			@Override
			public void onShow()
			{
				Log.e(TAG, "onShow");
			}

		});
	}

	/**
	 * Leaves the overlay and listener in place; only closeBannerAd removes the banner.
	 */
	@Override
	public void releaseBannerAd()
	{
	}

	@Override
	public void showBannerAd()
	{
		// Same position-to-gravity mapping as JoyBannerAdAmazon.initUi; values not listed fall
		// back to left-top.
		int gravity = 0;
		switch (mPosition)
		{
			case POS_LEFT_TOP:
				gravity = Gravity.LEFT | Gravity.TOP;
				break;
			case POS_MID_TOP:
				gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				break;
			case POS_RIGHT_TOP:
				gravity = Gravity.RIGHT | Gravity.TOP;
				break;
			case POS_LEFT_MID:
				gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				break;
			case POS_MID_MID:
				gravity = Gravity.CENTER;
				break;
			case POS_MID_RIGHT:
				gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				break;
			case POS_LEFT_BOTTOM:
				gravity = Gravity.LEFT | Gravity.BOTTOM;
				break;
			case POS_MID_BOTTOM:
				gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				break;
			case POS_RIGHT_BOTTOM:
				gravity = Gravity.RIGHT | Gravity.BOTTOM;
				break;
			default:
				gravity = Gravity.LEFT | Gravity.TOP;
				break;
		}
		BannerOverlay.display(mActivity, gravity);
	}
}
