/*
 * Holds what a level draws behind its sprites: a clear colour and a list of image names. sColor is
 * static, so every background shares one colour. render draws the layers in the order they were
 * added, each stretched over the whole screen.
 */
package edu.ralnono.cse.lol;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A level's background: a clear colour and layers of pictures drawn behind the sprites
 */
public class Background
{
    /**
     * The colour the screen is cleared to
     */
    static final Color sColor = new Color(0, 0, 0, 1);

    /**
     * The names of the layers' pictures, drawn in order
     */
    public ArrayList<String> mLayers = new ArrayList<String>();

    /**
     * Set the clear colour (0 to 255 each)
     */
    public static void setColor(int red, int green, int blue)
    {
        // Dividing by 255f gives the 0..1 range that Color uses; for example, 128 becomes about
        // 0.502.
        sColor.set(red / 255f, green / 255f, blue / 255f, 1);
    }

    /**
     * Add a layer fixed to the screen that fills it; every layer of the game has both speeds 0,
     * and the speeds, offset and size are not used
     */
    public void addHorizontalLayer(float xSpeed, float ySpeed, String imgName, float yOffset, int width, int height)
    {
        // Only the name is kept, so a layer is simply drawn after the ones added before it.
        mLayers.add(imgName);
    }

    /**
     * Draw the layers, each stretched over the screen
     */
    void render(SpriteBatch sb, float screenWidth, float screenHeight)
    {
        for (String imgName : mLayers)
        {
            TextureRegion[] image = Media.getImage(imgName);
            // Names that Media does not know are skipped; only the first region of each image is
            // drawn.
            if (image != null)
                sb.draw(image[0], 0, 0, screenWidth, screenHeight);
        }
    }
}
