/*
 * Drives MainActivity and the DrawView it builds, checking the menu, browsing all pictures,
 * favourites and the like link against the view's fields and the shared preferences. Each test
 * begins with start(), which builds the activity, finds the DrawView next to the banner, sizes a
 * canvas to it and draws frames. press() sends only a down and an up event at points worked out
 * from canvX and canvY. tap() then idles the main looper so the interstitial's posted shown and
 * dismissed callbacks run, and draws frames. Tests that check the state while an ad is still open
 * call press() and idle() separately.
 */
package com.quavavo.stereopics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts MainActivity as the host does and drives the DrawView it creates: taps at the places
 * DrawView draws its controls, frames drawn onto a canvas of the view's size (each frame posts
 * the view's 2 ms tick), and the main looper idled so that the ads' posted callbacks run.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * start() sets these three fields again in each test; a second activity built in the same test
     * is reached through drawViewOf instead.
     */
    private MainActivity activity;
    private DrawView view;
    private Canvas canvas;

    private void start() {
        // setup() takes the activity through create, start, resume and visible before the view is
        // looked up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = drawViewOf(activity);
        canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        // Runs every callback posted so far, such as interstitial loads, so the first press
        // already has an ad to show.
        idle();
        frames(10);
    }

    private static DrawView drawViewOf(MainActivity activity) {
        // onCreate adds the DrawView to the FrameLayout before the banner, so the DrawView is
        // child 0 and the AdView is child 1.
        return (DrawView) ((ViewGroup) activity.adView.getParent()).getChildAt(0);
    }

    private void startBrowsing() {
        start();
        tap(startButton());
    }

    private void frames(int count) {
        for (int k = 0; k < count; k++) {
            view.draw(canvas);
            // idleFor moves the looper clock by 2 ms and runs what is due by then, so
            // frames(count) advances time by 2 * count ms, for example 20 ms for frames(10).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up; ads shown by it have not been dismissed yet. */
    private void press(float[] at) {
        // The two leading zeros are the down time and the event time, and the trailing zero is the
        // meta state; x and y are view pixels, the same units as canvX and canvY.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** A press, any ad closed, and frames until the arrows respond again. */
    private void tap(float[] at) {
        press(at);
        idle();
        frames(10);
    }

    private float[] startButton() {
        // Centred across the view and canvX / 24 above the middle: on a view 480 wide that is 20
        // pixels up, and the favourites button sits canvX / 12, or 40 pixels, below the middle.
        return new float[] {view.canvX / 2, view.canvY / 2 - view.canvX / 24};
    }

    private float[] favouritesButton() {
        return new float[] {view.canvX / 2, view.canvY / 2 + view.canvX / 12};
    }

    private float[] likeIcon() {
        // canvX / 24 in from the right edge and down from the top, so (460, 20) on a view 480
        // wide.
        return new float[] {view.canvX - view.canvX / 24, view.canvX / 24};
    }

    private float[] leftArrow() {
        // canvX / 40 in from the edge at half height; on a view 480 wide the arrows are at x 12
        // and x 468.
        return new float[] {view.canvX / 40, view.canvY / 2};
    }

    private float[] rightArrow() {
        return new float[] {view.canvX - view.canvX / 40, view.canvY / 2};
    }

    private float[] exitIcon() {
        // The same corner as the like icon, 10 pixels further in and down: (450, 30) on a view 480
        // wide.
        return new float[] {view.canvX - view.canvX / 24 - 10, view.canvX / 24 + 10};
    }

    private float[] star() {
        // One canvX / 12 to the left of the exit icon and 10 pixels further still: 480 - 40 - 20 -
        // 20 = 400 on a view 480 wide.
        return new float[] {view.canvX - view.canvX / 12 - view.canvX / 24 - 20, view.canvX / 24 + 10};
    }

    /** The drawable a bitmap was decoded from, through the scaled copies made of it. */
    private static int resourceOf(Bitmap bitmap) {
        Bitmap source = shadowOf(bitmap).getCreatedFromBitmap();
        return source != null ? resourceOf(source) : shadowOf(bitmap).getCreatedFromResId();
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void saveFavourites(int... pictures) {
        // One character per picture, at index picture - 1, so saveFavourites(3, 7) gives
        // "0010001000" for the first ten characters. A picture outside 1 to 130 throws
        // ArrayIndexOutOfBoundsException.
        char[] flags = new char[130];
        Arrays.fill(flags, '0');
        for (int picture : pictures) {
            flags[picture - 1] = '1';
        }
        // commit() writes before it returns, so a DrawView built afterwards reads the string.
        preferences().edit().putString("FAVORITES", new String(flags)).commit();
    }

    // What the app does, one test each

    @Test
    public void startOpensTheMenuFullScreenWithTheBanner() {
        start();

        // Action 0 is the menu; the tests use 1 for browsing every picture and 2 for the
        // favourites.
        assertEquals(0, view.action);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // The background is expected to be a scaled copy as wide as the view, so its resource is
        // found through the copy chain.
        assertEquals(R.drawable.fon1, resourceOf(view.bitmap_fon));
        assertEquals((int) view.canvX, view.bitmap_fon.getWidth());
        assertEquals(R.drawable.button_start, resourceOf(view.bitmap_start));
        assertEquals(R.drawable.button_favorites, resourceOf(view.bitmap_favorites));
        assertEquals(R.drawable.like, resourceOf(view.bitmap_like));
    }

    @Test
    public void startButtonEntersBrowsingAtPictureOneWhenTheAdCloses() {
        saveFavourites(1);
        start();

        // The press shows the interstitial, whose dismissal is posted, so the mode stays 0 until
        // idle() runs it; one frame then draws the new mode.
        press(startButton());
        assertEquals(0, view.action);
        idle();
        frames(1);

        assertEquals(1, view.action);
        assertEquals(1, view.screen);
        assertEquals(View.GONE, activity.adView.getVisibility());
        assertEquals(R.drawable.illusion_01, resourceOf(view.bitmap_illusion));
        // Picture 1 was saved as a favourite, so the star shown is the full one.
        assertSame(view.bitmap_star_full, view.bitmap_star);
    }

    @Test
    public void arrowsStepThroughThePicturesAndWrapAtBothEnds() {
        startBrowsing();

        // Left from picture 1 wraps round to 130, and the bitmap of the picture left behind is
        // expected to be recycled.
        tap(leftArrow());
        assertEquals(130, view.screen);
        assertEquals(R.drawable.illusion_130, resourceOf(view.bitmap_illusion));
        assertTrue(view.bitmap_illusion_01.isRecycled());
        tap(rightArrow());
        assertEquals(1, view.screen);
        assertFalse(view.bitmap_illusion_01.isRecycled());
        assertTrue(view.bitmap_illusion_130.isRecycled());
        tap(rightArrow());
        assertEquals(2, view.screen);
        tap(leftArrow());
        assertEquals(1, view.screen);
    }

    @Test
    public void starTogglesTheFavouriteStoresItAndANewStartReadsItBack() {
        startBrowsing();
        tap(rightArrow());

        tap(star());
        // Picture 2 is index 1 of the string.
        assertEquals('1', view.favorites.charAt(1));
        assertEquals(view.favorites, preferences().getString("FAVORITES", null));
        assertSame(view.bitmap_star_full, view.bitmap_star);
        // A freshly built activity reads the stored string, so a marked favourite outlives the
        // DrawView that set it.
        assertEquals(view.favorites, drawViewOf(Robolectric.buildActivity(MainActivity.class).setup().get()).favorites);

        tap(star());
        assertEquals('0', preferences().getString("FAVORITES", null).charAt(1));
        assertSame(view.bitmap_star_empty, view.bitmap_star);
    }

    @Test
    public void exitReturnsToTheMenuAndStartResumesAtThePictureLeft() {
        // Picture 12 is marked so that favourites open away from where browsing stopped, showing
        // that the two modes keep separate positions.
        saveFavourites(12);
        startBrowsing();
        tap(rightArrow());
        tap(rightArrow());

        press(exitIcon());
        assertEquals(1, view.action);
        idle();
        frames(10);
        assertEquals(0, view.action);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        tap(favouritesButton());
        assertEquals(12, view.screen);
        tap(exitIcon());

        // Browsing resumes at picture 3, where exit left it, not at favourite 12; its star is
        // empty because only 12 is marked.
        press(startButton());
        idle();
        frames(1);
        assertEquals(1, view.action);
        assertEquals(3, view.screen);
        assertEquals(R.drawable.illusion_03, resourceOf(view.bitmap_illusion));
        assertSame(view.bitmap_star_empty, view.bitmap_star);
        frames(10);
        tap(rightArrow());
        assertEquals(4, view.screen);
    }

    @Test
    public void favouritesOpenAtTheFirstMarkedPictureWhenTheAdCloses() {
        saveFavourites(3, 7);
        start();

        press(favouritesButton());
        assertEquals(0, view.action);
        idle();
        frames(1);

        assertEquals(2, view.action);
        assertEquals(3, view.screen);
        assertFalse(view.isEmpty);
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void favouriteArrowsMoveBetweenMarkedPicturesAndStayAtTheEnds() {
        // 130 is the last picture; at 130 and at 3 the arrows stay put instead of wrapping round
        // as browsing does.
        saveFavourites(3, 7, 130);
        start();
        tap(favouritesButton());

        tap(rightArrow());
        assertEquals(7, view.screen);
        assertTrue(view.bitmap_illusion_03.isRecycled());
        tap(rightArrow());
        assertEquals(130, view.screen);
        tap(rightArrow());
        assertEquals(130, view.screen);
        tap(leftArrow());
        assertEquals(7, view.screen);
        tap(leftArrow());
        assertEquals(3, view.screen);
        tap(leftArrow());
        assertEquals(3, view.screen);
    }

    @Test
    public void exitFromFavouritesReturnsToTheMenuWhenTheAdCloses() {
        saveFavourites(5);
        start();
        tap(favouritesButton());

        press(exitIcon());
        assertEquals(2, view.action);
        idle();
        frames(1);

        assertEquals(0, view.action);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void likeOpensTheStorePage() {
        start();

        tap(likeIcon());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.quavavo.stereopics"), intent.getData());
    }

    @Test
    public void favouriteRulesComputeWhatTheScreensShow() {
        start();

        // The position is 1-based, so 3 and 7 become indices 2 and 6.
        view.favorites = view.changeCharInPosition(3, '1', view.favorites);
        view.favorites = view.changeCharInPosition(7, '1', view.favorites);
        assertEquals("0010001000", view.favorites.substring(0, 10));
        assertTrue(view.isThatFavoriteStr(3));
        assertFalse(view.isThatFavoriteStr(4));
        assertFalse(view.isThatEmptyStr());
        assertEquals(3, view.findFirstFavorite());
        assertEquals(7, view.findNextFavorite(3));
        assertEquals(3, view.findPreviousFavorite(7));

        view.SharedPref("FAVORITES", view.favorites);
        assertEquals(view.favorites, preferences().getString("FAVORITES", null));
    }

    // The rules and edge cases those rest on

    @Test
    public void withoutALoadedAdStartAndExitSwitchAtOnce() {
        start();
        // With no interstitial to show, start and exit switch mode during the press itself.
        view.mInterstitialAd = null;

        press(startButton());
        assertEquals(1, view.action);
        assertEquals(1, view.screen);
        frames(10);
        press(exitIcon());
        assertEquals(0, view.action);
    }

    @Test
    public void everyThirdToSixthArrowStepWaitsForTheSecondAd() {
        startBrowsing();

        // Steps to pictures 2 to 5 switch at once; the fifth step, to 6, waits until idle() runs
        // the ad's dismissal.
        for (int picture = 2; picture <= 5; picture++) {
            press(rightArrow());
            assertEquals(picture, view.screen);
            frames(10);
        }
        press(rightArrow());
        assertEquals(5, view.screen);
        idle();
        assertEquals(6, view.screen);
        frames(10);

        // Counts presses up to and including the first one that does not switch at once; that wait
        // must come within 3 to 6 steps, so the loop stops after 7.
        int steps = 0;
        boolean atOnce = true;
        while (atOnce && steps < 7) {
            int before = view.screen;
            press(rightArrow());
            steps++;
            atOnce = view.screen == before + 1;
            idle();
            assertEquals(before + 1, view.screen);
            frames(10);
        }
        assertTrue("ad after " + steps + " steps", steps >= 3 && steps <= 6);

        // Once the second ad is gone, every left step switches at once.
        view.mInterstitialAd2 = null;
        for (int k = 0; k < 7; k++) {
            int before = view.screen;
            press(leftArrow());
            assertEquals(before - 1, view.screen);
            frames(10);
        }
    }

    @Test
    public void hiddenControlsOnlyComeBackOnTheFirstTap() {
        saveFavourites(3, 7);
        startBrowsing();
        // After 60 frames, or 120 ms, the controls are hidden; the next tap only shows them again,
        // so only the second tap moves.
        frames(60);
        tap(rightArrow());
        assertEquals(1, view.screen);
        tap(rightArrow());
        assertEquals(2, view.screen);

        tap(exitIcon());
        tap(favouritesButton());
        frames(60);
        tap(rightArrow());
        assertEquals(3, view.screen);
        tap(rightArrow());
        assertEquals(7, view.screen);
    }

    @Test
    public void favouritesReopenAtTheOneViewedLastOrTheFirstIfItWasUnmarked() {
        // After moving to 7 and leaving, favourites reopen at 7; once 7 is unmarked they reopen at
        // the first marked picture, 3.
        saveFavourites(3, 7, 9);
        start();
        tap(favouritesButton());
        tap(rightArrow());
        tap(exitIcon());

        tap(favouritesButton());
        assertEquals(7, view.screen);

        tap(exitIcon());
        view.favorites = view.changeCharInPosition(7, '0', view.favorites);
        tap(favouritesButton());
        assertEquals(3, view.screen);
    }

    @Test
    public void withNoFavouritesThePlaceholderShowsAndTheArrowsDoNothing() {
        start();

        tap(favouritesButton());
        assertEquals(2, view.action);
        assertTrue(view.isEmpty);
        int screen = view.screen;
        tap(rightArrow());
        tap(leftArrow());
        assertEquals(screen, view.screen);
        tap(exitIcon());
        assertEquals(0, view.action);
    }

    @Test
    public void scansAtTheEndsAndWithNoneMarked() {
        start();

        assertTrue(view.isThatEmptyStr());
        // With nothing marked, findFirstFavorite is expected to return the current screen, 4, as
        // it is.
        view.screen = 4;
        assertEquals(4, view.findFirstFavorite());

        view.favorites = view.changeCharInPosition(130, '1', view.favorites);
        // Each end case sets thatFavorite to the starting picture, and a scan past the end is
        // expected to give that picture back.
        view.thatFavorite = 130;
        assertFalse(view.isThatEmptyStr());
        assertEquals(130, view.findFirstFavorite());
        assertEquals(130, view.findNextFavorite(130));

        view.favorites = view.changeCharInPosition(1, '1', view.favorites);
        view.thatFavorite = 1;
        assertEquals(1, view.findFirstFavorite());
        assertEquals(1, view.findPreviousFavorite(1));
    }

    @Test
    public void scansForgetAnEarlierResult() {
        saveFavourites(3, 7, 9);
        start();

        assertEquals(7, view.findNextFavorite(3));
        view.thatFavorite = 9;
        assertEquals(9, view.findNextFavorite(9));

        assertEquals(7, view.findPreviousFavorite(9));
        view.thatFavorite = 3;
        assertEquals(3, view.findPreviousFavorite(3));
    }

    @Test
    public void likeFallsBackToTheWebPageWhenNoAppTakesTheMarketLink() {
        start();
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so the market link fails and only the browser registered for the https page answers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quavavo.stereopics"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        tap(likeIcon());

        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
