/*
 * Bridges the game engine and the ad manager. The engine calls the public methods here, which pass
 * the engine's current activity to AdvertManager, and ad results are sent back to a game object
 * through reflection. Initialize must run first: it records this object as the shared instance
 * that AdvertManager's reward callbacks use, then starts the SDK. It also reports the app's
 * version name and code and checks two runtime permissions.
 */
package com.draderel.ghskyadslib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

public class UnityPluginManager {

    private Activity _unityActivity = null;

    String TAG = "ADS";
    /**
     * Reads the static currentActivity field of the engine's player class and caches it.
     * Reflection failures are swallowed, so the cache stays null, the next call tries again, and
     * this call returns null.
     */
    Activity GetActivity() {
        if (_unityActivity == null) {
            Class<?> UnityPlayer;
            try {
                UnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
                Field activity = UnityPlayer.getDeclaredField("currentActivity");
                _unityActivity = (Activity)activity.get(UnityPlayer);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return _unityActivity;
    }

    /**
     * Invokes the static UnitySendMessage through reflection with the target object name, method
     * name and string argument. It returns false instead of throwing when the class, the method or
     * the invocation fails.
     */
    boolean CallUnity(String gameobject, String funcName, String param) {
        Class<?> UnityPlayer;
        try {
            UnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            Method m = UnityPlayer.getMethod("UnitySendMessage",String.class, String.class, String.class);
            m.invoke(UnityPlayer,gameobject, funcName, param);
            return true;
        }
        catch (ClassNotFoundException e) {
            return false;
        }
        catch (NoSuchMethodException e){
            return false;
        }
        catch (IllegalAccessException e){
            return false;
        }
        catch (InvocationTargetException e){
            return false;
        }

        /*gameobject:unity场景中一个gameobject对象名
         *funcName:你的函数名
         *param:你要传递的参数
         */
    }

    public static UnityPluginManager m_instance = null;
    public  void Initialize()
    {
        Log.d("UnityPluginManager", "Initialize() " + Thread.currentThread().getName() + "--" + Thread.currentThread().getId());
        // Only the first Initialize call sets the shared instance; later instances still reach
        // InitSDK, but reward results keep going to the first one.
        if(m_instance == null)
        {
            m_instance = this;
        }

        InitSDK();
    }

    /**
     * Any result other than exactly success is sent to the game as fail, and a null result throws
     * NullPointerException at equals. RequestAd at the end queues the next rewarded ad after every
     * outcome.
     */
    public void PlayAdCallback(String result)
    {
        Log.d(TAG, "playAdCallback: "+result);
        if (result.equals("success")) {
            CallUnity("SDKManager", "PlayAdCallback", "success");

        } else {
            CallUnity("SDKManager", "PlayAdCallback", "fail");
        }
        RequestAd();
    }

    public void PayPurchase(String productId)
    {

    }

    /**
     * Like every AdvertManager call here, this looks up the activity again and overwrites the
     * manager's shared context before acting.
     */
    public void PlayAd()
    {
        AdvertManager.getInstance(GetActivity()).showRewardVideoAds();
    }

    public void RequestAd()
    {
        AdvertManager.getInstance(GetActivity()).loadVideoAds();
    }

    public void ShowInterstitialAds()
    {
        Log.d(TAG, "ShowInterstitialAds");
        AdvertManager.getInstance(GetActivity()).showInterstitialAds();
    }

    public void ShowBannerAds()
    {
        AdvertManager.getInstance(GetActivity()).showBanner();
    }

    public void HideBannerAds()
    {
        AdvertManager.getInstance(GetActivity()).hideBanner();
    }

    /**
     * On releases before 6.0 permissions are granted at install, so it returns true. From 6.0 on,
     * both storage write and phone state must be granted.
     */
    boolean CheckAuthor() {
        // Dynamic permission addition after Android 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check permissions
            if (ContextCompat.checkSelfPermission(GetActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(GetActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Falls back to unknown if the package lookup throws.
     */
    public String GetVersionName() {
        Context context = GetActivity().getApplicationContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            Log.d("DsrunSdkManager", "getVersion:" + packageInfo.versionName);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    /**
     * Falls back to 1 if the package lookup throws.
     */
    public int GetVersionCode() {
        Context context = GetActivity().getApplicationContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);

            Log.d("DsrunSdkManager", "VersionCode:" + packageInfo.versionCode);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    private String GetSerial()
    {
        Random rand=new Random();
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<8;i++)
            stringBuffer.append(rand.nextInt(10));
        return stringBuffer.toString();
    }

    /**
     * Also starts a rewarded load, through canPlayVideo, when no ad is ready.
     */
    public boolean CanPlayAd()
    {
        return AdvertManager.getInstance(GetActivity()).canPlayVideo();
    }



    /**
     * 初始化广告SDK
     */
    void InitSDK() {
        // The activity passed here becomes the context the SDK is initialised with and that later
        // Activity casts in AdvertManager rely on.
        AdvertManager.getInstance(GetActivity()).initSDK();
    }


}
