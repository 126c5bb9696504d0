/*
 * Keeps static caches that map a file name to a loaded asset, so an image, sound or tune is loaded
 * once at registration and then shared by every sprite and scene that asks for it. Images are
 * always stored as arrays of frames, with a plain image being a single frame, so sprites and
 * animations index them the same way. Fonts are made on first request and cached by face and size.
 * Asking for a name that was never registered gives null.
 */
package edu.ralnono.cse.lol;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

/**
 * Loads the game's images, sounds, music and fonts once, and hands them out by file name
 */
public class Media
{
    /**
     * Each entry holds every frame of one file; registerImage stores a one-element array, so frame
     * 0 is always valid for a registered name.
     */
    private static final HashMap<String, TextureRegion[]> sImages = new HashMap<String, TextureRegion[]>();

    private static final HashMap<String, Sound> sSounds = new HashMap<String, Sound>();

    private static final HashMap<String, Music> sMusics = new HashMap<String, Music>();

    private static final HashMap<String, BitmapFont> sFonts = new HashMap<String, BitmapFont>();

    public static void registerImage(String imgName)
    {
        sImages.put(imgName, new TextureRegion[]{new TextureRegion(new Texture(Gdx.files.internal(imgName)))});
    }

    /**
     * Register an image that holds a grid of frames; the frames are numbered row by row
     */
    public static void registerAnimatableImage(String imgName, int columns, int rows)
    {
        Texture t = new Texture(Gdx.files.internal(imgName));
        // Frame size uses integer division, so a 256 x 128 sheet with 4 columns and 2 rows gives
        // 64 x 64 frames, and pixels left over from an uneven split are never used.
        TextureRegion[][] grid = TextureRegion.split(t, t.getWidth() / columns, t.getHeight() / rows);
        TextureRegion[] frames = new TextureRegion[columns * rows];
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < columns; c++)
                frames[r * columns + c] = grid[r][c];
        sImages.put(imgName, frames);
    }

    public static void registerSound(String soundName)
    {
        sSounds.put(soundName, Gdx.audio.newSound(Gdx.files.internal(soundName)));
    }

    public static void registerMusic(String musicName, boolean loop)
    {
        Music m = Gdx.audio.newMusic(Gdx.files.internal(musicName));
        // Looping is fixed when the music is registered, not when it is played.
        m.setLooping(loop);
        sMusics.put(musicName, m);
    }

    /**
     * @return the frames of a registered image, or null when the name was not registered
     */
    public static TextureRegion[] getImage(String imgName)
    {
        return sImages.get(imgName);
    }

    public static Sound getSound(String soundName)
    {
        return sSounds.get(soundName);
    }

    public static Music getMusic(String musicName)
    {
        return sMusics.get(musicName);
    }

    /**
     * @return the TrueType font face at size pixels, made on first use
     */
    public static BitmapFont getFont(String fontFace, int size)
    {
        // The face name and size are joined into one key, so "a.ttf" at 20 is cached as "a.ttf20"
        // apart from the same face at 24.
        String key = fontFace + size;
        BitmapFont f = sFonts.get(key);
        if (f == null)
        {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontFace));
            FreeTypeFontParameter parameter = new FreeTypeFontParameter();
            parameter.size = size;
            f = generator.generateFont(parameter);
            // Only the generator is disposed; the generated font stays in the cache for every
            // later call with the same key.
            generator.dispose();
            sFonts.put(key, f);
        }
        return f;
    }
}
