/*
 * Shows the level's ending picture and text and leads on from it. Score.endLevel calls show with
 * the outcome, which makes render draw the win or lose image with the configured default text and
 * font. The static add and set methods always act on Level.sCurrent's scene. A touch only takes
 * effect after MyLolGame.endPauseDone is set; it sets MyLolGame's post-scene flags, clears the
 * level's controls, timers and sprites, and plays level -1.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.scribbleBunny.MyLolGame;

/**
 * The picture and text shown when a level ends. Once the game's end pause is over, a touch
 * leads to the post-race screens of the rider choice (level -1).
 */
public class PostScene
{
    public static boolean goToMenu;

    public static boolean riderChoice;

    public static boolean goToRace;

    private String mWinImage, mLoseImage;

    /**
     * x, y, width and height of the win image, in screen pixels.
     */
    private final int[] mWinRect = new int[4];

    private final int[] mLoseRect = new int[4];

    private Sound mWinSound;

    boolean mVisible;

    boolean mWin;

    public static void addWinImage(String imgName, int x, int y, int width, int height)
    {
        // Must be called after the level exists, because the image goes to Level.sCurrent's scene.
        PostScene p = Level.sCurrent.mPostScene;
        p.mWinImage = imgName;
        set(p.mWinRect, x, y, width, height);
    }

    public static void addLoseImage(String imgName, int x, int y, int width, int height)
    {
        PostScene p = Level.sCurrent.mPostScene;
        p.mLoseImage = imgName;
        set(p.mLoseRect, x, y, width, height);
    }

    private static void set(int[] rect, int x, int y, int width, int height)
    {
        rect[0] = x;
        rect[1] = y;
        rect[2] = width;
        rect[3] = height;
    }

    /**
     * The registered sound played when the level is won
     */
    public static void setWinSound(String soundName)
    {
        Level.sCurrent.mPostScene.mWinSound = Media.getSound(soundName);
    }

    void show(boolean win)
    {
        mVisible = true;
        mWin = win;
        // Only a win plays a sound, and only when one was set.
        if (win && mWinSound != null)
            mWinSound.play();
    }

    void render(SpriteBatch sb, float screenWidth, float screenHeight)
    {
        if (!mVisible)
            return;
        // A name that was never set or registered gives null, and the image is simply skipped.
        TextureRegion[] image = Media.getImage(mWin ? mWinImage : mLoseImage);
        int[] r = mWin ? mWinRect : mLoseRect;
        if (image != null)
            sb.draw(image[0], r[0], r[1], r[2], r[3]);
        LolConfiguration c = Lol.sGame.mConfig;
        // The win and lose text and the font always come from the game's configuration, not from
        // this scene.
        String text = mWin ? c.getDefaultWinText() : c.getDefaultLoseText();
        BitmapFont bf = Media.getFont(c.getDefaultFontFace(), c.getDefaultFontSize());
        bf.setColor(c.getDefaultFontRed() / 255f, c.getDefaultFontGreen() / 255f, c.getDefaultFontBlue() / 255f, 1);
        // The text block is centred vertically: on a 480-high screen with text 40 high, its top is
        // drawn at 260.
        bf.drawMultiLine(sb, text, 0, (screenHeight + bf.getMultiLineBounds(text).height) / 2, screenWidth,
                HAlignment.CENTER);
    }

    /**
     * A touch while the scene shows: after the end pause, go on to the rider choice's post-race
     * screen (or its unlock screen, when a win reached a new rider)
     */
    void onTouch()
    {
        // Touches before the end pause finishes are ignored, so the player cannot skip the result
        // at once.
        if (!MyLolGame.endPauseDone)
            return;
        // By the time of a touch, endLevel has already saved the new unlocked value after a win,
        // so this reads the raised value.
        int unlocked = Score.readUnlocked();
        MyLolGame.isPostScene = true;
        MyLolGame.lostRace = !mWin;
        // The unlock screen is chosen only after a win and only when the unlocked value is one of
        // these five.
        MyLolGame.isUnlockScene = mWin && (unlocked == 6 || unlocked == 16 || unlocked == 36 || unlocked == 61
                || unlocked == 101);
        // Controls, pending timer tasks and sprites are cleared first so nothing from the ended
        // level carries into level -1.
        Level.sCurrent.mControls.clear();
        Timer.instance().clear();
        Level.mSprites.clear();
        Lol.sGame.doPlayLevel(-1);
    }
}
