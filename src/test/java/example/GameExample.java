/*
 * Runs the plug-in once the way a game would, printing each call's result to standard output. The
 * sequence is: point UnityPlayer at a Robolectric activity, set the package version, Initialize,
 * idle the main looper so the stubbed loads answer, then call each entry point in turn. Messages
 * to the game print through the UnityPlayer stub.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.draderel.ghskyadslib.UnityPluginManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's part: Robolectric is the Android host, UnityPlayer the stand-in for Unity. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // The variable is the package info behind GetVersionName and GetVersionCode, edited in
        // place so those return 1.0.3 and 3.
        PackageInfo game = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        game.versionName = "1.0.3";
        game.versionCode = 3;

        UnityPluginManager plugin = new UnityPluginManager();
        plugin.Initialize();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("GetVersionName: " + plugin.GetVersionName());
        System.out.println("GetVersionCode: " + plugin.GetVersionCode());
        System.out.println("CanPlayAd: " + plugin.CanPlayAd());
        System.out.println("PlayAd:");
        plugin.PlayAd();
        System.out.println("CanPlayAd right after: " + plugin.CanPlayAd());
        // RequestAd only posts a load, so the idle after it is needed before CanPlayAd can reflect
        // it.
        plugin.RequestAd();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("RequestAd, then CanPlayAd: " + plugin.CanPlayAd());
        System.out.println("ShowInterstitialAds, the ad SDK's log:");
        // Echoes Log output to standard output only while the interstitial is shown; setting null
        // afterwards stops the echo.
        ShadowLog.stream = System.out;
        plugin.ShowInterstitialAds();
        ShadowLog.stream = null;
        plugin.ShowBannerAds();
        System.out.println("ShowBannerAds, banner on the activity: " + hasBanner(activity));
        plugin.HideBannerAds();
        System.out.println("HideBannerAds, banner on the activity: " + hasBanner(activity));
    }

    private static boolean hasBanner(Activity activity) {
        return activity.<ViewGroup>findViewById(android.R.id.content).getChildCount() > 0;
    }
}
