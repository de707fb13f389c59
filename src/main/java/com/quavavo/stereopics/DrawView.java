package com.quavavo.stereopics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.Random;

/**
 * State lives in fields that onDraw, onTouchEvent and the ad callbacks all read and write. A tap
 * changes fields and the next frame renders from them, so a value set in one method is usually
 * consumed in another.
 */
class DrawView extends View {

    /**
     * Paint for the screen-number text. onDraw sets its size and colour right before each
     * drawText, so settings left from earlier frames do not matter.
     */
    Paint p;
    /**
     * Rebuilt at the start of every frame and filled with the screen number only while the
     * controls are visible.
     */
    StringBuilder sb;

    /**
     * Position of the first pointer at ACTION_DOWN, in view pixels. Each button test in
     * onTouchEvent compares it with a rectangle worked out from canvX and canvY.
     */
    float touchX;
    float touchY;
    float touchX1;
    float touchY1;
    /**
     * Canvas width and height from the latest onDraw. Every size and position in both methods
     * derives from them. With canvX 1080, the Start and Favorites buttons are 270 by 90, the rate,
     * exit and star icons are 90 square, and the arrows are 54 by 108.
     */
    float canvX;
    float canvY;
    float widthText;

    /**
     * Menu background, decoded and stretched to the whole canvas once per view.
     */
    Bitmap bitmap_fon;
    Bitmap bitmap_like;
    Bitmap bitmap_left;
    Bitmap bitmap_right;
    Bitmap bitmap_start;
    Bitmap bitmap_favorites;
    Bitmap bitmap_exit;
    Bitmap bitmap_star_full;
    Bitmap bitmap_star_empty;
    /**
     * Picture shown in mode 2 when nothing is marked, stretched to the canvas on the first
     * favourites frame.
     */
    Bitmap bitmap_empty;
    /**
     * Points at bitmap_star_full or bitmap_star_empty, chosen again on every browse frame from
     * isThatFavorite.
     */
    Bitmap bitmap_star;

    /**
     * Picture drawn in the current mode-1 or mode-2 frame. It first points at the decoded field
     * for screen and is then replaced by a copy scaled to the canvas. After a frame it therefore
     * refers to that scaled copy, not to a bitmap_illusion_NN field.
     */
    Bitmap bitmap_illusion;
    // The decoded original shown last; it is recycled when another illusion is decoded.
    Bitmap bitmap_illusion_last;
    /**
     * One field per illusion number, 1 to 130, each filled by decoding the drawable with the same
     * number; onDraw reaches them only through the 130-line chains keyed by screen. Fields of
     * illusions shown earlier keep pointing at bitmaps that the prepare block has recycled, so
     * isIllusion, not the field itself, tells whether a field can be drawn.
     */
    Bitmap bitmap_illusion_01;
    Bitmap bitmap_illusion_02;
    Bitmap bitmap_illusion_03;
    Bitmap bitmap_illusion_04;
    Bitmap bitmap_illusion_05;
    Bitmap bitmap_illusion_06;
    Bitmap bitmap_illusion_07;
    Bitmap bitmap_illusion_08;
    Bitmap bitmap_illusion_09;
    Bitmap bitmap_illusion_10;
    Bitmap bitmap_illusion_11;
    Bitmap bitmap_illusion_12;
    Bitmap bitmap_illusion_13;
    Bitmap bitmap_illusion_14;
    Bitmap bitmap_illusion_15;
    Bitmap bitmap_illusion_16;
    Bitmap bitmap_illusion_17;
    Bitmap bitmap_illusion_18;
    Bitmap bitmap_illusion_19;
    Bitmap bitmap_illusion_20;
    Bitmap bitmap_illusion_21;
    Bitmap bitmap_illusion_22;
    Bitmap bitmap_illusion_23;
    Bitmap bitmap_illusion_24;
    Bitmap bitmap_illusion_25;
    Bitmap bitmap_illusion_26;
    Bitmap bitmap_illusion_27;
    Bitmap bitmap_illusion_28;
    Bitmap bitmap_illusion_29;
    Bitmap bitmap_illusion_30;
    Bitmap bitmap_illusion_31;
    Bitmap bitmap_illusion_32;
    Bitmap bitmap_illusion_33;
    Bitmap bitmap_illusion_34;
    Bitmap bitmap_illusion_35;
    Bitmap bitmap_illusion_36;
    Bitmap bitmap_illusion_37;
    Bitmap bitmap_illusion_38;
    Bitmap bitmap_illusion_39;
    Bitmap bitmap_illusion_40;
    Bitmap bitmap_illusion_41;
    Bitmap bitmap_illusion_42;
    Bitmap bitmap_illusion_43;
    Bitmap bitmap_illusion_44;
    Bitmap bitmap_illusion_45;
    Bitmap bitmap_illusion_46;
    Bitmap bitmap_illusion_47;
    Bitmap bitmap_illusion_48;
    Bitmap bitmap_illusion_49;
    Bitmap bitmap_illusion_50;
    Bitmap bitmap_illusion_51;
    Bitmap bitmap_illusion_52;
    Bitmap bitmap_illusion_53;
    Bitmap bitmap_illusion_54;
    Bitmap bitmap_illusion_55;
    Bitmap bitmap_illusion_56;
    Bitmap bitmap_illusion_57;
    Bitmap bitmap_illusion_58;
    Bitmap bitmap_illusion_59;
    Bitmap bitmap_illusion_60;
    Bitmap bitmap_illusion_61;
    Bitmap bitmap_illusion_62;
    Bitmap bitmap_illusion_63;
    Bitmap bitmap_illusion_64;
    Bitmap bitmap_illusion_65;
    Bitmap bitmap_illusion_66;
    Bitmap bitmap_illusion_67;
    Bitmap bitmap_illusion_68;
    Bitmap bitmap_illusion_69;
    Bitmap bitmap_illusion_70;
    Bitmap bitmap_illusion_71;
    Bitmap bitmap_illusion_72;
    Bitmap bitmap_illusion_73;
    Bitmap bitmap_illusion_74;
    Bitmap bitmap_illusion_75;
    Bitmap bitmap_illusion_76;
    Bitmap bitmap_illusion_77;
    Bitmap bitmap_illusion_78;
    Bitmap bitmap_illusion_79;
    Bitmap bitmap_illusion_80;
    Bitmap bitmap_illusion_81;
    Bitmap bitmap_illusion_82;
    Bitmap bitmap_illusion_83;
    Bitmap bitmap_illusion_84;
    Bitmap bitmap_illusion_85;
    Bitmap bitmap_illusion_86;
    Bitmap bitmap_illusion_87;
    Bitmap bitmap_illusion_88;
    Bitmap bitmap_illusion_89;
    Bitmap bitmap_illusion_90;
    Bitmap bitmap_illusion_91;
    Bitmap bitmap_illusion_92;
    Bitmap bitmap_illusion_93;
    Bitmap bitmap_illusion_94;
    Bitmap bitmap_illusion_95;
    Bitmap bitmap_illusion_96;
    Bitmap bitmap_illusion_97;
    Bitmap bitmap_illusion_98;
    Bitmap bitmap_illusion_99;
    Bitmap bitmap_illusion_100;
    Bitmap bitmap_illusion_101;
    Bitmap bitmap_illusion_102;
    Bitmap bitmap_illusion_103;
    Bitmap bitmap_illusion_104;
    Bitmap bitmap_illusion_105;
    Bitmap bitmap_illusion_106;
    Bitmap bitmap_illusion_107;
    Bitmap bitmap_illusion_108;
    Bitmap bitmap_illusion_109;
    Bitmap bitmap_illusion_110;
    Bitmap bitmap_illusion_111;
    Bitmap bitmap_illusion_112;
    Bitmap bitmap_illusion_113;
    Bitmap bitmap_illusion_114;
    Bitmap bitmap_illusion_115;
    Bitmap bitmap_illusion_116;
    Bitmap bitmap_illusion_117;
    Bitmap bitmap_illusion_118;
    Bitmap bitmap_illusion_119;
    Bitmap bitmap_illusion_120;
    Bitmap bitmap_illusion_121;
    Bitmap bitmap_illusion_122;
    Bitmap bitmap_illusion_123;
    Bitmap bitmap_illusion_124;
    Bitmap bitmap_illusion_125;
    Bitmap bitmap_illusion_126;
    Bitmap bitmap_illusion_127;
    Bitmap bitmap_illusion_128;
    Bitmap bitmap_illusion_129;
    Bitmap bitmap_illusion_130;



    int fon_scr;

    /**
     * Once-per-view flags, each set after that mode's assets are decoded and scaled, so the assets
     * keep the canvas size of the first frame drawn in that mode. isBrowseScaled also guards the
     * one-time reset of screen to 1.
     */
    boolean isMenuScaled = false;
    boolean isBrowseScaled = false;
    boolean isBrowseScreenReady = false;
    boolean isFavoritesScaled = false;
    /**
     * Favourites-mode counterpart of isBrowseScreenReady. Finger lifts and ad 1's dismissal clear
     * both together, while arrow taps clear only the flag for their own mode.
     */
    boolean isFavoritesScreenReady = false;

    /**
     * Each DrawView holds its own ads, whose callbacks refer to it, so a view made for a recreated
     * activity never shows an ad that updates the old view.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Separate ad unit for the browse arrows, loaded and reloaded independently of
     * mInterstitialAd. It is null whenever no ad of this unit is ready.
     */
    public InterstitialAd mInterstitialAd2;

    /**
     * Default shared preferences, read once in the constructor; SharedPref writes to the same
     * store.
     */
    SharedPreferences preferences;
    private final MyAdListener myAdListener;

    boolean isCreated = true;

    /**
     * False until browse mode is first entered. That first entry starts at illusion 1, whatever
     * screen holds, even if the Favorites path moved it.
     */
    boolean isFromAction1 = false;

    /**
     * Set by the browse exit button and consumed on the next entry into browse mode, which then
     * restores lastScreen. The favourites exit button leaves it alone.
     */
    boolean isFromExit = false;
    /**
     * True until the first Favorites tap. That tap jumps straight to the first marked illusion
     * instead of trying to resume at thatFavorite.
     */
    boolean isFirstAction2 = true;

    /**
     * Pending target of a menu tap while ad 1 is on screen. The tap sets one of them, and ad 1's
     * dismissal reads both to choose the new mode and then clears both. On the direct path with no
     * ad, the tap clears its own flag at once.
     */
    boolean isAction1 = false;
    boolean isAction2 = false;

    int i = 1;

    /**
     * Current mode: 0 menu, 1 browse, 2 favourites. onDraw chooses the banner and the drawing
     * branch from it. Each button check in onTouchEvent tests it when reached, so a change of
     * action takes effect for the checks that follow in that same event.
     */
    int action = 0;

    /**
     * Illusion number, 1 to 130, shown in modes 1 and 2. onDraw indexes isIllusion with screen -
     * 1, which throws for a value outside 1..130. The arrows and ad 2's callback wrap 1 and 130
     * into each other to stay in range.
     */
    int screen = 1;
    /**
     * Browse position saved when leaving through the browse exit button, and restored once on the
     * next entry into browse mode.
     */
    int lastScreen = 1;


    int screenFavorite = 0;

    /**
     * Direction of the last browse arrow tap, true for right. Ad 2's dismissal callback reads it
     * to make the step that the tap deferred.
     */
    boolean right = false;
    boolean isAppRater = false;

    /**
     * Set by isThatEmptyStr on every favourites frame: true when no illusion is marked. In that
     * state mode 2 draws the empty picture and only the exit button, and its arrow taps are
     * ignored.
     */
    boolean isEmpty = true;

    /**
     * Index k is true while illusion k + 1 is decoded in its field; only the one on screen is.
     * Browse and favourites modes share this array and the same bitmap fields, so the picture on
     * screen is reused when the mode changes.
     */
    boolean[] isIllusion = new boolean[130];

    /**
     * Result of the latest isThatFavoriteStr call, whatever position it was asked about. Browse
     * frames draw the star from it, so the star matches screen only when the latest call was for
     * screen.
     */
    boolean isThatFavorite = false;

    int[] fvt = new int[100];

    int MAX_TOUCHPOINTS = 1;

    /**
     * Delay in milliseconds for the redraw runnable posted by onDraw. It is also the amount added
     * to every counter each time such a runnable runs.
     */
    private int speedHandler = 2;
    /**
     * Advanced by the redraw runnable and set to 0 by every navigation. The arrow and exit checks
     * in modes 1 and 2 require at least 20, which with a step of 2 means 10 runnable runs since
     * the last move. The browse star does not wait for it.
     */
    private int switchHandler = 0;
    private int musicHandler = 0;
    private int elapsedTime = 0;
    /**
     * Timer for the on-screen controls: they are drawn, and taps on them accepted, while it is at
     * most 100. Each tap in mode 1 or 2 sets it to 0, as does a mode change.
     */
    private int levelTime = 0;
    private int allPlayedTime = 0;

    /**
     * Cleared by ad 2's dismissal. The next browse frame sees it false, draws a new adsLimit and
     * sets it back to true.
     */
    private boolean isAds = true;

    private int ads = 0;
    private int adsLimit = 5;
    /**
     * Browse arrow taps in both directions since ad 2 was last dismissed. It is compared with
     * adsLimit after a pre-increment, so the tap that brings it to adsLimit is the one that tries
     * the ad.
     */
    private int adsCount = 0;

    private boolean isFirstStart;
    private boolean music;

    private Vibrator v;

    /**
     * Created with a limit of one stream on the music audio stream. The click sample is loaded
     * into it, asynchronously, at construction.
     */
    SoundPool sp;
    /**
     * Sample ID returned by SoundPool.load for the click sound.
     */
    public int sound_click;

    public int soundStop;

    /**
     * Results of the favourite searches, as 1-based screen numbers. thatFavorite is the favourite
     * that mode 2 is showing and the start point for findNextFavorite and findPreviousFavorite.
     * The other three are overwritten by their finders on each call, except firstFavorite, which
     * findFirstFavorite keeps when nothing is marked.
     */
    public int firstFavorite = 0;
    public int thatFavorite = 0;
    public int nextFavorite = 0;
    public int previousFavorite = 0;

    // One '0'/'1' flag per illusion, position = screen - 1
    public String favorites;
    boolean kosanie = false;
    /**
     * Package name appended to the store URIs that the menu's rate button opens.
     */
    final String appPackageName = "com.quavavo.stereopics";


    /**
     * Needs an Activity that implements MyAdListener, since the cast below throws
     * ClassCastException otherwise. Reads the saved settings and favourites, prepares painting and
     * sound, and starts loading both interstitials so they may be ready by the first tap that can
     * show them.
     */
    public DrawView(Activity activity) {

        super(activity);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        isFirstStart = preferences.getBoolean("FIRSTSTART", false);
        music = preferences.getBoolean("MUSIC", true);
        // Without a saved FAVORITES value, every illusion starts unmarked. The helpers read this
        // string by screen - 1 up to position 130, so a saved value shorter than 130 characters
        // makes them throw StringIndexOutOfBoundsException.
        favorites = preferences.getString("FAVORITES", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");

        // onDraw calls showBannerAd and hideBannerAd through this reference on every frame.
        myAdListener = (MyAdListener) activity;
        p = new Paint();

        sb = new StringBuilder();

        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sound_click = sp.load(getContext(), R.raw.click, 1);

        // Each loader stores its ad in its own field once it is ready and reloads after dismissal.
        // Both fields are null until the first loads complete, and taps made before then take the
        // direct path.
        requestNewInterstitial();
        requestNewInterstitial2();

    }


    /**
     * Loads interstitial 1, which the menu's Start and Favorites buttons and both exit buttons
     * show. On load it keeps the ad and attaches a callback that, once the ad is dismissed,
     * finishes the tap's deferred change and then loads the next ad. A failed load or show only
     * sets mInterstitialAd to null, so later taps take the direct path. Within this class, a new
     * load is started only from the dismissal callback.
     */
    public void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID_1", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                // Stored before the content callback is attached; a tap can show the ad only once
                // this field is non-null.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // Dismissing an ad shown from the menu (action 0) performs the mode switch
                        // that the tap deferred. The flag set by the tapped button picks the
                        // target, and isAction2 is tested last, so it wins if both are set. An ad
                        // shown from the exit button in mode 1 or 2 returns to the menu instead.
                        // levelTime is set to 0 so the new screen starts with its controls
                        // visible. Entering mode 1 also does what the action == 1 block in
                        // onTouchEvent does on the direct path: picture 1 on the first entry, the
                        // saved lastScreen after an exit, and the star worked out again.
                        if (action == 0) {
                            if (isAction1) action = 1;
                            if (isAction2) action = 2;
                            levelTime = 0;
                            if (action == 1) {
                                if (!isFromAction1) screen = 1;
                                if (isFromExit) screen = lastScreen;
                                isFromAction1 = true;
                                isFromExit = false;
                                isThatFavoriteStr(screen);
                            }
                        } else {
                            action = 0;
                        }


                        if (music) {
                        }

                        // Clears both ready flags so that the next frame, in whichever mode was
                        // entered, runs that mode's prepare block for screen and restarts
                        // elapsedTime.
                        isBrowseScreenReady = false;
                        isFavoritesScreenReady = false;

                        // Both pending flags are cleared after every dismissal. Without this, a
                        // stale isAction2 from an earlier Favorites tap would win over a later
                        // Start tap, since isAction2 is tested last above.
                        isAction1 = false;
                        isAction2 = false;
                        // A shown interstitial is used up, so the field is emptied before the next
                        // load. Until that load completes, taps take the direct path.
                        mInterstitialAd = null;
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // With the field null, the next tap on the same button takes the direct
                        // path.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // No ad this round; taps take the direct path until a later load succeeds.
                mInterstitialAd = null;
            }

        });

    }

    /**
     * Loads interstitial 2, shown from the browse arrows when adsCount reaches adsLimit. Its
     * dismissal callback makes the arrow step that the tap deferred, using right for the direction
     * and the same 1-to-130 wrap as onTouchEvent. It resets the screen state as a direct step
     * does, then loads the next ad and restarts the count.
     */
    public void requestNewInterstitial2() {


        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID_2", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd2 = interstitialAd;
                        mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Emptied first, so no tap can show the dismissed ad again while
                                // the replacement loads.
                                mInterstitialAd2 = null;

                                // Same wrap as the direct arrow step: left from 1 goes to 130,
                                // right from 130 goes to 1, and otherwise the screen moves by one.
                                if (!right) {
                                    if (screen == 1) {
                                        screen = 130;
                                    } else {
                                        screen--;
                                    }

                                } else {
                                    if (screen == 130) {
                                        screen = 1;
                                    } else {
                                        screen++;
                                    }

                                }


                                if (music) {
                                }

                                // Same resets as a direct step. The next frame prepares the new
                                // screen, levelTime 0 shows the controls, and switchHandler 0
                                // makes the arrows wait again.
                                isBrowseScreenReady = false;
                                isCreated = true;

                                levelTime = 0;
                                switchHandler = 0;

                                // Refreshes isThatFavorite so that the star matches the new
                                // screen.
                                isThatFavoriteStr(screen);
                                requestNewInterstitial2();

                                // adsCount 0 starts the count again, and isAds false makes the
                                // next browse frame choose a new adsLimit.
                                isAds = false;
                                adsCount = 0;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Without a shown ad, arrow taps at the limit keep stepping
                                // directly.
                                mInterstitialAd2 = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd2 = null;
                    }
                }
        );

    }


    /**
     * Draws one frame. It first sets the banner by mode, then draws that mode, decoding and
     * scaling each mode's fixed assets on the mode's first frame and the illusion only when screen
     * changes. Last, it posts a runnable that requests the next frame and advances the counters.
     * Sizes follow canvX: with canvX 1080, the arrows are 54 by 108, the exit and star icons are
     * 90 square, and the number text is 90 high.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        // A fresh generator each frame, used only when a new adsLimit is drawn.
        Random random = new Random();
        Paint paint = new Paint();

        // A new builder each frame, so the number text built below starts empty.
        sb = new StringBuilder();

        // Read on every frame and kept in fields, because onTouchEvent derives its button
        // rectangles from the size of the last frame drawn.
        canvX = canvas.getWidth();
        canvY = canvas.getHeight();


        // The banner is shown in the menu and hidden in modes 1 and 2. These calls go to the
        // activity on every frame, not only when action changes.
        if(action == 0) {
            myAdListener.showBannerAd();
        }

        if(action == 1) {
            myAdListener.hideBannerAd();
        }

        if(action == 2) {
            myAdListener.hideBannerAd();
        }

        if (action == 0) {

            // One-time setup: isMenuScaled stays set afterwards, so later size changes keep the
            // first scale.
            if (!isMenuScaled) {

                bitmap_fon = BitmapFactory.decodeResource(getResources(), R.drawable.fon1);
                bitmap_start = BitmapFactory.decodeResource(getResources(), R.drawable.button_start);
                bitmap_favorites = BitmapFactory.decodeResource(getResources(), R.drawable.button_favorites);
                bitmap_like = BitmapFactory.decodeResource(getResources(), R.drawable.like);


                // Start and Favorites are canvX/4 by canvX/12; with canvX 1080, both are 270 by
                // 90.
                bitmap_start = Bitmap.createScaledBitmap(bitmap_start, (int)(canvX / 4), (int)(canvX / 12), true);
                bitmap_favorites = Bitmap.createScaledBitmap(bitmap_favorites, (int)(canvX / 4), (int)(canvX / 12), true);

                // Stretched to the exact canvas size, so the background's aspect ratio is not
                // kept.
                bitmap_fon = Bitmap.createScaledBitmap(bitmap_fon, (int) canvX, (int) canvY, true);
                bitmap_like = Bitmap.createScaledBitmap(bitmap_like, (int)(canvX / 12), (int)(canvX / 12), true);
                isMenuScaled = true;
            }

            // Start is centred horizontally, with its bottom edge on the vertical centre.
            // Favorites starts canvX/24 below the centre, and the rate icon sits canvX/48 in from
            // the top-right corner. With 1080 by 1920, Start covers x 405 to 675 and y 870 to 960,
            // Favorites covers y 1005 to 1095, and the rate icon starts at x 967.5, y 22.5.
            // onTouchEvent tests the same rectangles for Start and Favorites.
            canvas.drawBitmap(bitmap_fon, 0, 0, null);

                canvas.drawBitmap(bitmap_start, canvX / 2 - canvX / 8, canvY / 2 - canvX / 12 , null);
                canvas.drawBitmap(bitmap_favorites, canvX / 2 - canvX / 8, canvY / 2 + canvX / 24 , null);
                canvas.drawBitmap(bitmap_like, canvX - canvX / 12 - canvX / 48, canvX / 48 , null);
        }




        if (action == 1) {

            // Decoded and scaled on the first browse frame only, using the canvas size of that
            // frame.
            if (!isBrowseScaled) {

                bitmap_left = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left);
                bitmap_right = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
                bitmap_exit = BitmapFactory.decodeResource(getResources(), R.drawable.exit);

                bitmap_star_full = BitmapFactory.decodeResource(getResources(), R.drawable.star_full);
                bitmap_star_empty = BitmapFactory.decodeResource(getResources(), R.drawable.star_empty);


                // Arrows are canvX/20 wide and canvX/10 tall; the exit icon and both stars are
                // canvX/12 square.
                bitmap_left = Bitmap.createScaledBitmap(bitmap_left, (int) (canvX / 20), (int) (canvX / 10), true);
                bitmap_right = Bitmap.createScaledBitmap(bitmap_right, (int) (canvX / 20), (int) (canvX / 10), true);
                bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int)(canvX / 12), (int)(canvX / 12), true);

                bitmap_star_full = Bitmap.createScaledBitmap(bitmap_star_full, (int)(canvX / 12), (int)(canvX / 12), true);
                bitmap_star_empty = Bitmap.createScaledBitmap(bitmap_star_empty, (int)(canvX / 12), (int)(canvX / 12), true);

                // screen is set to 1 only on the first browse-mode draw; after that, navigation
                // and the restore on entering browse mode (in onTouchEvent, or in ad 1's
                // dismissal callback) own it.
                screen = 1;

                isBrowseScaled = true;

            }

            // isBrowseScreenReady is cleared whenever a new screen is chosen and after every finger
            // lift. The block below then decodes only if the screen is not yet cached, and it
            // restarts elapsedTime.
            if (!isBrowseScreenReady) {

                // Before another illusion is decoded, the one shown last is recycled and every
                // flag cleared, so a revisited illusion is decoded again.
                if (!isIllusion[(screen - 1)] && bitmap_illusion_last != null) { bitmap_illusion_last.recycle(); Arrays.fill(isIllusion, false); }

                // At most one of these 130 lines matches screen, and it decodes that illusion at
                // its resource size into its own field. The isIllusion test skips the decode while
                // the field still holds the decoded picture.
                if (screen == 1  && !isIllusion[(screen - 1)]) { bitmap_illusion_01 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_01); }
                if (screen == 2  && !isIllusion[(screen - 1)]) { bitmap_illusion_02 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_02); }
                if (screen == 3  && !isIllusion[(screen - 1)]) { bitmap_illusion_03 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_03); }
                if (screen == 4  && !isIllusion[(screen - 1)]) { bitmap_illusion_04 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_04); }
                if (screen == 5  && !isIllusion[(screen - 1)]) { bitmap_illusion_05 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_05); }
                if (screen == 6  && !isIllusion[(screen - 1)]) { bitmap_illusion_06 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_06); }
                if (screen == 7  && !isIllusion[(screen - 1)]) { bitmap_illusion_07 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_07); }
                if (screen == 8  && !isIllusion[(screen - 1)]) { bitmap_illusion_08 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_08); }
                if (screen == 9  && !isIllusion[(screen - 1)]) { bitmap_illusion_09 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_09); }
                if (screen == 10 && !isIllusion[(screen - 1)]) { bitmap_illusion_10 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_10); }
                if (screen == 11 && !isIllusion[(screen - 1)]) { bitmap_illusion_11 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_11); }
                if (screen == 12 && !isIllusion[(screen - 1)]) { bitmap_illusion_12 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_12); }
                if (screen == 13 && !isIllusion[(screen - 1)]) { bitmap_illusion_13 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_13); }
                if (screen == 14 && !isIllusion[(screen - 1)]) { bitmap_illusion_14 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_14); }
                if (screen == 15 && !isIllusion[(screen - 1)]) { bitmap_illusion_15 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_15); }
                if (screen == 16 && !isIllusion[(screen - 1)]) { bitmap_illusion_16 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_16); }
                if (screen == 17 && !isIllusion[(screen - 1)]) { bitmap_illusion_17 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_17); }
                if (screen == 18 && !isIllusion[(screen - 1)]) { bitmap_illusion_18 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_18); }
                if (screen == 19 && !isIllusion[(screen - 1)]) { bitmap_illusion_19 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_19); }
                if (screen == 20 && !isIllusion[(screen - 1)]) { bitmap_illusion_20 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_20); isIllusion[(screen - 1)] = true; }
                if (screen == 21 && !isIllusion[(screen - 1)]) { bitmap_illusion_21 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_21); }
                if (screen == 22 && !isIllusion[(screen - 1)]) { bitmap_illusion_22 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_22); }
                if (screen == 23 && !isIllusion[(screen - 1)]) { bitmap_illusion_23 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_23); }
                if (screen == 24 && !isIllusion[(screen - 1)]) { bitmap_illusion_24 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_24); }
                if (screen == 25 && !isIllusion[(screen - 1)]) { bitmap_illusion_25 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_25); }
                if (screen == 26 && !isIllusion[(screen - 1)]) { bitmap_illusion_26 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_26); }
                if (screen == 27 && !isIllusion[(screen - 1)]) { bitmap_illusion_27 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_27); }
                if (screen == 28 && !isIllusion[(screen - 1)]) { bitmap_illusion_28 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_28); }
                if (screen == 29 && !isIllusion[(screen - 1)]) { bitmap_illusion_29 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_29); }
                if (screen == 30 && !isIllusion[(screen - 1)]) { bitmap_illusion_30 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_30); }
                if (screen == 31 && !isIllusion[(screen - 1)]) { bitmap_illusion_31 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_31); }
                if (screen == 32 && !isIllusion[(screen - 1)]) { bitmap_illusion_32 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_32); }
                if (screen == 33 && !isIllusion[(screen - 1)]) { bitmap_illusion_33 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_33); }
                if (screen == 34 && !isIllusion[(screen - 1)]) { bitmap_illusion_34 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_34); }
                if (screen == 35 && !isIllusion[(screen - 1)]) { bitmap_illusion_35 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_35); }
                if (screen == 36 && !isIllusion[(screen - 1)]) { bitmap_illusion_36 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_36); }
                if (screen == 37 && !isIllusion[(screen - 1)]) { bitmap_illusion_37 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_37); }
                if (screen == 38 && !isIllusion[(screen - 1)]) { bitmap_illusion_38 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_38); }
                if (screen == 39 && !isIllusion[(screen - 1)]) { bitmap_illusion_39 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_39); }
                if (screen == 40 && !isIllusion[(screen - 1)]) { bitmap_illusion_40 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_40); }
                if (screen == 41 && !isIllusion[(screen - 1)]) { bitmap_illusion_41 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_41); }
                if (screen == 42 && !isIllusion[(screen - 1)]) { bitmap_illusion_42 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_42); }
                if (screen == 43 && !isIllusion[(screen - 1)]) { bitmap_illusion_43 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_43); }
                if (screen == 44 && !isIllusion[(screen - 1)]) { bitmap_illusion_44 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_44); }
                if (screen == 45 && !isIllusion[(screen - 1)]) { bitmap_illusion_45 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_45); }
                if (screen == 46 && !isIllusion[(screen - 1)]) { bitmap_illusion_46 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_46); }
                if (screen == 47 && !isIllusion[(screen - 1)]) { bitmap_illusion_47 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_47); }
                if (screen == 48 && !isIllusion[(screen - 1)]) { bitmap_illusion_48 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_48); }
                if (screen == 49 && !isIllusion[(screen - 1)]) { bitmap_illusion_49 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_49); }
                if (screen == 50 && !isIllusion[(screen - 1)]) { bitmap_illusion_50 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_50); }
                if (screen == 51 && !isIllusion[(screen - 1)]) { bitmap_illusion_51 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_51); }
                if (screen == 52 && !isIllusion[(screen - 1)]) { bitmap_illusion_52 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_52); }
                if (screen == 53 && !isIllusion[(screen - 1)]) { bitmap_illusion_53 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_53); }
                if (screen == 54 && !isIllusion[(screen - 1)]) { bitmap_illusion_54 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_54); }
                if (screen == 55 && !isIllusion[(screen - 1)]) { bitmap_illusion_55 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_55); }
                if (screen == 56 && !isIllusion[(screen - 1)]) { bitmap_illusion_56 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_56); }
                if (screen == 57 && !isIllusion[(screen - 1)]) { bitmap_illusion_57 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_57); }
                if (screen == 58 && !isIllusion[(screen - 1)]) { bitmap_illusion_58 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_58); }
                if (screen == 59 && !isIllusion[(screen - 1)]) { bitmap_illusion_59 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_59); }
                if (screen == 60 && !isIllusion[(screen - 1)]) { bitmap_illusion_60 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_60); }
                if (screen == 61 && !isIllusion[(screen - 1)]) { bitmap_illusion_61 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_61); }
                if (screen == 62 && !isIllusion[(screen - 1)]) { bitmap_illusion_62 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_62); }
                if (screen == 63 && !isIllusion[(screen - 1)]) { bitmap_illusion_63 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_63); }
                if (screen == 64 && !isIllusion[(screen - 1)]) { bitmap_illusion_64 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_64); }
                if (screen == 65 && !isIllusion[(screen - 1)]) { bitmap_illusion_65 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_65); }
                if (screen == 66 && !isIllusion[(screen - 1)]) { bitmap_illusion_66 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_66); }
                if (screen == 67 && !isIllusion[(screen - 1)]) { bitmap_illusion_67 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_67); }
                if (screen == 68 && !isIllusion[(screen - 1)]) { bitmap_illusion_68 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_68); }
                if (screen == 69 && !isIllusion[(screen - 1)]) { bitmap_illusion_69 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_69); }
                if (screen == 70 && !isIllusion[(screen - 1)]) { bitmap_illusion_70 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_70); }
                if (screen == 71 && !isIllusion[(screen - 1)]) { bitmap_illusion_71 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_71); }
                if (screen == 72 && !isIllusion[(screen - 1)]) { bitmap_illusion_72 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_72); }
                if (screen == 73 && !isIllusion[(screen - 1)]) { bitmap_illusion_73 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_73); }
                if (screen == 74 && !isIllusion[(screen - 1)]) { bitmap_illusion_74 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_74); }
                if (screen == 75 && !isIllusion[(screen - 1)]) { bitmap_illusion_75 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_75); }
                if (screen == 76 && !isIllusion[(screen - 1)]) { bitmap_illusion_76 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_76); }
                if (screen == 77 && !isIllusion[(screen - 1)]) { bitmap_illusion_77 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_77); }
                if (screen == 78 && !isIllusion[(screen - 1)]) { bitmap_illusion_78 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_78); }
                if (screen == 79 && !isIllusion[(screen - 1)]) { bitmap_illusion_79 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_79); }
                if (screen == 80 && !isIllusion[(screen - 1)]) { bitmap_illusion_80 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_80); }
                if (screen == 81 && !isIllusion[(screen - 1)]) { bitmap_illusion_81 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_81); }
                if (screen == 82 && !isIllusion[(screen - 1)]) { bitmap_illusion_82 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_82); }
                if (screen == 83 && !isIllusion[(screen - 1)]) { bitmap_illusion_83 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_83); }
                if (screen == 84 && !isIllusion[(screen - 1)]) { bitmap_illusion_84 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_84); }
                if (screen == 85 && !isIllusion[(screen - 1)]) { bitmap_illusion_85 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_85); }
                if (screen == 86 && !isIllusion[(screen - 1)]) { bitmap_illusion_86 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_86); }
                if (screen == 87 && !isIllusion[(screen - 1)]) { bitmap_illusion_87 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_87); }
                if (screen == 88 && !isIllusion[(screen - 1)]) { bitmap_illusion_88 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_88); }
                if (screen == 89 && !isIllusion[(screen - 1)]) { bitmap_illusion_89 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_89); }
                if (screen == 90 && !isIllusion[(screen - 1)]) { bitmap_illusion_90 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_90); }
                if (screen == 91 && !isIllusion[(screen - 1)]) { bitmap_illusion_91 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_91); }
                if (screen == 92 && !isIllusion[(screen - 1)]) { bitmap_illusion_92 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_92); }
                if (screen == 93 && !isIllusion[(screen - 1)]) { bitmap_illusion_93 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_93); }
                if (screen == 94 && !isIllusion[(screen - 1)]) { bitmap_illusion_94 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_94); }
                if (screen == 95 && !isIllusion[(screen - 1)]) { bitmap_illusion_95 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_95); }
                if (screen == 96 && !isIllusion[(screen - 1)]) { bitmap_illusion_96 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_96); }
                if (screen == 97 && !isIllusion[(screen - 1)]) { bitmap_illusion_97 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_97); }
                if (screen == 98 && !isIllusion[(screen - 1)]) { bitmap_illusion_98 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_98); }
                if (screen == 99 && !isIllusion[(screen - 1)]) { bitmap_illusion_99 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_99); }
                if (screen == 100 && !isIllusion[(screen - 1)]) { bitmap_illusion_100 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_100); }
                if (screen == 101 && !isIllusion[(screen - 1)]) { bitmap_illusion_101 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_101); }
                if (screen == 102 && !isIllusion[(screen - 1)]) { bitmap_illusion_102 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_102); }
                if (screen == 103 && !isIllusion[(screen - 1)]) { bitmap_illusion_103 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_103); }
                if (screen == 104 && !isIllusion[(screen - 1)]) { bitmap_illusion_104 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_104); }
                if (screen == 105 && !isIllusion[(screen - 1)]) { bitmap_illusion_105 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_105); }
                if (screen == 106 && !isIllusion[(screen - 1)]) { bitmap_illusion_106 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_106); }
                if (screen == 107 && !isIllusion[(screen - 1)]) { bitmap_illusion_107 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_107); }
                if (screen == 108 && !isIllusion[(screen - 1)]) { bitmap_illusion_108 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_108); }
                if (screen == 109 && !isIllusion[(screen - 1)]) { bitmap_illusion_109 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_109); }
                if (screen == 110 && !isIllusion[(screen - 1)]) { bitmap_illusion_110 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_110); }
                if (screen == 111 && !isIllusion[(screen - 1)]) { bitmap_illusion_111 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_111); }
                if (screen == 112 && !isIllusion[(screen - 1)]) { bitmap_illusion_112 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_112); }
                if (screen == 113 && !isIllusion[(screen - 1)]) { bitmap_illusion_113 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_113); }
                if (screen == 114 && !isIllusion[(screen - 1)]) { bitmap_illusion_114 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_114); }
                if (screen == 115 && !isIllusion[(screen - 1)]) { bitmap_illusion_115 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_115); }
                if (screen == 116 && !isIllusion[(screen - 1)]) { bitmap_illusion_116 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_116); }
                if (screen == 117 && !isIllusion[(screen - 1)]) { bitmap_illusion_117 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_117); }
                if (screen == 118 && !isIllusion[(screen - 1)]) { bitmap_illusion_118 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_118); }
                if (screen == 119 && !isIllusion[(screen - 1)]) { bitmap_illusion_119 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_119); }
                if (screen == 120 && !isIllusion[(screen - 1)]) { bitmap_illusion_120 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_120); }
                if (screen == 121 && !isIllusion[(screen - 1)]) { bitmap_illusion_121 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_121); }
                if (screen == 122 && !isIllusion[(screen - 1)]) { bitmap_illusion_122 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_122); }
                if (screen == 123 && !isIllusion[(screen - 1)]) { bitmap_illusion_123 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_123); }
                if (screen == 124 && !isIllusion[(screen - 1)]) { bitmap_illusion_124 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_124); }
                if (screen == 125 && !isIllusion[(screen - 1)]) { bitmap_illusion_125 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_125); }
                if (screen == 126 && !isIllusion[(screen - 1)]) { bitmap_illusion_126 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_126); }
                if (screen == 127 && !isIllusion[(screen - 1)]) { bitmap_illusion_127 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_127); }
                if (screen == 128 && !isIllusion[(screen - 1)]) { bitmap_illusion_128 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_128); }
                if (screen == 129 && !isIllusion[(screen - 1)]) { bitmap_illusion_129 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_129); }
                if (screen == 130 && !isIllusion[(screen - 1)]) { bitmap_illusion_130 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_130); }


                // Marks the current illusion as decoded. The decode lines above test this flag, so
                // it is read from resources again only after another illusion has replaced it.
                isIllusion[(screen - 1)] = true;
                // Set after the decode so that later frames skip this block until a new screen is
                // chosen or the finger lifts.
                isBrowseScreenReady = true;
                elapsedTime = 0;

            }


            // Picks the field for screen. This chain, the decode chain above and their two copies
            // in the favourites branch must list the same 130 numbers. Adding an illusion also
            // means raising 130 in the arrow wraps, ad 2's callback, the isIllusion size and the
            // favourites loops.
            if (screen == 1) { bitmap_illusion = bitmap_illusion_01; }
            if (screen == 2) { bitmap_illusion = bitmap_illusion_02; }
            if (screen == 3) { bitmap_illusion = bitmap_illusion_03; }
            if (screen == 4) { bitmap_illusion = bitmap_illusion_04; }
            if (screen == 5) { bitmap_illusion = bitmap_illusion_05; }
            if (screen == 6) { bitmap_illusion = bitmap_illusion_06; }
            if (screen == 7) { bitmap_illusion = bitmap_illusion_07; }
            if (screen == 8) { bitmap_illusion = bitmap_illusion_08; }
            if (screen == 9) { bitmap_illusion = bitmap_illusion_09; }
            if (screen == 10) { bitmap_illusion = bitmap_illusion_10; }
            if (screen == 11) { bitmap_illusion = bitmap_illusion_11; }
            if (screen == 12) { bitmap_illusion = bitmap_illusion_12; }
            if (screen == 13) { bitmap_illusion = bitmap_illusion_13; }
            if (screen == 14) { bitmap_illusion = bitmap_illusion_14; }
            if (screen == 15) { bitmap_illusion = bitmap_illusion_15; }
            if (screen == 16) { bitmap_illusion = bitmap_illusion_16; }
            if (screen == 17) { bitmap_illusion = bitmap_illusion_17; }
            if (screen == 18) { bitmap_illusion = bitmap_illusion_18; }
            if (screen == 19) { bitmap_illusion = bitmap_illusion_19; }
            if (screen == 20) { bitmap_illusion = bitmap_illusion_20; }
            if (screen == 21) { bitmap_illusion = bitmap_illusion_21; }
            if (screen == 22) { bitmap_illusion = bitmap_illusion_22; }
            if (screen == 23) { bitmap_illusion = bitmap_illusion_23; }
            if (screen == 24) { bitmap_illusion = bitmap_illusion_24; }
            if (screen == 25) { bitmap_illusion = bitmap_illusion_25; }
            if (screen == 26) { bitmap_illusion = bitmap_illusion_26; }
            if (screen == 27) { bitmap_illusion = bitmap_illusion_27; }
            if (screen == 28) { bitmap_illusion = bitmap_illusion_28; }
            if (screen == 29) { bitmap_illusion = bitmap_illusion_29; }
            if (screen == 30) { bitmap_illusion = bitmap_illusion_30; }
            if (screen == 31) { bitmap_illusion = bitmap_illusion_31; }
            if (screen == 32) { bitmap_illusion = bitmap_illusion_32; }
            if (screen == 33) { bitmap_illusion = bitmap_illusion_33; }
            if (screen == 34) { bitmap_illusion = bitmap_illusion_34; }
            if (screen == 35) { bitmap_illusion = bitmap_illusion_35; }
            if (screen == 36) { bitmap_illusion = bitmap_illusion_36; }
            if (screen == 37) { bitmap_illusion = bitmap_illusion_37; }
            if (screen == 38) { bitmap_illusion = bitmap_illusion_38; }
            if (screen == 39) { bitmap_illusion = bitmap_illusion_39; }
            if (screen == 40) { bitmap_illusion = bitmap_illusion_40; }
            if (screen == 41) { bitmap_illusion = bitmap_illusion_41; }
            if (screen == 42) { bitmap_illusion = bitmap_illusion_42; }
            if (screen == 43) { bitmap_illusion = bitmap_illusion_43; }
            if (screen == 44) { bitmap_illusion = bitmap_illusion_44; }
            if (screen == 45) { bitmap_illusion = bitmap_illusion_45; }
            if (screen == 46) { bitmap_illusion = bitmap_illusion_46; }
            if (screen == 47) { bitmap_illusion = bitmap_illusion_47; }
            if (screen == 48) { bitmap_illusion = bitmap_illusion_48; }
            if (screen == 49) { bitmap_illusion = bitmap_illusion_49; }
            if (screen == 50) { bitmap_illusion = bitmap_illusion_50; }
            if (screen == 51) { bitmap_illusion = bitmap_illusion_51; }
            if (screen == 52) { bitmap_illusion = bitmap_illusion_52; }
            if (screen == 53) { bitmap_illusion = bitmap_illusion_53; }
            if (screen == 54) { bitmap_illusion = bitmap_illusion_54; }
            if (screen == 55) { bitmap_illusion = bitmap_illusion_55; }
            if (screen == 56) { bitmap_illusion = bitmap_illusion_56; }
            if (screen == 57) { bitmap_illusion = bitmap_illusion_57; }
            if (screen == 58) { bitmap_illusion = bitmap_illusion_58; }
            if (screen == 59) { bitmap_illusion = bitmap_illusion_59; }
            if (screen == 60) { bitmap_illusion = bitmap_illusion_60; }
            if (screen == 61) { bitmap_illusion = bitmap_illusion_61; }
            if (screen == 62) { bitmap_illusion = bitmap_illusion_62; }
            if (screen == 63) { bitmap_illusion = bitmap_illusion_63; }
            if (screen == 64) { bitmap_illusion = bitmap_illusion_64; }
            if (screen == 65) { bitmap_illusion = bitmap_illusion_65; }
            if (screen == 66) { bitmap_illusion = bitmap_illusion_66; }
            if (screen == 67) { bitmap_illusion = bitmap_illusion_67; }
            if (screen == 68) { bitmap_illusion = bitmap_illusion_68; }
            if (screen == 69) { bitmap_illusion = bitmap_illusion_69; }
            if (screen == 70) { bitmap_illusion = bitmap_illusion_70; }
            if (screen == 71) { bitmap_illusion = bitmap_illusion_71; }
            if (screen == 72) { bitmap_illusion = bitmap_illusion_72; }
            if (screen == 73) { bitmap_illusion = bitmap_illusion_73; }
            if (screen == 74) { bitmap_illusion = bitmap_illusion_74; }
            if (screen == 75) { bitmap_illusion = bitmap_illusion_75; }
            if (screen == 76) { bitmap_illusion = bitmap_illusion_76; }
            if (screen == 77) { bitmap_illusion = bitmap_illusion_77; }
            if (screen == 78) { bitmap_illusion = bitmap_illusion_78; }
            if (screen == 79) { bitmap_illusion = bitmap_illusion_79; }
            if (screen == 80) { bitmap_illusion = bitmap_illusion_80; }
            if (screen == 81) { bitmap_illusion = bitmap_illusion_81; }
            if (screen == 82) { bitmap_illusion = bitmap_illusion_82; }
            if (screen == 83) { bitmap_illusion = bitmap_illusion_83; }
            if (screen == 84) { bitmap_illusion = bitmap_illusion_84; }
            if (screen == 85) { bitmap_illusion = bitmap_illusion_85; }
            if (screen == 86) { bitmap_illusion = bitmap_illusion_86; }
            if (screen == 87) { bitmap_illusion = bitmap_illusion_87; }
            if (screen == 88) { bitmap_illusion = bitmap_illusion_88; }
            if (screen == 89) { bitmap_illusion = bitmap_illusion_89; }
            if (screen == 90) { bitmap_illusion = bitmap_illusion_90; }
            if (screen == 91) { bitmap_illusion = bitmap_illusion_91; }
            if (screen == 92) { bitmap_illusion = bitmap_illusion_92; }
            if (screen == 93) { bitmap_illusion = bitmap_illusion_93; }
            if (screen == 94) { bitmap_illusion = bitmap_illusion_94; }
            if (screen == 95) { bitmap_illusion = bitmap_illusion_95; }
            if (screen == 96) { bitmap_illusion = bitmap_illusion_96; }
            if (screen == 97) { bitmap_illusion = bitmap_illusion_97; }
            if (screen == 98) { bitmap_illusion = bitmap_illusion_98; }
            if (screen == 99) { bitmap_illusion = bitmap_illusion_99; }
            if (screen == 100) { bitmap_illusion = bitmap_illusion_100; }
            if (screen == 101) { bitmap_illusion = bitmap_illusion_101; }
            if (screen == 102) { bitmap_illusion = bitmap_illusion_102; }
            if (screen == 103) { bitmap_illusion = bitmap_illusion_103; }
            if (screen == 104) { bitmap_illusion = bitmap_illusion_104; }
            if (screen == 105) { bitmap_illusion = bitmap_illusion_105; }
            if (screen == 106) { bitmap_illusion = bitmap_illusion_106; }
            if (screen == 107) { bitmap_illusion = bitmap_illusion_107; }
            if (screen == 108) { bitmap_illusion = bitmap_illusion_108; }
            if (screen == 109) { bitmap_illusion = bitmap_illusion_109; }
            if (screen == 110) { bitmap_illusion = bitmap_illusion_110; }
            if (screen == 111) { bitmap_illusion = bitmap_illusion_111; }
            if (screen == 112) { bitmap_illusion = bitmap_illusion_112; }
            if (screen == 113) { bitmap_illusion = bitmap_illusion_113; }
            if (screen == 114) { bitmap_illusion = bitmap_illusion_114; }
            if (screen == 115) { bitmap_illusion = bitmap_illusion_115; }
            if (screen == 116) { bitmap_illusion = bitmap_illusion_116; }
            if (screen == 117) { bitmap_illusion = bitmap_illusion_117; }
            if (screen == 118) { bitmap_illusion = bitmap_illusion_118; }
            if (screen == 119) { bitmap_illusion = bitmap_illusion_119; }
            if (screen == 120) { bitmap_illusion = bitmap_illusion_120; }
            if (screen == 121) { bitmap_illusion = bitmap_illusion_121; }
            if (screen == 122) { bitmap_illusion = bitmap_illusion_122; }
            if (screen == 123) { bitmap_illusion = bitmap_illusion_123; }
            if (screen == 124) { bitmap_illusion = bitmap_illusion_124; }
            if (screen == 125) { bitmap_illusion = bitmap_illusion_125; }
            if (screen == 126) { bitmap_illusion = bitmap_illusion_126; }
            if (screen == 127) { bitmap_illusion = bitmap_illusion_127; }
            if (screen == 128) { bitmap_illusion = bitmap_illusion_128; }
            if (screen == 129) { bitmap_illusion = bitmap_illusion_129; }
            if (screen == 130) { bitmap_illusion = bitmap_illusion_130; }
            // Captured before the scaling below replaces bitmap_illusion, so the recycle in the
            // prepare block acts on the decoded field rather than on a scaled copy.
            bitmap_illusion_last = bitmap_illusion;




            if (!isAds) {
                // adsLimit = nextInt(4) + 3, so 3, 4, 5 or 6 arrow taps pass before the next
                // interstitial attempt. This only runs after an arrow interstitial has been
                // dismissed; before that, the field's initial 5 applies.
                adsLimit = random.nextInt(4) + 3;
                isAds = true;
            }


            // isThatFavorite holds whatever the last isThatFavoriteStr call left. Browse
            // navigation and the star toggle call it for screen before the frame is drawn.
            if (isThatFavorite) {
                bitmap_star = bitmap_star_full;
            }
            else { bitmap_star = bitmap_star_empty; }


            // A new copy stretched to the canvas is made on every frame from the cached decode,
            // which stays at resource size.
            bitmap_illusion = Bitmap.createScaledBitmap(bitmap_illusion, (int) canvX, (int) canvY, true);

            // A white fill first, which shows through any transparent pixels of the picture.
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(paint);

            canvas.drawBitmap(bitmap_illusion, 0, 0, null);

            // The left arrow is 10 px from the left edge and the right arrow 10 px from the right,
            // both centred vertically. The exit icon is 10 px in from the top-right corner, and
            // the star is 10 px to its left. With 1080 by 1920, the arrows span y 906 to 1014,
            // exit spans x 980 to 1070, and the star spans x 880 to 970.
            if (levelTime <= 100) {
                canvas.drawBitmap(bitmap_left, 10, canvY / 2 - canvX / 20, null);
                canvas.drawBitmap(bitmap_right, canvX - canvX / 20 - 10, canvY / 2 - canvX / 20, null);
                canvas.drawBitmap(bitmap_exit, canvX - canvX / 12 - 10, 10, null);
                canvas.drawBitmap(bitmap_star, canvX - canvX / 12 - canvX / 12 - 20, 10, null);
            }


            if (levelTime <= 100) {

                // Draws screen at the top left in blue at alpha 150 of 255. The text size is
                // canvX/12 and the baseline is canvX/12 + 10 down, so the digits sit just below
                // the top edge.
                sb.delete(0, 40);
                p.setTextSize(canvX / 12);
                widthText = (p.measureText("" + screen));

                p.setColor(Color.argb(150, 18, 133, 193));
                p.setStyle(Paint.Style.FILL);

                sb.append("" + screen);
                canvas.drawText(sb.toString(), 10, 10 + canvX / 12, p);

            }

        }

        // Shares bitmap_left, bitmap_right and bitmap_exit with browse mode: whichever mode is
        // drawn second decodes its own copies into the same fields at the same sizes. Mode 2 has
        // no star, so besides these it needs only the empty-state picture.
        if (action == 2) {

            if (!isFavoritesScaled) {

                bitmap_left = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left);
                bitmap_right = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
                bitmap_exit = BitmapFactory.decodeResource(getResources(), R.drawable.exit);
                bitmap_empty = BitmapFactory.decodeResource(getResources(), R.drawable.empty);

                bitmap_left = Bitmap.createScaledBitmap(bitmap_left, (int) (canvX / 20), (int) (canvX / 10), true);
                bitmap_right = Bitmap.createScaledBitmap(bitmap_right, (int) (canvX / 20), (int) (canvX / 10), true);
                bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int) (canvX / 12), (int) (canvX / 12), true);

                // The empty-state picture is stretched to the canvas once here and stretched again
                // from this copy on each frame that shows it.
                bitmap_empty = Bitmap.createScaledBitmap(bitmap_empty, (int) canvX, (int) canvY, true);

                isFavoritesScaled = true;
            }




            // Recomputed every frame from favorites, so unmarking the last favourite in browse
            // mode shows up here as the empty state.
            isThatEmptyStr();


            if (isEmpty) {

                // Nothing is marked, so the empty-state picture is drawn instead; screen and the
                // illusion fields are left as they are.
                bitmap_illusion = Bitmap.createScaledBitmap(bitmap_empty, (int) canvX, (int) canvY, true);
            }

            else {

                // Shares isIllusion and the bitmap fields with browse mode, so the illusion on
                // screen is not decoded again when the mode changes; another one recycles it.
                if (!isFavoritesScreenReady) {

                    // Same recycle rule as in browse mode; the two branches share
                    // bitmap_illusion_last.
                    if (!isIllusion[(screen - 1)] && bitmap_illusion_last != null) { bitmap_illusion_last.recycle(); Arrays.fill(isIllusion, false); }

                    // Same 130-line decode chain as in browse mode, keyed by the same screen
                    // value.
                    if (screen == 1  && !isIllusion[(screen - 1)]) { bitmap_illusion_01 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_01); }
                    if (screen == 2  && !isIllusion[(screen - 1)]) { bitmap_illusion_02 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_02); }
                    if (screen == 3  && !isIllusion[(screen - 1)]) { bitmap_illusion_03 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_03); }
                    if (screen == 4  && !isIllusion[(screen - 1)]) { bitmap_illusion_04 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_04); }
                    if (screen == 5  && !isIllusion[(screen - 1)]) { bitmap_illusion_05 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_05); }
                    if (screen == 6  && !isIllusion[(screen - 1)]) { bitmap_illusion_06 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_06); }
                    if (screen == 7  && !isIllusion[(screen - 1)]) { bitmap_illusion_07 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_07); }
                    if (screen == 8  && !isIllusion[(screen - 1)]) { bitmap_illusion_08 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_08); }
                    if (screen == 9  && !isIllusion[(screen - 1)]) { bitmap_illusion_09 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_09); }
                    if (screen == 10 && !isIllusion[(screen - 1)]) { bitmap_illusion_10 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_10); }
                    if (screen == 11 && !isIllusion[(screen - 1)]) { bitmap_illusion_11 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_11); }
                    if (screen == 12 && !isIllusion[(screen - 1)]) { bitmap_illusion_12 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_12); }
                    if (screen == 13 && !isIllusion[(screen - 1)]) { bitmap_illusion_13 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_13); }
                    if (screen == 14 && !isIllusion[(screen - 1)]) { bitmap_illusion_14 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_14); }
                    if (screen == 15 && !isIllusion[(screen - 1)]) { bitmap_illusion_15 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_15); }
                    if (screen == 16 && !isIllusion[(screen - 1)]) { bitmap_illusion_16 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_16); }
                    if (screen == 17 && !isIllusion[(screen - 1)]) { bitmap_illusion_17 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_17); }
                    if (screen == 18 && !isIllusion[(screen - 1)]) { bitmap_illusion_18 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_18); }
                    if (screen == 19 && !isIllusion[(screen - 1)]) { bitmap_illusion_19 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_19); }
                    if (screen == 20 && !isIllusion[(screen - 1)]) { bitmap_illusion_20 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_20); }
                    if (screen == 21 && !isIllusion[(screen - 1)]) { bitmap_illusion_21 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_21); }
                    if (screen == 22 && !isIllusion[(screen - 1)]) { bitmap_illusion_22 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_22); }
                    if (screen == 23 && !isIllusion[(screen - 1)]) { bitmap_illusion_23 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_23); }
                    if (screen == 24 && !isIllusion[(screen - 1)]) { bitmap_illusion_24 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_24); }
                    if (screen == 25 && !isIllusion[(screen - 1)]) { bitmap_illusion_25 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_25); }
                    if (screen == 26 && !isIllusion[(screen - 1)]) { bitmap_illusion_26 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_26); }
                    if (screen == 27 && !isIllusion[(screen - 1)]) { bitmap_illusion_27 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_27); }
                    if (screen == 28 && !isIllusion[(screen - 1)]) { bitmap_illusion_28 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_28); }
                    if (screen == 29 && !isIllusion[(screen - 1)]) { bitmap_illusion_29 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_29); }
                    if (screen == 30 && !isIllusion[(screen - 1)]) { bitmap_illusion_30 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_30); }
                    if (screen == 31 && !isIllusion[(screen - 1)]) { bitmap_illusion_31 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_31); }
                    if (screen == 32 && !isIllusion[(screen - 1)]) { bitmap_illusion_32 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_32); }
                    if (screen == 33 && !isIllusion[(screen - 1)]) { bitmap_illusion_33 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_33); }
                    if (screen == 34 && !isIllusion[(screen - 1)]) { bitmap_illusion_34 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_34); }
                    if (screen == 35 && !isIllusion[(screen - 1)]) { bitmap_illusion_35 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_35); }
                    if (screen == 36 && !isIllusion[(screen - 1)]) { bitmap_illusion_36 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_36); }
                    if (screen == 37 && !isIllusion[(screen - 1)]) { bitmap_illusion_37 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_37); }
                    if (screen == 38 && !isIllusion[(screen - 1)]) { bitmap_illusion_38 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_38); }
                    if (screen == 39 && !isIllusion[(screen - 1)]) { bitmap_illusion_39 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_39); }
                    if (screen == 40 && !isIllusion[(screen - 1)]) { bitmap_illusion_40 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_40); }
                    if (screen == 41 && !isIllusion[(screen - 1)]) { bitmap_illusion_41 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_41); }
                    if (screen == 42 && !isIllusion[(screen - 1)]) { bitmap_illusion_42 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_42); }
                    if (screen == 43 && !isIllusion[(screen - 1)]) { bitmap_illusion_43 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_43); }
                    if (screen == 44 && !isIllusion[(screen - 1)]) { bitmap_illusion_44 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_44); }
                    if (screen == 45 && !isIllusion[(screen - 1)]) { bitmap_illusion_45 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_45); }
                    if (screen == 46 && !isIllusion[(screen - 1)]) { bitmap_illusion_46 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_46); }
                    if (screen == 47 && !isIllusion[(screen - 1)]) { bitmap_illusion_47 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_47); }
                    if (screen == 48 && !isIllusion[(screen - 1)]) { bitmap_illusion_48 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_48); }
                    if (screen == 49 && !isIllusion[(screen - 1)]) { bitmap_illusion_49 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_49); }
                    if (screen == 50 && !isIllusion[(screen - 1)]) { bitmap_illusion_50 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_50); }
                    if (screen == 51 && !isIllusion[(screen - 1)]) { bitmap_illusion_51 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_51); }
                    if (screen == 52 && !isIllusion[(screen - 1)]) { bitmap_illusion_52 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_52); }
                    if (screen == 53 && !isIllusion[(screen - 1)]) { bitmap_illusion_53 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_53); }
                    if (screen == 54 && !isIllusion[(screen - 1)]) { bitmap_illusion_54 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_54); }
                    if (screen == 55 && !isIllusion[(screen - 1)]) { bitmap_illusion_55 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_55); }
                    if (screen == 56 && !isIllusion[(screen - 1)]) { bitmap_illusion_56 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_56); }
                    if (screen == 57 && !isIllusion[(screen - 1)]) { bitmap_illusion_57 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_57); }
                    if (screen == 58 && !isIllusion[(screen - 1)]) { bitmap_illusion_58 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_58); }
                    if (screen == 59 && !isIllusion[(screen - 1)]) { bitmap_illusion_59 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_59); }
                    if (screen == 60 && !isIllusion[(screen - 1)]) { bitmap_illusion_60 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_60); }
                    if (screen == 61 && !isIllusion[(screen - 1)]) { bitmap_illusion_61 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_61); }
                    if (screen == 62 && !isIllusion[(screen - 1)]) { bitmap_illusion_62 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_62); }
                    if (screen == 63 && !isIllusion[(screen - 1)]) { bitmap_illusion_63 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_63); }
                    if (screen == 64 && !isIllusion[(screen - 1)]) { bitmap_illusion_64 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_64); }
                    if (screen == 65 && !isIllusion[(screen - 1)]) { bitmap_illusion_65 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_65); }
                    if (screen == 66 && !isIllusion[(screen - 1)]) { bitmap_illusion_66 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_66); }
                    if (screen == 67 && !isIllusion[(screen - 1)]) { bitmap_illusion_67 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_67); }
                    if (screen == 68 && !isIllusion[(screen - 1)]) { bitmap_illusion_68 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_68); }
                    if (screen == 69 && !isIllusion[(screen - 1)]) { bitmap_illusion_69 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_69); }
                    if (screen == 70 && !isIllusion[(screen - 1)]) { bitmap_illusion_70 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_70); }
                    if (screen == 71 && !isIllusion[(screen - 1)]) { bitmap_illusion_71 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_71); }
                    if (screen == 72 && !isIllusion[(screen - 1)]) { bitmap_illusion_72 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_72); }
                    if (screen == 73 && !isIllusion[(screen - 1)]) { bitmap_illusion_73 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_73); }
                    if (screen == 74 && !isIllusion[(screen - 1)]) { bitmap_illusion_74 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_74); }
                    if (screen == 75 && !isIllusion[(screen - 1)]) { bitmap_illusion_75 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_75); }
                    if (screen == 76 && !isIllusion[(screen - 1)]) { bitmap_illusion_76 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_76); }
                    if (screen == 77 && !isIllusion[(screen - 1)]) { bitmap_illusion_77 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_77); }
                    if (screen == 78 && !isIllusion[(screen - 1)]) { bitmap_illusion_78 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_78); }
                    if (screen == 79 && !isIllusion[(screen - 1)]) { bitmap_illusion_79 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_79); }
                    if (screen == 80 && !isIllusion[(screen - 1)]) { bitmap_illusion_80 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_80); }
                    if (screen == 81 && !isIllusion[(screen - 1)]) { bitmap_illusion_81 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_81); }
                    if (screen == 82 && !isIllusion[(screen - 1)]) { bitmap_illusion_82 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_82); }
                    if (screen == 83 && !isIllusion[(screen - 1)]) { bitmap_illusion_83 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_83); }
                    if (screen == 84 && !isIllusion[(screen - 1)]) { bitmap_illusion_84 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_84); }
                    if (screen == 85 && !isIllusion[(screen - 1)]) { bitmap_illusion_85 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_85); }
                    if (screen == 86 && !isIllusion[(screen - 1)]) { bitmap_illusion_86 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_86); }
                    if (screen == 87 && !isIllusion[(screen - 1)]) { bitmap_illusion_87 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_87); }
                    if (screen == 88 && !isIllusion[(screen - 1)]) { bitmap_illusion_88 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_88); }
                    if (screen == 89 && !isIllusion[(screen - 1)]) { bitmap_illusion_89 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_89); }
                    if (screen == 90 && !isIllusion[(screen - 1)]) { bitmap_illusion_90 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_90); }
                    if (screen == 91 && !isIllusion[(screen - 1)]) { bitmap_illusion_91 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_91); }
                    if (screen == 92 && !isIllusion[(screen - 1)]) { bitmap_illusion_92 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_92); }
                    if (screen == 93 && !isIllusion[(screen - 1)]) { bitmap_illusion_93 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_93); }
                    if (screen == 94 && !isIllusion[(screen - 1)]) { bitmap_illusion_94 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_94); }
                    if (screen == 95 && !isIllusion[(screen - 1)]) { bitmap_illusion_95 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_95); }
                    if (screen == 96 && !isIllusion[(screen - 1)]) { bitmap_illusion_96 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_96); }
                    if (screen == 97 && !isIllusion[(screen - 1)]) { bitmap_illusion_97 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_97); }
                    if (screen == 98 && !isIllusion[(screen - 1)]) { bitmap_illusion_98 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_98); }
                    if (screen == 99 && !isIllusion[(screen - 1)]) { bitmap_illusion_99 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_99); }
                    if (screen == 100 && !isIllusion[(screen - 1)]) { bitmap_illusion_100 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_100); }
                    if (screen == 101 && !isIllusion[(screen - 1)]) { bitmap_illusion_101 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_101); }
                    if (screen == 102 && !isIllusion[(screen - 1)]) { bitmap_illusion_102 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_102); }
                    if (screen == 103 && !isIllusion[(screen - 1)]) { bitmap_illusion_103 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_103); }
                    if (screen == 104 && !isIllusion[(screen - 1)]) { bitmap_illusion_104 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_104); }
                    if (screen == 105 && !isIllusion[(screen - 1)]) { bitmap_illusion_105 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_105); }
                    if (screen == 106 && !isIllusion[(screen - 1)]) { bitmap_illusion_106 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_106); }
                    if (screen == 107 && !isIllusion[(screen - 1)]) { bitmap_illusion_107 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_107); }
                    if (screen == 108 && !isIllusion[(screen - 1)]) { bitmap_illusion_108 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_108); }
                    if (screen == 109 && !isIllusion[(screen - 1)]) { bitmap_illusion_109 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_109); }
                    if (screen == 110 && !isIllusion[(screen - 1)]) { bitmap_illusion_110 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_110); }
                    if (screen == 111 && !isIllusion[(screen - 1)]) { bitmap_illusion_111 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_111); }
                    if (screen == 112 && !isIllusion[(screen - 1)]) { bitmap_illusion_112 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_112); }
                    if (screen == 113 && !isIllusion[(screen - 1)]) { bitmap_illusion_113 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_113); }
                    if (screen == 114 && !isIllusion[(screen - 1)]) { bitmap_illusion_114 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_114); }
                    if (screen == 115 && !isIllusion[(screen - 1)]) { bitmap_illusion_115 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_115); }
                    if (screen == 116 && !isIllusion[(screen - 1)]) { bitmap_illusion_116 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_116); }
                    if (screen == 117 && !isIllusion[(screen - 1)]) { bitmap_illusion_117 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_117); }
                    if (screen == 118 && !isIllusion[(screen - 1)]) { bitmap_illusion_118 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_118); }
                    if (screen == 119 && !isIllusion[(screen - 1)]) { bitmap_illusion_119 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_119); }
                    if (screen == 120 && !isIllusion[(screen - 1)]) { bitmap_illusion_120 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_120); }
                    if (screen == 121 && !isIllusion[(screen - 1)]) { bitmap_illusion_121 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_121); }
                    if (screen == 122 && !isIllusion[(screen - 1)]) { bitmap_illusion_122 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_122); }
                    if (screen == 123 && !isIllusion[(screen - 1)]) { bitmap_illusion_123 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_123); }
                    if (screen == 124 && !isIllusion[(screen - 1)]) { bitmap_illusion_124 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_124); }
                    if (screen == 125 && !isIllusion[(screen - 1)]) { bitmap_illusion_125 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_125); }
                    if (screen == 126 && !isIllusion[(screen - 1)]) { bitmap_illusion_126 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_126); }
                    if (screen == 127 && !isIllusion[(screen - 1)]) { bitmap_illusion_127 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_127); }
                    if (screen == 128 && !isIllusion[(screen - 1)]) { bitmap_illusion_128 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_128); }
                    if (screen == 129 && !isIllusion[(screen - 1)]) { bitmap_illusion_129 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_129); }


                    if (screen == 130 && !isIllusion[(screen - 1)]) {
                        bitmap_illusion_130 = BitmapFactory.decodeResource(getResources(), R.drawable.illusion_130);
                    }


                    // Same bookkeeping as in browse mode, but with this mode's own ready flag.
                    isIllusion[(screen - 1)] = true;
                    isFavoritesScreenReady = true;
                    elapsedTime = 0;

                }


                    // Same mapping as in browse mode, so the favourite shown is drawn from the
                    // same field browse mode would use.
                    if (screen == 1) { bitmap_illusion = bitmap_illusion_01; }
                    if (screen == 2) { bitmap_illusion = bitmap_illusion_02; }
                    if (screen == 3) { bitmap_illusion = bitmap_illusion_03; }
                    if (screen == 4) { bitmap_illusion = bitmap_illusion_04; }
                    if (screen == 5) { bitmap_illusion = bitmap_illusion_05; }
                    if (screen == 6) { bitmap_illusion = bitmap_illusion_06; }
                    if (screen == 7) { bitmap_illusion = bitmap_illusion_07; }
                    if (screen == 8) { bitmap_illusion = bitmap_illusion_08; }
                    if (screen == 9) { bitmap_illusion = bitmap_illusion_09; }
                    if (screen == 10) { bitmap_illusion = bitmap_illusion_10; }
                    if (screen == 11) { bitmap_illusion = bitmap_illusion_11; }
                    if (screen == 12) { bitmap_illusion = bitmap_illusion_12; }
                    if (screen == 13) { bitmap_illusion = bitmap_illusion_13; }
                    if (screen == 14) { bitmap_illusion = bitmap_illusion_14; }
                    if (screen == 15) { bitmap_illusion = bitmap_illusion_15; }
                    if (screen == 16) { bitmap_illusion = bitmap_illusion_16; }
                    if (screen == 17) { bitmap_illusion = bitmap_illusion_17; }
                    if (screen == 18) { bitmap_illusion = bitmap_illusion_18; }
                    if (screen == 19) { bitmap_illusion = bitmap_illusion_19; }
                    if (screen == 20) { bitmap_illusion = bitmap_illusion_20; }
                    if (screen == 21) { bitmap_illusion = bitmap_illusion_21; }
                    if (screen == 22) { bitmap_illusion = bitmap_illusion_22; }
                    if (screen == 23) { bitmap_illusion = bitmap_illusion_23; }
                    if (screen == 24) { bitmap_illusion = bitmap_illusion_24; }
                    if (screen == 25) { bitmap_illusion = bitmap_illusion_25; }
                    if (screen == 26) { bitmap_illusion = bitmap_illusion_26; }
                    if (screen == 27) { bitmap_illusion = bitmap_illusion_27; }
                    if (screen == 28) { bitmap_illusion = bitmap_illusion_28; }
                    if (screen == 29) { bitmap_illusion = bitmap_illusion_29; }
                    if (screen == 30) { bitmap_illusion = bitmap_illusion_30; }
                    if (screen == 31) { bitmap_illusion = bitmap_illusion_31; }
                    if (screen == 32) { bitmap_illusion = bitmap_illusion_32; }
                    if (screen == 33) { bitmap_illusion = bitmap_illusion_33; }
                    if (screen == 34) { bitmap_illusion = bitmap_illusion_34; }
                    if (screen == 35) { bitmap_illusion = bitmap_illusion_35; }
                    if (screen == 36) { bitmap_illusion = bitmap_illusion_36; }
                    if (screen == 37) { bitmap_illusion = bitmap_illusion_37; }
                    if (screen == 38) { bitmap_illusion = bitmap_illusion_38; }
                    if (screen == 39) { bitmap_illusion = bitmap_illusion_39; }
                    if (screen == 40) { bitmap_illusion = bitmap_illusion_40; }
                    if (screen == 41) { bitmap_illusion = bitmap_illusion_41; }
                    if (screen == 42) { bitmap_illusion = bitmap_illusion_42; }
                    if (screen == 43) { bitmap_illusion = bitmap_illusion_43; }
                    if (screen == 44) { bitmap_illusion = bitmap_illusion_44; }
                    if (screen == 45) { bitmap_illusion = bitmap_illusion_45; }
                    if (screen == 46) { bitmap_illusion = bitmap_illusion_46; }
                    if (screen == 47) { bitmap_illusion = bitmap_illusion_47; }
                    if (screen == 48) { bitmap_illusion = bitmap_illusion_48; }
                    if (screen == 49) { bitmap_illusion = bitmap_illusion_49; }
                    if (screen == 50) { bitmap_illusion = bitmap_illusion_50; }
                    if (screen == 51) { bitmap_illusion = bitmap_illusion_51; }
                    if (screen == 52) { bitmap_illusion = bitmap_illusion_52; }
                    if (screen == 53) { bitmap_illusion = bitmap_illusion_53; }
                    if (screen == 54) { bitmap_illusion = bitmap_illusion_54; }
                    if (screen == 55) { bitmap_illusion = bitmap_illusion_55; }
                    if (screen == 56) { bitmap_illusion = bitmap_illusion_56; }
                    if (screen == 57) { bitmap_illusion = bitmap_illusion_57; }
                    if (screen == 58) { bitmap_illusion = bitmap_illusion_58; }
                    if (screen == 59) { bitmap_illusion = bitmap_illusion_59; }
                    if (screen == 60) { bitmap_illusion = bitmap_illusion_60; }
                    if (screen == 61) { bitmap_illusion = bitmap_illusion_61; }
                    if (screen == 62) { bitmap_illusion = bitmap_illusion_62; }
                    if (screen == 63) { bitmap_illusion = bitmap_illusion_63; }
                    if (screen == 64) { bitmap_illusion = bitmap_illusion_64; }
                    if (screen == 65) { bitmap_illusion = bitmap_illusion_65; }
                    if (screen == 66) { bitmap_illusion = bitmap_illusion_66; }
                    if (screen == 67) { bitmap_illusion = bitmap_illusion_67; }
                    if (screen == 68) { bitmap_illusion = bitmap_illusion_68; }
                    if (screen == 69) { bitmap_illusion = bitmap_illusion_69; }
                    if (screen == 70) { bitmap_illusion = bitmap_illusion_70; }
                    if (screen == 71) { bitmap_illusion = bitmap_illusion_71; }
                    if (screen == 72) { bitmap_illusion = bitmap_illusion_72; }
                    if (screen == 73) { bitmap_illusion = bitmap_illusion_73; }
                    if (screen == 74) { bitmap_illusion = bitmap_illusion_74; }
                    if (screen == 75) { bitmap_illusion = bitmap_illusion_75; }
                    if (screen == 76) { bitmap_illusion = bitmap_illusion_76; }
                    if (screen == 77) { bitmap_illusion = bitmap_illusion_77; }
                    if (screen == 78) { bitmap_illusion = bitmap_illusion_78; }
                    if (screen == 79) { bitmap_illusion = bitmap_illusion_79; }
                    if (screen == 80) { bitmap_illusion = bitmap_illusion_80; }
                    if (screen == 81) { bitmap_illusion = bitmap_illusion_81; }
                    if (screen == 82) { bitmap_illusion = bitmap_illusion_82; }
                    if (screen == 83) { bitmap_illusion = bitmap_illusion_83; }
                    if (screen == 84) { bitmap_illusion = bitmap_illusion_84; }
                    if (screen == 85) { bitmap_illusion = bitmap_illusion_85; }
                    if (screen == 86) { bitmap_illusion = bitmap_illusion_86; }
                    if (screen == 87) { bitmap_illusion = bitmap_illusion_87; }
                    if (screen == 88) { bitmap_illusion = bitmap_illusion_88; }
                    if (screen == 89) { bitmap_illusion = bitmap_illusion_89; }
                    if (screen == 90) { bitmap_illusion = bitmap_illusion_90; }
                    if (screen == 91) { bitmap_illusion = bitmap_illusion_91; }
                    if (screen == 92) { bitmap_illusion = bitmap_illusion_92; }
                    if (screen == 93) { bitmap_illusion = bitmap_illusion_93; }
                    if (screen == 94) { bitmap_illusion = bitmap_illusion_94; }
                    if (screen == 95) { bitmap_illusion = bitmap_illusion_95; }
                    if (screen == 96) { bitmap_illusion = bitmap_illusion_96; }
                    if (screen == 97) { bitmap_illusion = bitmap_illusion_97; }
                    if (screen == 98) { bitmap_illusion = bitmap_illusion_98; }
                    if (screen == 99) { bitmap_illusion = bitmap_illusion_99; }
                    if (screen == 100) { bitmap_illusion = bitmap_illusion_100; }
                    if (screen == 101) { bitmap_illusion = bitmap_illusion_101; }
                    if (screen == 102) { bitmap_illusion = bitmap_illusion_102; }
                    if (screen == 103) { bitmap_illusion = bitmap_illusion_103; }
                    if (screen == 104) { bitmap_illusion = bitmap_illusion_104; }
                    if (screen == 105) { bitmap_illusion = bitmap_illusion_105; }
                    if (screen == 106) { bitmap_illusion = bitmap_illusion_106; }
                    if (screen == 107) { bitmap_illusion = bitmap_illusion_107; }
                    if (screen == 108) { bitmap_illusion = bitmap_illusion_108; }
                    if (screen == 109) { bitmap_illusion = bitmap_illusion_109; }
                    if (screen == 110) { bitmap_illusion = bitmap_illusion_110; }
                    if (screen == 111) { bitmap_illusion = bitmap_illusion_111; }
                    if (screen == 112) { bitmap_illusion = bitmap_illusion_112; }
                    if (screen == 113) { bitmap_illusion = bitmap_illusion_113; }
                    if (screen == 114) { bitmap_illusion = bitmap_illusion_114; }
                    if (screen == 115) { bitmap_illusion = bitmap_illusion_115; }
                    if (screen == 116) { bitmap_illusion = bitmap_illusion_116; }
                    if (screen == 117) { bitmap_illusion = bitmap_illusion_117; }
                    if (screen == 118) { bitmap_illusion = bitmap_illusion_118; }
                    if (screen == 119) { bitmap_illusion = bitmap_illusion_119; }
                    if (screen == 120) { bitmap_illusion = bitmap_illusion_120; }
                    if (screen == 121) { bitmap_illusion = bitmap_illusion_121; }
                    if (screen == 122) { bitmap_illusion = bitmap_illusion_122; }
                    if (screen == 123) { bitmap_illusion = bitmap_illusion_123; }
                    if (screen == 124) { bitmap_illusion = bitmap_illusion_124; }
                    if (screen == 125) { bitmap_illusion = bitmap_illusion_125; }
                    if (screen == 126) { bitmap_illusion = bitmap_illusion_126; }
                    if (screen == 127) { bitmap_illusion = bitmap_illusion_127; }
                    if (screen == 128) { bitmap_illusion = bitmap_illusion_128; }
                    if (screen == 129) { bitmap_illusion = bitmap_illusion_129; }
                    if (screen == 130) { bitmap_illusion = bitmap_illusion_130; }
                    // As in browse mode, the decoded field is captured before the scaled copy
                    // replaces bitmap_illusion.
                    bitmap_illusion_last = bitmap_illusion;

                bitmap_illusion = Bitmap.createScaledBitmap(bitmap_illusion, (int) canvX, (int) canvY, true);


            }

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(paint);

            canvas.drawBitmap(bitmap_illusion, 0, 0, null);


            // Writes isEmpty to standard output on every frame, just as isThatEmptyStr has done.
            System.out.println("EMPTY:    " + isEmpty);


            // Controls in mode 2 follow the same levelTime rule as in browse mode. When nothing is
            // marked, the exit icon is the only control drawn, and no star is drawn in this mode
            // at all.
            if(levelTime <= 100) {

                if (!isEmpty) {

                    canvas.drawBitmap(bitmap_left, 10, canvY / 2 - canvX / 20, null);
                    canvas.drawBitmap(bitmap_right, canvX - canvX / 20 - 10, canvY / 2 - canvX / 20, null);
                }

                // Drawn even in the empty state, so the menu can be reached from there.
                canvas.drawBitmap(bitmap_exit, canvX - canvX / 12 - 10, 10, null);


                if (!isEmpty) {

                    sb.delete(0, 40);
                    p.setTextSize(canvX / 12);
                    widthText = (p.measureText("" + screen));

                    p.setColor(Color.argb(150, 18, 133, 193));
                    p.setStyle(Paint.Style.FILL);

                    sb.append("" + screen);
                    canvas.drawText(sb.toString(), 10, 10 + canvX / 12, p);

                }
            }

            System.out.println("FAVORITES:    " + favorites);

        }


        // Each frame posts one runnable, on a Handler for the thread running onDraw, that runs
        // speedHandler ms later, requests a redraw and adds speedHandler to every counter. The
        // view thus keeps redrawing without outside calls, and each counter moves in steps of 2:
        // levelTime passes 100 after 51 runs from 0, hiding the controls, and switchHandler
        // reaches 20 after 10. Every onDraw posts its own runnable, including frames requested by
        // onTouchEvent.
        new Handler().postDelayed(new Runnable() { @Override public void run() { postInvalidate(); elapsedTime += speedHandler; allPlayedTime += speedHandler; levelTime += speedHandler; musicHandler += speedHandler; switchHandler += speedHandler; } }, speedHandler);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int actionMask;
        int pointerIndex;

        // The masked action drops the pointer-index bits, so ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP match their constants for any pointer.
        actionMask = event.getActionMasked();
        pointerIndex = event.getActionIndex();

        switch (actionMask) {
            case MotionEvent.ACTION_DOWN: // первое нажатие

                // Coordinates of pointer 0, kept in fields for the checks below.
                touchX = event.getX(0);
                touchY = event.getY(0);

                if (action == 0) {
                    // Start's rectangle, the same one onDraw paints: x within canvX/8 of the
                    // centre, and y from canvX/12 above the vertical centre down to the centre.
                    if (touchX >= canvX / 2 - canvX / 8 && touchX <= canvX / 2 + canvX / 8 && touchY >= canvY / 2 - canvX / 12 && touchY <= canvY / 2) {

                        // The flag is set first because show returns before the ad is dismissed.
                        // With an ad, action stays 0 here, and the dismissal callback reads this
                        // flag to enter browse mode.
                        isAction1 = true;
                        if(mInterstitialAd != null) {
                            mInterstitialAd.show((Activity) getContext());
                        }
                        else {
                            // No ad loaded, so browse mode starts now, with its controls shown.
                            action = 1;
                            isAction1 = false;
                            levelTime = 0;
                        }
                    }
                }

                if (action == 0) {
                    // Favorites' rectangle, canvX/24 below the vertical centre and canvX/12 tall,
                    // matching the drawn button.
                    if (touchX >= canvX / 2 - canvX / 8 && touchX <= canvX / 2 + canvX / 8 && touchY >= canvY / 2 + canvX / 24 && touchY <= canvY / 2 + canvX / 24 + canvX / 12) {

                        isAction2 = true;
                        // The first Favorites tap of this view starts at the first marked
                        // illusion. If nothing is marked, findFirstFavorite returns screen, so the
                        // mode opens on the empty picture with screen unchanged. Either way screen
                        // is overwritten before any ad shows, and browse mode gets its position
                        // back only through lastScreen.
                        if (isFirstAction2) {

                            findFirstFavorite();
                            screen = firstFavorite;
                            thatFavorite = screen;
                            isFirstAction2 = false;

                        }
                        else {

                            // Later taps resume at the favourite shown last if it is still marked,
                            // and otherwise fall back to the first marked one. Example:
                            // thatFavorite 12, unmarked meanwhile in browse mode, with the first
                            // '1' at index 4, gives screen 5.
                            screen = thatFavorite;
                            isThatFavoriteStr(screen);

                            if(isThatFavorite) {
                                screen = thatFavorite;
                            }
                            else {
                                findFirstFavorite();
                                screen = firstFavorite;
                                thatFavorite = screen;

                            }
                        }
                        // With an ad loaded, the switch to mode 2 is left to the dismissal
                        // callback, which reads isAction2. On the direct path it is cleared at
                        // once.
                        if(mInterstitialAd != null) {
                            mInterstitialAd.show((Activity) getContext());
                        }
                        else {
                                action = 2;
                                isAction2 = false;
                                levelTime = 0;
                        }
                    }

                }

                if (action == 0) {
                    // The rate button's tap area is the top-right square of side canvX/12 +
                    // canvX/48, reaching the edges. With canvX 1080 that is x 967.5 to 1080 and y
                    // 0 to 112.5, around the 90-pixel icon.
                    if (touchX >= canvX - canvX / 12 - canvX / 48 && touchX <= canvX && touchY >= 0 && touchY <= canvX / 12 + canvX / 48) {

                        try {
                            // Opens the store app's page for this package through a market: URI.
                            // When no app handles that scheme, startActivity throws
                            // ActivityNotFoundException, and the web page for the same package is
                            // opened instead.
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }

                }




                // Restores the position on entering browse mode. On the direct path the Start tap
                // sets action 1 above, so this runs in that same tap: on the first entry screen is
                // set to 1, and after leaving through the exit button it returns to lastScreen
                // once and clears isFromExit. With an ad, ad 1's dismissal callback does this.
                if (action == 1) {

                    if (!isFromAction1) {
                        screen = 1;
                        isFromAction1 = true;
                        isThatFavoriteStr(screen);
                    }
                    if (isFromExit) {
                        screen = lastScreen;
                        isFromExit = false;
                        isThatFavoriteStr(screen);
                    }
                }


                // Browse arrows need the controls visible and at least 20 of switchHandler since
                // the last move, so taps that come fewer than 10 runnable runs after a move are
                // ignored.
                if (action == 1 && switchHandler >= 20 && levelTime <= 100) {

                    // Left arrow area: x 0 to canvX/20 and y within canvX/20 of the vertical
                    // centre. With 1080 by 1920, that is x 0 to 54 and y 906 to 1014.
                    if (touchX >= 0 && touchX <= canvX / 20 && touchY >= canvY / 2 - canvX / 20 && touchY <= canvY / 2 + canvX / 20) {

                        // Saved for ad 2's dismissal, which makes the step if the ad is shown.
                        right = false;

                        // Every arrow tap counts toward adsLimit. With adsLimit = 5, taps 1 to 4
                        // step at once and the 5th tries the ad. adsCount is reset only in the
                        // ad's dismissal callback, so while no ad is loaded every further tap
                        // steps directly and keeps retrying the ad on the next tap.
                        if (++adsCount >= adsLimit) {
                            if (mInterstitialAd2 != null) {
                                mInterstitialAd2.show((Activity) getContext());
                            } else {
                                if (screen == 1) {
                                    screen = 130;
                                } else {
                                    screen--;
                                }

                                // Clearing isBrowseScreenReady makes the next draw prepare the
                                // new screen (decode if not cached, reset elapsedTime).
                                // isThatFavoriteStr refreshes the star for the new number.
                                isBrowseScreenReady = false;
                                isCreated = true;

                                levelTime = 0;
                                switchHandler = 0;
                                isThatFavoriteStr(screen);
                            }
                        } else {
                            // Below the limit, the tap makes the same step as the no-ad branch
                            // above.
                            if (screen == 1) {
                                screen = 130;
                            } else {
                                screen--;
                            }

                            isBrowseScreenReady = false;
                            isCreated = true;

                            levelTime = 0;
                            switchHandler = 0;
                            isThatFavoriteStr(screen);
                        }

                    }
                }

                if (action == 1 && switchHandler >= 20 && levelTime <= 100) {

                    // Right arrow area: from canvX - canvX/20 - 10 to the right edge; with canvX
                    // 1080, that is x 1016 to 1080.
                    if (touchX >= canvX - canvX / 20 - 10 && touchX <= canvX && touchY >= canvY / 2 - canvX / 20 && touchY <= canvY / 2 + canvX / 20) {

                        right = true;

                        // adsCount is shared with the left arrow, so taps in both directions add
                        // up toward one ad.
                        if (++adsCount >= adsLimit) {
                            if (mInterstitialAd2 != null) {
                                mInterstitialAd2.show((Activity) getContext());
                            } else {
                                if (screen == 130) {
                                    screen = 1;
                                } else {
                                    screen++;
                                }

                                isBrowseScreenReady = false;
                                isCreated = true;

                                levelTime = 0;
                                switchHandler = 0;
                                isThatFavoriteStr(screen);
                            }
                        } else {
                            if (screen == 130) {
                                screen = 1;
                            } else {
                                screen++;
                            }

                            isBrowseScreenReady = false;
                            isCreated = true;

                            levelTime = 0;
                            switchHandler = 0;
                            isThatFavoriteStr(screen);
                        }

                    }
                }

                if (action == 1 && switchHandler >= 20 && levelTime <= 100) {

                    // Exit icon area, matching the drawn icon: x from canvX - canvX/12 - 10 to
                    // canvX - 10, and y from 10 to canvX/12 + 10. With canvX 1080, that is x 980
                    // to 1070 and y 10 to 100.
                    if (touchX > canvX - canvX / 12 - 10 && touchX <= canvX - 10 && touchY >= 10 && touchY <= canvX / 12 + 10) {


                        // Saved so that browse mode resumes at this illusion; the restore happens
                        // as Start enters browse mode again, in the action == 1 block near the top
                        // of ACTION_DOWN or in ad 1's dismissal callback.
                        lastScreen = screen;
                        isFromExit = true;
                        switchHandler = 0;

                        // With an ad loaded, action stays 1 here until ad 1 is dismissed.
                        if(mInterstitialAd != null) {
                            mInterstitialAd.show((Activity) getContext());
                        }
                        else {
                            // No ad loaded, so the view returns to the menu now; lastScreen and
                            // isFromExit are already set for the next Start.
                            action = 0;
                        }
                    }
                }

                // The star toggles the mark for screen. Unlike the arrows and exit, it does not
                // wait on switchHandler, only on the controls being visible. Example: on screen 7
                // with '0' at index 6, the tap writes '1' there and saves the string.
                if (action == 1 && levelTime <= 100) {

                    if (touchX > canvX - canvX / 12 - canvX / 12 - 20 && touchX <= canvX - canvX / 12 - 20 && touchY >= 10 && touchY <= canvX / 12 + 10) {

                        // Read afresh so that the toggle is based on the stored mark for screen,
                        // not on a value left by an earlier call for another position.
                        isThatFavoriteStr(screen);

                        if(isThatFavorite) {
                                favorites = changeCharInPosition(screen, '0', favorites);
                        }
                        else {
                                favorites = changeCharInPosition(screen, '1', favorites);
                        }

                        // Saved at once under FAVORITES, so the mark survives a restart.
                        SharedPref("FAVORITES", favorites);
                        // Re-read after the change so that the next frame's star shows the new
                        // state.
                        isThatFavoriteStr(screen);

                        levelTime = 0;
                    }

                }

                // Any tap in mode 1 lands here, on a button or not, so touching anywhere shows the
                // controls again.
                if (action == 1) { levelTime = 0; }


                // Favourites exit saves nothing; the next Favorites tap resumes from thatFavorite.
                // With an ad loaded, its dismissal returns to the menu.
                if (action == 2 && switchHandler >= 20 && levelTime <= 100) {

                    if (touchX > canvX - canvX / 12 - 10 && touchX <= canvX - 10 && touchY >= 10 && touchY <= canvX / 12 + 10) {

                        if(mInterstitialAd != null) {
                            mInterstitialAd.show((Activity) getContext());
                        }
                        else {
                            // No ad loaded, so the view returns to the menu at once.
                            action = 0;
                        }
                    }
                }

                // Arrows in mode 2 act only while a favourite is marked. There is no wrap: the
                // searches stop at positions 1 and 130.
                if (action == 2 && !isEmpty && switchHandler >= 20 && levelTime <= 100) {

                    if (touchX >= 0 && touchX <= canvX / 20 && touchY >= canvY / 2 - canvX / 20 && touchY <= canvY / 2 + canvX / 20) {

                        // Searches for marked positions before thatFavorite; with none, it returns
                        // thatFavorite and the screen stays. Example: marks at 3 and 9 with
                        // thatFavorite 9 give 3.
                        findPreviousFavorite(thatFavorite);

                        // The move is made only when the candidate differs from the screen shown
                        // and is marked.
                        if(screen != previousFavorite)
                        {
                            isThatFavoriteStr(previousFavorite);

                            if(isThatFavorite) {
                                screen = previousFavorite;
                            }
                        }

                        // thatFavorite follows screen so that the next search starts from the
                        // picture on display.
                        thatFavorite = screen;

                        // Clearing isFavoritesScreenReady makes the next draw prepare the newly
                        // selected screen.
                        isFavoritesScreenReady = false;
                        isCreated = true;
                        levelTime = 0;
                        switchHandler = 0;
                    }
                }

                if (action == 2 && !isEmpty && switchHandler >= 20 && levelTime <= 100) {

                    if (touchX >= canvX - canvX / 20 - 10 && touchX <= canvX && touchY >= canvY / 2 - canvX / 20 && touchY <= canvY / 2 + canvX / 20) {

                        // Searches for marked positions after thatFavorite. With marks at 3 and 9
                        // and thatFavorite 3, it returns 9; from 9 it returns 9, leaving the
                        // screen as it is.
                        findNextFavorite(thatFavorite);

                        if(screen != nextFavorite)
                        {
                            isThatFavoriteStr(nextFavorite);

                            if(isThatFavorite) {
                                screen = nextFavorite;
                            }
                        }

                        // Kept equal to screen, as on the left arrow, so repeated taps walk
                        // through the marks one by one.
                        thatFavorite = screen;

                        isFavoritesScreenReady = false;
                        isCreated = true;
                        levelTime = 0;
                        switchHandler = 0;
                    }
                }

                // As in browse mode, this reset comes after every favourites-mode button check, so
                // once the controls have hidden the first tap only brings them back.
                if (action == 2) { levelTime = 0; }

                // Requests a frame after every ACTION_DOWN, so changes made by the checks above
                // appear without waiting for the runnable chain.
                postInvalidate();
                break;


           case MotionEvent.ACTION_POINTER_DOWN: // последующие нажатия

                // A second finger going down only requests a redraw; no button is tested for it.
                if (pointerIndex == 1) { postInvalidate(); }
               break;

           case MotionEvent.ACTION_MOVE: // движение

                break;

            // ACTION_POINTER_UP falls through to the ACTION_UP handling, so lifting any finger
            // resets the same state; only the last finger's lift adds the extra redraw request.
            case MotionEvent.ACTION_POINTER_UP:

            case MotionEvent.ACTION_UP: // завершение

               if (actionMask == MotionEvent.ACTION_UP) { postInvalidate(); }
               elapsedTime = 0;
               sp.stop(soundStop);
               // Clearing isBrowseScreenReady and isFavoritesScreenReady makes the next draw rerun
               // the prepare block for the current screen. The bitmap is already cached, so this
               // only resets elapsedTime.
               isBrowseScreenReady = false;
               isFavoritesScreenReady = false;

                postInvalidate();
                break;

           default:
               break;
        }

        // Consuming every event keeps the view as the target for the rest of each gesture,
        // including the ACTION_UP that clears the ready flags.
        return true;
    }

    /**
     * Writes one string into the default shared preferences, the same store the constructor reads.
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    public void SharedPref(String key, String value){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key, value);
        ed.apply();

    }

    /**
     * Returns a copy of str with the character at the 1-based position replaced, leaving str
     * itself unchanged. For example, position 2 and '1' turn "0000" into "0100". A position below
     * 1 or past the end throws ArrayIndexOutOfBoundsException.
     */
    public String changeCharInPosition(int position, char ch, String str){
        char[] charArray = str.toCharArray();
        charArray[position-1] = ch;
        return new String(charArray);
    }



    /**
     * Tests the 1-based position in favorites, stores the answer in isThatFavorite and returns it.
     * The character is parsed as a number: a non-digit throws NumberFormatException, and any digit
     * other than 1 counts as not marked. Example: favorites starting "0100" with position 2 gives
     * true.
     */
    public boolean isThatFavoriteStr(int position) {

        if (Integer.parseInt(String.valueOf(favorites.charAt(position-1))) == 1)

              { isThatFavorite = true; }
        else {

              isThatFavorite = false; }

        return isThatFavorite;
    }

    /**
     * Sets isEmpty to true when none of the first 130 characters of favorites is '1', and to false
     * otherwise. The field is what onDraw and onTouchEvent read, and its value is also returned.
     */
    public boolean isThatEmptyStr() {

        boolean isFound = false;

        for (int i = 0; i < 130; i++) {

            // Setting i to 129 ends the scan at the first '1'; isFound records that one was found.
            if (Integer.parseInt(String.valueOf(favorites.charAt(i))) == 1)

            { isEmpty = false; i = 129; isFound = true;  }
        }

        // Reached with isFound false only when no mark exists, since finding one has already set
        // isEmpty to false.
        if (!isFound) { isEmpty = true; }

        System.out.println("EMPTY:    " + isEmpty);

        return isEmpty;
    }


    /**
     * Returns the 1-based position of the first '1' in favorites and stores it in firstFavorite.
     * firstFavorite is not cleared first, so with nothing marked it keeps the value from the
     * previous call, and it falls back to screen only while it is still 0. Example: a first '1' at
     * index 4 gives 5.
     */
    public int findFirstFavorite() {

        for (int i = 0; i < 130; i++) {

            // Setting i to 129 ends the scan after the first match, so the lowest marked position
            // wins.
            if(Integer.parseInt(String.valueOf(favorites.charAt(i))) == 1) {  firstFavorite = i + 1; i = 129; }
        }

        if(firstFavorite == 0) { firstFavorite = screen; }

        return firstFavorite;
    }


    /**
     * Finds the first marked position after the 1-based position. The loop starts at index
     * position, which holds the character for position + 1, so the current favourite is not found
     * again. Example: marks at 3 and 9 with position 3: indexes 3 to 7 hold '0', and index 8 gives
     * 9.
     */
    public int findNextFavorite(int position) {

        // Reset first, so 0 after the loop means no later mark was found.
        nextFavorite = 0;
        for (int i = position; i < 130; i++) {

            // Setting i to 129 ends the loop after this pass, since the increment takes it to 130.
            if(Integer.parseInt(String.valueOf(favorites.charAt(i))) == 1) {  nextFavorite = i + 1; i = 129; }
        }

        // With no later favourite, the current one is kept, so the screen stays where it is.
        if(nextFavorite == 0) { nextFavorite = thatFavorite; }

        // Logs the search input and result to standard output.
        System.out.println("POSITION:    " + position);
        System.out.println("NEXTFAVORITE:    " + nextFavorite);
        return nextFavorite;
    }





    /**
     * Finds the last marked position before the 1-based position. For each i from position down to
     * 2, it reads index i - 2, the character for position i - 1. Example: marks at 3 and 9 with
     * position 9: indexes 7 down to 3 hold '0', then index 2 gives previousFavorite 3.
     */
    public int findPreviousFavorite(int position) {

        // Reset first, so 0 after the loop means no earlier mark was found.
        previousFavorite = 0;
        for (int i = position; i >= 2; i--) {

            // Setting i to 0 ends the loop, since the decrement takes it below 2.
            if(Integer.parseInt(String.valueOf(favorites.charAt(i - 2))) == 1) {  previousFavorite = i - 1; i = 0; }
        }

        // With no earlier favourite, the current one is kept, so the screen stays where it is.
        if(previousFavorite == 0) { previousFavorite = thatFavorite; }

        System.out.println("POSITION:    " + position);
        System.out.println("PREVIOUSFAVORITE:    " + previousFavorite);

        return previousFavorite;
    }




}
