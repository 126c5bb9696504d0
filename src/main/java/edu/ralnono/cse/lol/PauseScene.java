/*
 * Holds and draws the lines of text for a level's pause overlay. The static methods always act on
 * Level.sCurrent's scene, so they can only be called once a current level exists. reset clears the
 * lines, addText appends them, and show sets the flag that lets render draw. render stacks the
 * lines top to bottom in the order they were added, centred on the screen both ways.
 */
package edu.ralnono.cse.lol;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Lines of text shown over the level; the world stops until a touch closes it
 */
public class PauseScene
{
    /**
     * One centred line
     */
    private static class Line
    {
        String mText;

        /**
         * Colour channels are kept in the 0 to 1 range that BitmapFont.setColor takes.
         */
        float mRed, mGreen, mBlue;

        BitmapFont mFont;
    }

    private final ArrayList<Line> mLines = new ArrayList<Line>();

    /**
     * Set only by show; render draws nothing while it is false.
     */
    boolean mVisible;

    /**
     * Remove the lines of the current level's pause scene
     */
    public static void reset()
    {
        Level.sCurrent.mPauseScene.mLines.clear();
    }

    /**
     * Add a line of text in colour (red, green, blue), 0 to 255 each
     */
    public static void addText(String text, int red, int green, int blue, String fontFace, int size)
    {
        Line l = new Line();
        l.mText = text;
        // The 0 to 255 input is scaled to 0 to 1, so 255 gives 1.0 and 128 gives about 0.502.
        l.mRed = red / 255f;
        l.mGreen = green / 255f;
        l.mBlue = blue / 255f;
        l.mFont = Media.getFont(fontFace, size);
        Level.sCurrent.mPauseScene.mLines.add(l);
    }

    /**
     * Show the current level's pause scene
     */
    public static void show()
    {
        Level.sCurrent.mPauseScene.mVisible = true;
    }

    void render(SpriteBatch sb, float screenWidth, float screenHeight)
    {
        if (!mVisible)
            return;
        // The total height is the sum of each line's font line height, so lines in larger fonts
        // take more room.
        float height = 0;
        for (Line l : mLines)
            height += l.mFont.getLineHeight();
        // The first line starts above the middle by half the block's height. With a 480-high
        // screen and two 30-high lines, y starts at 270 and the next line at 240, so the block
        // runs from 270 down to 210 and is centred on 240.
        float y = (screenHeight + height) / 2;
        for (Line l : mLines)
        {
            // The colour is set again before each line because fonts are shared through the Media
            // cache, and an earlier line or another scene may have changed it.
            l.mFont.setColor(l.mRed, l.mGreen, l.mBlue, 1);
            l.mFont.drawMultiLine(sb, l.mText, 0, y, screenWidth, HAlignment.CENTER);
            y -= l.mFont.getLineHeight();
        }
    }
}
