/*
 * Sets up the app's one activity. It starts Facebook app events, Firebase Analytics and Remote
 * Config, an AdMob interstitial, and Tapjoy rewarded video and offer wall placements. Static
 * helpers reach the live instance through _activity, which onCreate sets. Every Tapjoy path ends
 * by passing "success" or "failed" to NativeBridge.setResult. For the rewarded video,
 * showDirectPlayContent, onContentReady and onContentDismiss share m_status and m_isVideoComplete
 * to choose between showing, waiting for caching, or reporting. Interstitials are rate limited by
 * a timestamp kept in SharedPreferences and an interval read from Remote Config.
 */
package com.jaldarix.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.jaldarix.framework.NativeBridge;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ies_net.artemis.ArtemisActivity;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class MainActivity extends ArtemisActivity implements TJPlacementListener {
	/**
	 * States of the direct play video request; later decisions only check REQUEST and
	 * WAIT_PLAY_VIDEO, while SUCCESS and FAILED act like NONE.
	 */
	enum STATUS{
		NONE,
		REQUEST,
		SUCCESS,
		FAILED,
		WAIT_PLAY_VIDEO
	}

	public static final String TAG = "TAP JOY";
	/**
	 * onRequestSuccess compares placement.getName() against these names to tell which placement
	 * answered.
	 */
	public static final String VIDEO_PLACEMENT = "AdVideo";
	public static final String OFFERWALL_PLACEMENT = "OfferWall";

	/**
	 * These are constant true, so the checks on them in onCreate, onResume and onPause always run.
	 */
	public final static boolean isFBAvailable=true;
	public final static boolean isTJAvailable=true;
	public final static boolean isAnalysticsAvailable=false;
	

	/**
	 * Only onConnectSuccess sets this to true. Until then, both show methods report "failed"
	 * without touching directPlayPlacement, which is still null at that point.
	 */
	public boolean m_isTJAvailable=false;
	private FirebaseAnalytics mAnalytics;
	FirebaseRemoteConfig mFirebaseRemoteConfig;
	private TJPlacement directPlayPlacement = null;
	private TJPlacement offerwallPlacement = null;
	/**
	 * The video listener sets this when a video plays to the end. onContentDismiss reads it to
	 * choose between reward and failure, and it is cleared whenever a new video request starts.
	 */
	public boolean m_isVideoComplete=false;
	private STATUS m_status = STATUS.NONE;

	/**
	 * requestAdId starts a new lookup whenever this is still empty.
	 */
	public static String strAdId="";
	
	private InterstitialAd mInterstitialAd;
	/**
	 * Holds the most recently created instance; static callers get a NullPointerException if they
	 * run before onCreate.
	 */
	private static MainActivity _activity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before the url handling at the end of onCreate, because openURL goes through
		// this field.
		_activity = this;

		requestAdId();

		if(isFBAvailable==true){
			FacebookSdk.sdkInitialize(getApplicationContext());
			AppEventsLogger.activateApp(getApplicationContext(), BuildConfig.FACEBOOK_ID);
		}
		
		
		if(isTJAvailable==true){
			connectToTapjoy();
		};
		
		// Obtain the FirebaseAnalytics instance.
		mAnalytics = FirebaseAnalytics.getInstance(this);

		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		// The XML defaults let loadAd read "interstitial_interval" before any fetch has succeeded.
		mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

		fetch();
		
		if(true) {

			// The interstitial is loaded once here and again in onAdClosed, so loadAd normally
			// finds an ad ready to show.
			mInterstitialAd = new InterstitialAd(this);

			mInterstitialAd.setAdUnitId(BuildConfig.AD_UNIT_ID);
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

				@Override
				public void onAdOpened() {
				}

				@Override
				public void onAdLeftApplication() {
				}

				// Preloads the next interstitial as soon as one closes, using the same Facebook
				// extras as the first request.
				@Override
				public void onAdClosed() {
					Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder()
							.setNativeAdChoicesIconExpandable(false)
							.build();

					AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
					mInterstitialAd.loadAd(adRequest);
				}
			});

			Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder()
					.setNativeAdChoicesIconExpandable(false)
					.build();

			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
			mInterstitialAd.loadAd(adRequest);
		}

		// Only the "url" extra is acted on. If it holds a non-String, the cast throws
		// ClassCastException.
		if(getIntent().getExtras()!=null) {
			for (String key : getIntent().getExtras().keySet()) {
				Object value = getIntent().getExtras().get(key);
				if(key.equals("url")){
					openURL((String)value);
				}
			}
		}
	}

	/**
	 * Builds an ACTION_VIEW intent for the parsed URI and starts it from the stored activity.
	 */
	public static void openURL(String url){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		_activity.startActivity(i);
	}

	private void fetch() {
		// Cache expiration in seconds: values fetched more recently than this are served from
		// cache without a network request.
		long cacheExpiration = 10;
		mFirebaseRemoteConfig.fetch(cacheExpiration)
				.addOnSuccessListener(new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						// データの受信に成功すると呼ばれます
						// Once the config is successfully fetched it must be activated before newly fetched
						// values are returned.
						mFirebaseRemoteConfig.activateFetched();
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					// On failure, the last activated values or the XML defaults stay in effect.
					@Override
					public void onFailure(@NonNull Exception e) {
						// 失敗で呼ばれます
					}
				});
	}

	/**
	 * Shows the interstitial at most once per interval. Example: an interval of 60 gives 60000 ms,
	 * and a last show 30 s ago gives a diff of 30000, so nothing is shown. The stored default of 0
	 * makes the first call always pass. The timestamp is saved even if no ad is loaded, so a call
	 * that shows nothing still starts a new interval.
	 */
	public void loadAd() {
		SharedPreferences data = getSharedPreferences("LocalData", MODE_PRIVATE);
		long ad_load_time = data.getLong("ad_load_time", 0);

		long unixTime = System.currentTimeMillis();

		long diff = unixTime - ad_load_time;
		// Minimum interval in seconds between interstitials, from Remote Config.
		double interval = mFirebaseRemoteConfig.getDouble("interstitial_interval");
		if(diff > interval * 1000) {
			SharedPreferences.Editor editor = data.edit();
			editor.putLong("ad_load_time", unixTime);
			editor.apply();

			// Show it as an Interstitial Ad.
			this.runOnUiThread(new Runnable() {
				public void run() {
					if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
				}
			});
		}

	}

	public static String getAppPackageName(){
		return _activity.getBaseContext().getPackageName();
	}
    
    /**
     * Returns versionName from PackageManager, or an empty string if the package lookup fails.
     */
    public static String getVersionName(){
    	// get version string
    	PackageManager pm = _activity.getBaseContext().getPackageManager();
    	String version = "";
    	try {
    		PackageInfo pi = pm.getPackageInfo(_activity.getBaseContext().getPackageName(), 0);
    		version = pi.versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    		Log.d("FSDevice", "version not found.");
    	}

    	return version;
    }
    
    /**
     * Builds an AdvertiseID with this activity and calls execute only while strAdId is still
     * empty.
     */
    public void requestAdId(){
    	if(strAdId.equals(""))
    	{
			AdvertiseID adId = new AdvertiseID(this);
			adId.execute();
    	}
    }
     
    public void eventTrack(String key){
    	Tapjoy.trackEvent(key);
    }
    
	/**
	 * The connect callbacks forward to onConnectSuccess and onConnectFail; placements are created
	 * only after a successful connect.
	 */
	private void connectToTapjoy() {
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		// This lets Tapjoy output helpful logs.
		connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
		
		// Call setGCMSender before making the connect call
		Tapjoy.setGcmSender("YOUR_GCM_SENDER_ID");
		
		Tapjoy.connect(getApplicationContext(), BuildConfig.TAPJOY_KEY, connectFlags, new TJConnectListener() {
			@Override
			public void onConnectSuccess() {
				MainActivity.this.onConnectSuccess();
			}
			
			@Override
			public void onConnectFailure() {
				MainActivity.this.onConnectFail();
			}
		});
    	
	}
	
	/**
	 * Registers this activity as the video placement's listener, so its callbacks arrive in the
	 * TJPlacementListener methods below, and starts caching content right away.
	 */
	public void onConnectSuccess(){
		this.m_isTJAvailable = true;
		
		// now you create/cache your Tapjoy placements and content.
		// first create the placement itself (and save it as a field variable, for example)
		directPlayPlacement = new TJPlacement(MainActivity.this, VIDEO_PLACEMENT, this);
		
		// request content for the placements
		directPlayPlacement.requestContent();
		
		// Earned currency callbacks are received but ignored.
		Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
			public void onEarnedCurrency(String currencyName, int amount) {
			};
		});
		
		// (Only Direct Play has a video)
		Tapjoy.setVideoListener(new TJVideoListener() {
			@Override
			public void onVideoStart() {
				Log.i(TAG, "video has started");
			}

			@Override
			public void onVideoError(int statusCode) {
				Log.i(TAG, "there was an error with the video: " + statusCode);
			}

			@Override
			public void onVideoComplete() {
				Log.i(TAG, "video has completed");
				// onContentDismiss checks this flag to decide whether the viewer is rewarded.
				m_isVideoComplete = true;
			}
		});
	}
	
	public void onConnectFail(){
	
	}

	/**
	 * Replaces the stored intent so getIntent() returns the newest one; the url extra is handled
	 * only in onCreate.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * Activates Facebook app events on resume; onPause deactivates them, so the two stay paired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(isFBAvailable==true){
			AppEventsLogger.activateApp(getApplicationContext(), BuildConfig.FACEBOOK_ID);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(isFBAvailable==true){
			AppEventsLogger.deactivateApp(getApplicationContext(), BuildConfig.FACEBOOK_ID);
		}
	}
	
    /**
     * Tapjoy session tracking follows activity visibility through this onStart/onStop pair.
     */
    @Override
	protected void onStart() {
      super.onStart();
      Tapjoy.onActivityStart(this);
    }

    @Override
	protected void onStop() {
      super.onStop();
      Tapjoy.onActivityStop(this);
    }

	/**
	 * If content is ready, it plays and the state resets. If content is available but still
	 * caching, the first call re-requests and sets REQUEST. A second call while in REQUEST
	 * switches to WAIT_PLAY_VIDEO, so onContentReady plays the video as soon as it arrives. These
	 * caching branches report nothing; the result comes later from onContentDismiss or
	 * onRequestFailure.
	 */
	public void showDirectPlayContent() {
		if(this.m_isTJAvailable==false){
			NativeBridge.setResult("failed");
			return;
		}
		
        if (directPlayPlacement.isContentAvailable()) {
            if (directPlayPlacement.isContentReady()) {
            	directPlayPlacement.showContent();
            	m_status = STATUS.NONE;
            } else {
            	// caching
            	if (m_status == STATUS.REQUEST) {
            		m_status = STATUS.WAIT_PLAY_VIDEO;
            	} else {
                	directPlayPlacement.requestContent();
                	m_status = STATUS.REQUEST;
            		// 完了フラグをリセット
        			m_isVideoComplete = false;
            	}
            }
        }else {
        	m_status = STATUS.NONE;
        	NativeBridge.setResult("failed");
        }
	}

	/**
	 * Creates a new offer wall placement with its own listener on each call. Results come only
	 * from these callbacks, and closing the wall reports "success" whatever the user did.
	 */
	public void callShowOffers() {
		if(this.m_isTJAvailable==false){
			NativeBridge.setResult("failed");
			return ;
		}
		
		offerwallPlacement = new TJPlacement(this, OFFERWALL_PLACEMENT, new TJPlacementListener() {
		public void onRequestSuccess(TJPlacement placement) {
    		if(placement.isContentAvailable()) {
    			placement.showContent();	
    		}
    		else{
    			NativeBridge.setResult("failed");								
    		}
		}
		
		public void onContentReady(TJPlacement placement) {
	        placement.showContent();
	    }
		
		public void onRequestFailure(TJPlacement placement, TJError error) {
			NativeBridge.setResult("failed");								
		}
		
		public void onContentShow(TJPlacement placement) {
	    }
	    
		public void onContentDismiss(TJPlacement placement) {
	        NativeBridge.setResult("success");								
		}
		
	    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String productId, int quantity) {
	    };

	    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
	    };
		});
			
		// request content for the placements
		offerwallPlacement.requestContent();
	}
	
	/**
	 * For the video placement, a successful request that carries no content still reports "failed"
	 * to the caller.
	 */
	@Override
    public void onRequestSuccess(TJPlacement placement) {
        if (placement.getName().equals(VIDEO_PLACEMENT)) {
    		if(!placement.isContentAvailable()) {
    			NativeBridge.setResult("failed");
    		}   
        } else if (placement.getName().equals(OFFERWALL_PLACEMENT)) {
        	
        }

        Log.i(TAG, "Tapjoy on request success, contentAvailable: " + placement.isContentAvailable());
    }

    /**
     * Marking FAILED means that if content is later available but still caching, the next
     * showDirectPlayContent call requests it again instead of waiting.
     */
    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {    	
    	Log.i(TAG, "Tapjoy send event " + placement.getName() + " failed with error: " + error.message);    	
    	m_status = STATUS.FAILED;
    	NativeBridge.setResult("failed");   
    }

    /**
     * If a show call is already waiting, the video plays now. Otherwise SUCCESS is recorded, and
     * the next showDirectPlayContent call finds isContentReady true.
     */
    @Override
    public void onContentReady(TJPlacement placement) {
		if (m_status == STATUS.WAIT_PLAY_VIDEO) {
			directPlayPlacement.showContent();
			m_status = STATUS.NONE;
		} else {
			m_status = STATUS.SUCCESS;
		}
    }

    @Override
    public void onContentShow(TJPlacement placement) {
    }

    /**
     * Reports success only for a fully watched video, then caches the next one and sets REQUEST. A
     * show call made during that caching then waits rather than requesting twice.
     */
    @Override
    public void onContentDismiss(TJPlacement placement) {
	   if(m_isVideoComplete) {
		   // 終了フラグがたっていれば成功として広告報酬を与える
		   NativeBridge.setResult("success");
		   // コンテンツを先読みしておく
		   directPlayPlacement.requestContent();
		   m_status = STATUS.REQUEST;
		   // 完了フラグをリセット
		   m_isVideoComplete = false;
	   } else {
		   NativeBridge.setResult("failed");
	   }
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
    }

    /**
     * Posts a short centered toast to the UI thread, so it can be called from outside the main
     * thread.
     */
    private void showPopupMessage(final String str) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast errToast = Toast.makeText(
						MainActivity.this.getApplicationContext(), str, Toast.LENGTH_SHORT);
				errToast.setGravity(Gravity.CENTER, 0, 0);
				errToast.show();
			}
		});
    }    
}
