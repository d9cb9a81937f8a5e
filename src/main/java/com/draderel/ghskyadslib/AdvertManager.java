/*
 * Loads and shows banner, interstitial, full-screen video and rewarded video ads through the ad
 * SDK for the activity held in the shared static context. initSDK must run first: it initialises
 * the SDK, creates the ad loader and builds one slot per ad kind, and each slot's init method
 * starts a load right away. Load callbacks store the finished ad in a field, the can-checks and
 * show methods read that field, and a show clears it so the same ad is never shown twice and the
 * next check starts a new load. Rewarded video results go to UnityPluginManager's shared instance,
 * which forwards them to the game and requests another load.
 */
package com.draderel.ghskyadslib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class AdvertManager 
{
	/**
	 * Created lazily by the first getInstance call, so every caller shares one manager.
	 */
	public static AdvertManager Instance;
	public static Context mContext;
	public static AdvertManager getInstance(Context context)
	{
		if (Instance == null){
			Instance = new AdvertManager();
		}
		// The context is overwritten on every call, even when the instance already exists, so the
		// Activity casts in the show and hide methods use the context passed last; it must be an
		// Activity or those casts throw ClassCastException.
		mContext = context;
		return Instance;
	}

	//基础信息
	String appID = "YOUR_APP_ID";
	String appName = "Smash ZombieTown";
	String bannerID = "YOUR_BANNER_ID";
	String interstitialID = "YOUR_INTERSTITIAL_ID";
	String interstitialVideoID = "YOUR_INTERSTITIAL_VIDEO_ID";
	String rewardVideoID = "YOUR_REWARD_VIDEO_ID";
	String umengID = "YOUR_UMENG_APP_KEY";
	boolean debug = false;
	/**
	 * Slots are built once by the init methods and reused for every later load, so a load that
	 * runs before its matching init passes a null slot.
	 */
	AdSlot bannerSlot;
	AdSlot initInterstitialSlot;
	AdSlot initInterstitialVideoSlot;
	AdSlot rewardVideoSlot;

	String TAG = "ADS";

	/**
	 * Created in initSDK; every load method dereferences it, so any load before initSDK throws
	 * NullPointerException.
	 */
	private TTAdNative mTTAdNative;
	/**
	 * Each of these holds the latest loaded ad of its kind that has not been shown yet; null means
	 * none is ready. SDK load callbacks write them, and the show methods set them back to null
	 * after showing.
	 */
	private TTInteractionAd mttInteractionAd;
	private TTFullScreenVideoAd mttFullVideoAd;
	private TTRewardVideoAd mttRewardVideoAd;
	private TTBannerAd mttBannerAd;
	boolean callbackVerify = false;
	

	private boolean canPlayVideoAds;

	
	/**
	 * Order matters: the holder must be initialised before get() or get() throws, and the ad
	 * loader must exist before the init methods below start their loads. A second call builds new
	 * slots and starts new loads, but the holder ignores the repeated SDK init.
	 */
	public void initSDK() 
	{
		TTAdManagerHolder.init(mContext,appID,appName,debug);
		mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
		TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
		initInterstitialAds();
		initVideoAds();
		initInterstitialVideoAds();
		initBanner();
	}

	void initInterstitialAds()
	{
	    
		initInterstitialSlot = new AdSlot.Builder()
				.setCodeId(interstitialID)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(900, 600)
				.build();

		
		loadInterstitialAds();
	}

	void initInterstitialVideoAds()
	{
	    
		initInterstitialVideoSlot = new AdSlot.Builder()
            .setCodeId(interstitialVideoID)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setOrientation(2)
            .build();

	
		loadInterstitialVideoAds();
	}

	/**
	 * Returns whether a full-screen video ad is ready. When none is, it starts a load as a side
	 * effect and returns false, so repeated calls while a load is still in flight each start
	 * another request.
	 */
	public boolean canInterstitialVideoAds()
	{
		if(mttFullVideoAd == null)
		{
			loadInterstitialVideoAds();
			return false;
		}
		else{
			return true;
		}
	}

	/**
	 * Same check-and-load pattern as canInterstitialVideoAds, for the plain interstitial ad.
	 */
	public boolean canInterstitialAds()
	{
		if(mttInteractionAd == null)
		{
			loadInterstitialAds();
			return false;
		}
		else{
			return true;
		}
	}

	void initVideoAds()
	{
    	
		rewardVideoSlot = new AdSlot.Builder()
            .setCodeId(rewardVideoID)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("金币").setRewardAmount(0).setUserID("user123").setMediaExtra("media_extra")
            .setOrientation(2)
            .build();	
		loadVideoAds();
	}

	/**
	 * Same check-and-load pattern for the rewarded video; the plugin's CanPlayAd reaches here.
	 */
	public boolean canPlayVideo()
	{
		if(mttRewardVideoAd == null)
		{
			loadVideoAds();
			return false;
		}
		else{
			return true;
		}
	}
	
	
	void initBanner()
	{
		bannerSlot = new AdSlot.Builder()
				.setCodeId(bannerID)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(600, 257)
				.build();
		loadBanner();
	}
	
	/**
	 * Runs on the UI thread and detaches the banner view from the parent showBanner added it to.
	 * The loaded banner is kept, so a later showBanner can attach the same view again; nothing
	 * happens if no banner has loaded or it is not attached.
	 */
	public void hideBanner()
	{
		((Activity) mContext).runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if (mttBannerAd != null && mttBannerAd.getBannerView().getParent() != null)
				{
					View bannerView = mttBannerAd.getBannerView();
					((ViewGroup) bannerView.getParent()).removeView(bannerView);
				}
			}
		});
	}

	/**
	 * Called only from initBanner, so the banner is requested once; an error is only logged,
	 * leaving mttBannerAd null, and showBanner then does nothing.
	 */
	void loadBanner() 
	{
		mTTAdNative.loadBannerAd(bannerSlot, new TTAdNative.BannerAdListener()
		{
			@Override
			public void onError(int code, String message) 
			{
				Log.d(TAG,"code: "+code+"  message: "+message);
			}

			@Override
			public void onBannerAdLoad(TTBannerAd ad) 
			{
				Log.d(TAG,"BannerAd loaded");
				mttBannerAd = ad;
			}
		});
	}


	/**
	 * An error is only logged and leaves mttInteractionAd as it was; while it is null, the next
	 * canInterstitialAds call starts another load.
	 */
	void loadInterstitialAds() 
	{
		mTTAdNative.loadInteractionAd(initInterstitialSlot, new TTAdNative.InteractionAdListener()
		{
			@Override
			public void onError(int code, String message) 
			{
				Log.d(TAG,"code: "+code+"  message: "+message);
			}

			@Override
			public void onInteractionAdLoad(TTInteractionAd ad) 
			{
				// Listeners are attached before the ad is stored, so they are in place before any
				// show.
				ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() 
				{
					@Override
					public void onAdClicked() 
					{
						Log.d(TAG,"被点击");
					}

					@Override
					public void onAdDismiss() 
					{
						Log.d(TAG,"插屏广告消失");
					}

					@Override
					public void onAdShow() 
					{
						Log.d(TAG,"被展示");
					}
				});
				// 4: download-type interaction
				if (ad.getInteractionType() == 4) {
					ad.setDownloadListener(new TTAppDownloadListener() 
					{
						@Override
						public void onIdle() 
						{
							Log.d(TAG,"点击开始下载");
						}

						@Override
						public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) 
						{
							Log.d(TAG,"下载中");
						}

						@Override
						public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) 
						{
							Log.d(TAG,"下载暂停");
						}

						@Override
						public void onDownloadFailed(long totalBytes, long currBytes,String fileName, String appName) 
						{
							Log.d(TAG,"下载失败");
						}

						@Override
						public void onDownloadFinished(long totalBytes, String fileName, String appName) 
						{
							Log.d(TAG,"下载完成");
						}

						@Override
						public void onInstalled(String fileName, String appName) 
						{
							Log.d(TAG,"安装完成");
						}
					});
				}
				// A later successful load overwrites any interstitial still waiting here.
				mttInteractionAd = ad;
		
			}
		});
	}



	/**
	 * The ad is stored as soon as it loads, before onFullScreenVideoCached fires, so
	 * canInterstitialVideoAds can report it ready before its video is cached.
	 */
	void loadInterstitialVideoAds() 
	{
		mTTAdNative.loadFullScreenVideoAd(initInterstitialVideoSlot, new TTAdNative.FullScreenVideoAdListener() 
		{
			@Override
			public void onError(int code, String message) 
			{
				Log.d(TAG,message);
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) 
			{
				Log.d(TAG,"FullVideoAd loaded");
				mttFullVideoAd = ad;
				mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() 
				{

					@Override
					public void onAdShow() 
					{
						Log.d(TAG,"FullVideoAd show");
					}

					@Override
					public void onAdVideoBarClick() 
					{

						Log.d(TAG,"FullVideoAd bar click");
					}

					@Override
					public void onAdClose() 
					{
						Log.d(TAG,"FullVideoAd close");
					}

					@Override
					public void onVideoComplete() 
					{
						Log.d(TAG,"FullVideoAd complete");
					}

					@Override
					public void onSkippedVideo() 
					{
						Log.d(TAG,"FullVideoAd skipped");
					}
				});


			}

			@Override
			public void onFullScreenVideoCached() 
			{
		
				Log.d(TAG,"FullVideoAd video cached");
			}
		});
	}



	/**
	 * Called from initVideoAds, from canPlayVideo when no ad is ready, and from the plugin's
	 * RequestAd after every reward result.
	 */
	void loadVideoAds() 
	{
		mTTAdNative.loadRewardVideoAd(rewardVideoSlot, new TTAdNative.RewardVideoAdListener() 
		{

			@Override
			public void onError(int code, String message) 
			{
				Log.d(TAG,"code: "+code+"  message: "+message);
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) 
			{
				Log.d(TAG,"rewardVideoAd loaded");
				mttRewardVideoAd = ad;
				mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() 
				{

					@Override
					public void onAdShow() 
					{
						Log.d(TAG,"rewardVideoAd show");
					}

					@Override
					public void onAdVideoBarClick() 
					{
						Log.d(TAG,"rewardVideoAd bar click");
					}

					@Override
					public void onAdClose() 
					{
						Log.d(TAG,"rewardVideoAd close");
					}

					@Override
					public void onVideoComplete() 
					{
		
						Log.d(TAG,"rewardVideoAd complete");
					}

					@Override
					public void onVideoError() 
					{

						Log.d(TAG,"rewardVideoAd error");
						// A playback error is reported to the game as fail, and PlayAdCallback
						// then requests a fresh ad.
						UnityPluginManager.m_instance.PlayAdCallback("fail");
					}

					@Override
					public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) 
					{
						Log.d(TAG,"verify:"+rewardVerify+" amount:"+rewardAmount+" name:"+rewardName);
						// rewardVerify alone decides the string sent to the game: true gives
						// success and false gives fail; in both cases PlayAdCallback then starts
						// the next load.
						callbackVerify = rewardVerify;

						if(callbackVerify)
						{
							UnityPluginManager.m_instance.PlayAdCallback("success");
						}
						else{
							UnityPluginManager.m_instance.PlayAdCallback("fail");
						}
					}


				});
			
				mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() 
				{
					@Override
					public void onIdle() 
					{

					}

					@Override
					public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) 
					{

					}

					@Override
					public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) 
					{

					}

					@Override
					public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) 
					{

					}

					@Override
					public void onDownloadFinished(long totalBytes, String fileName, String appName) 
					{

					}

					@Override
					public void onInstalled(String fileName, String appName) 
					{

					}
				});
			}

			@Override
			public void onRewardVideoCached() 
			{

		
				Log.d(TAG,"rewardVideoAd video cached");
		
				canPlayVideoAds = true;
			}
		});
	}

		
	public void showAds()
	{
		((Activity) mContext).runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
			}
		});
	}

	/**
	 * The getParent check keeps a second call from adding a view that already has a parent, which
	 * Android rejects with IllegalStateException.
	 */
	public void showBanner()
	{
		((Activity) mContext).runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// The banner goes at the bottom of the game's screen, once.
				if (mttBannerAd != null && mttBannerAd.getBannerView().getParent() == null)
				{
					((Activity) mContext).addContentView(mttBannerAd.getBannerView(), new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				}
			}
		});
	}

	/**
	 * Prefers the full-screen video: a ready video is shown and cleared, otherwise a ready
	 * interstitial. Each check that finds nothing starts a load of its kind, so when neither is
	 * ready both loads start and nothing is shown on this call.
	 */
	public void showInterstitialAds() 
	{
		((Activity) mContext).runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if(canInterstitialVideoAds())
				{
					mttFullVideoAd.showFullScreenVideoAd( (Activity) mContext);
					mttFullVideoAd = null;
				}
				else if(canInterstitialAds())
				{		
					mttInteractionAd.showInteractionAd((Activity) mContext);
					mttInteractionAd = null;
				}

				
			}
		});
	
	}

	/**
	 * The reward outcome arrives later through onRewardVerify or onVideoError. No load starts here
	 * when nothing is ready; the next load comes from RequestAd, canPlayVideo or the result
	 * callback.
	 */
	public void showRewardVideoAds() 
	{
		((Activity) mContext).runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if (mttRewardVideoAd != null) 
				{
					mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
					mttRewardVideoAd = null;
				} else 
				{
					Log.d(TAG,"请先加载广告");
				}
			}
		});	
	}
}
