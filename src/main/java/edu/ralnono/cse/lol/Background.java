package edu.ralnono.cse.lol;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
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
     * One picture of the background
     */
    static class Layer
    {
        float mXSpeed, mYSpeed, mYOffset;

        int mWidth, mHeight;

        String mImgName;
    }

    public ArrayList<Layer> mLayers = new ArrayList<Layer>();

    /**
     * Set the clear colour (0 to 255 each)
     */
    public static void setColor(int red, int green, int blue)
    {
        sColor.set(red / 255f, green / 255f, blue / 255f, 1);
    }

    /**
     * Add a layer that repeats sideways, in pixels. It moves with the camera at xSpeed and ySpeed
     * pixels per pixel; a layer with both speeds 0 is fixed to the screen and fills it.
     */
    public void addHorizontalLayer(float xSpeed, float ySpeed, String imgName, float yOffset, int width, int height)
    {
        Layer l = new Layer();
        l.mXSpeed = xSpeed;
        l.mYSpeed = ySpeed;
        l.mImgName = imgName;
        l.mYOffset = yOffset;
        l.mWidth = width;
        l.mHeight = height;
        mLayers.add(l);
    }

    /**
     * Draw the layers in screen pixels, moved by the game camera's position (10 pixels a unit)
     */
    void render(SpriteBatch sb, OrthographicCamera gameCam, float screenWidth, float screenHeight)
    {
        for (Layer l : mLayers)
        {
            TextureRegion[] image = Media.getImage(l.mImgName);
            if (image == null)
                continue;
            if (l.mXSpeed == 0 && l.mYSpeed == 0)
            {
                sb.draw(image[0], 0, 0, screenWidth, screenHeight);
                continue;
            }
            float x = -(gameCam.position.x * 10 * l.mXSpeed) % l.mWidth;
            if (x > 0)
                x -= l.mWidth;
            float y = l.mYOffset - gameCam.position.y * 10 * l.mYSpeed;
            for (; x < screenWidth; x += l.mWidth)
                sb.draw(image[0], x, y, l.mWidth, l.mHeight);
        }
    }
}
