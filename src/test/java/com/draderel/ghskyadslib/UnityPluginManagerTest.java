/*
 * Drives UnityPluginManager under Robolectric, with the stubbed ad SDK answering loads on the main
 * looper, and checks what reaches the game through UnityPlayer.messages, the "ADS" log and the
 * activity's content view. setUp resets every piece of static state first, so no test sees ads or
 * initialisation left by another. Loads complete only when idle() drains the main looper, so a
 * test calls Initialize and then idle before anything that needs a loaded ad. Some tests check
 * state between those two steps on purpose.
 */
package com.draderel.ghskyadslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginManagerTest {
    /**
     * UnitySendMessage records gameObject.method(param), so this is one call to SDKManager's
     * PlayAdCallback with "success"; comparing whole lists also checks that exactly one message
     * was sent.
     */
    private static final List<String> SUCCESS = List.of("SDKManager.PlayAdCallback(success)");
    private static final List<String> FAIL = List.of("SDKManager.PlayAdCallback(fail)");

    private Activity activity;
    private UnityPluginManager game;

    @Before
    public void setUp() throws Exception {
        // sInit is a private static flag, so it is reset through reflection, with a null target
        // because the field is static; holderThrowsBeforeInit depends on this uninitialised state.
        Field sInit = TTAdManagerHolder.class.getDeclaredField("sInit");
        sInit.setAccessible(true);
        sInit.setBoolean(null, false);
        // These singletons and the stub's message list are static and outlive a test, so each is
        // cleared before a new plug-in is built.
        UnityPluginManager.m_instance = null;
        AdvertManager.Instance = null;
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        game = new UnityPluginManager();
    }

    /**
     * Runs every task posted to the main looper so far, which is when the stub's loader delivers
     * each onError or load callback.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void initialize() {
        game.Initialize();
        idle();
    }

    private static List<String> adLogs() {
        return ShadowLog.getLogsForTag("ADS").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void initializeRegistersAndLoadsEachAdKind() {
        initialize();
        AdvertManager advert = AdvertManager.getInstance(activity);
        assertSame(game, UnityPluginManager.m_instance);
        assertNotNull(TTAdManagerHolder.get());
        assertTrue(advert.canPlayVideo());
        assertTrue(advert.canInterstitialVideoAds());
        assertTrue(advert.canInterstitialAds());
    }

    @Test
    public void canPlayAdIsFalseUntilTheLoadAnswers() {
        game.Initialize();
        // Still false because Initialize only posts the loads; none has answered before idle.
        assertFalse(game.CanPlayAd());
        idle();
        assertTrue(game.CanPlayAd());
    }

    @Test
    public void playAdReachesTheGameAndRequestsTheNextAd() {
        initialize();
        game.PlayAd();
        // The message is already there because the stub's reward ad runs all its callbacks inside
        // the show call; the idle then lets the next reward load answer.
        assertEquals(SUCCESS, UnityPlayer.messages);
        idle();
        assertTrue(game.CanPlayAd());
    }

    @Test
    public void requestAdLoadsARewardAdAfterAFailedLoad() {
        // Set before Initialize, so the first reward load gets an empty code id, which the stub's
        // loader answers with onError.
        AdvertManager.getInstance(activity).rewardVideoID = "";
        initialize();
        assertFalse(game.CanPlayAd());
        // A slot with a code id now replaces it, so only the load that RequestAd starts can make
        // CanPlayAd true.
        AdvertManager.getInstance(activity).rewardVideoSlot = new AdSlot.Builder().setCodeId("reward").build();
        game.RequestAd();
        idle();
        assertTrue(game.CanPlayAd());
    }

    @Test
    public void versionComesFromThePackageManager() {
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.versionName = "2.4.1";
        info.versionCode = 24;
        assertEquals("2.4.1", game.GetVersionName());
        assertEquals(24, game.GetVersionCode());
    }

    @Test
    public void bannerGoesOnTheActivityAndOffAgain() {
        initialize();
        game.ShowBannerAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        game.HideBannerAds();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void holderThrowsBeforeInit() {
        assertThrows(RuntimeException.class, TTAdManagerHolder::get);
    }

    @Test
    public void playAdWithNoAdHeldShowsNothing() {
        game.Initialize();
        game.PlayAd();
        idle();
        assertTrue(UnityPlayer.messages.isEmpty());
        assertFalse(adLogs().contains("rewardVideoAd show"));
    }

    @Test
    public void failedVerifyAndVideoErrorEachSendFail() {
        initialize();
        TTRewardVideoAd.failNextVerify();
        game.PlayAd();
        assertEquals(FAIL, UnityPlayer.messages);
        // Clearing and idling between the two plays gives the second PlayAd a freshly loaded ad
        // and lets its FAIL be checked alone.
        UnityPlayer.messages.clear();
        idle();
        TTRewardVideoAd.errorNextVideo();
        game.PlayAd();
        assertEquals(FAIL, UnityPlayer.messages);
    }

    @Test
    public void showInterstitialAdsPrefersTheVideoAndShowsEachAdOnce() {
        initialize();
        // No idle between the three calls: the first shows the video, the second the interaction
        // ad, and the third finds both used; after idle a reloaded video shows again.
        game.ShowInterstitialAds();
        game.ShowInterstitialAds();
        game.ShowInterstitialAds();
        List<String> logs = adLogs();
        assertEquals(1, logs.stream().filter("FullVideoAd show"::equals).count());
        assertEquals(1, logs.stream().filter("被展示"::equals).count());
        assertTrue(logs.indexOf("FullVideoAd show") < logs.indexOf("被展示"));
        idle();
        game.ShowInterstitialAds();
        assertEquals(2, adLogs().stream().filter("FullVideoAd show"::equals).count());
    }

    @Test
    public void versionFallsBackWhenTheLookUpFails() {
        // With the package gone the lookup fails, and the plug-in falls back to "unknown" and 1.
        shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
        assertEquals("unknown", game.GetVersionName());
        assertEquals(1, game.GetVersionCode());
    }
}
