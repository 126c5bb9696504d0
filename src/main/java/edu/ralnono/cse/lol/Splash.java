/*
 * Shows one registered image stretched over the whole window, and holds the background music that
 * the rest of the game starts and stops through static calls. setBackground and setMusic only
 * store into static fields, so they work before any Splash exists and their values outlive each
 * screen. render looks the image up by name on every frame and draws its first region over the
 * camera's full viewport. The play, stop and pause calls keep mMusicPlaying in step with the
 * player.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The first screen: a picture filling the window. Splash also keeps the game's background music.
 */
public class Splash extends ScreenAdapter
{
    /**
     * True while the background music plays
     */
    public static boolean mMusicPlaying = false;

    /**
     * True when the player chose to hear their own music instead of the game's
     */
    public static boolean userMusic = false;

    private static String sBackground;

    private static Music sMusic;

    private final OrthographicCamera mCam;

    Splash()
    {
        mCam = new OrthographicCamera(Lol.sGame.mConfig.getScreenWidth(), Lol.sGame.mConfig.getScreenHeight());
        // setToOrtho with false puts (0, 0) at the bottom left with y going up, so the draw at (0,
        // 0) with the viewport's size covers the window exactly.
        mCam.setToOrtho(false, Lol.sGame.mConfig.getScreenWidth(), Lol.sGame.mConfig.getScreenHeight());
    }

    /**
     * The registered image that fills the splash screen
     */
    public static void setBackground(String imgName)
    {
        sBackground = imgName;
    }

    /**
     * Choose the registered music that playMusic plays
     */
    public static void setMusic(String musicName)
    {
        sMusic = Media.getMusic(musicName);
    }

    public static void playMusic()
    {
        // With no music set, nothing plays and mMusicPlaying keeps its old value.
        if (sMusic != null)
        {
            sMusic.play();
            mMusicPlaying = true;
        }
    }

    public static void stopMusic()
    {
        if (sMusic != null)
            sMusic.stop();
        // The flag is cleared even when no music was set, unlike playMusic, which sets it only
        // when there is music.
        mMusicPlaying = false;
    }

    public static void pauseMusic()
    {
        if (sMusic != null)
            sMusic.pause();
        mMusicPlaying = false;
    }

    @Override
    public void render(float delta)
    {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The image is looked up again on every frame, so a background set after this screen was
        // built still shows.
        TextureRegion[] image = Media.getImage(sBackground);
        // When the lookup gives null, only the black clear shows.
        if (image != null)
        {
            SpriteBatch sb = Level.batch();
            sb.setProjectionMatrix(mCam.combined);
            sb.begin();
            sb.draw(image[0], 0, 0, mCam.viewportWidth, mCam.viewportHeight);
            sb.end();
        }
    }
}
