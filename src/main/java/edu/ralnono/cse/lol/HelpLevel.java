/*
 * Shows pictures on a coloured screen. The constructor sets sCurrent, so a HelpLevel must exist
 * before configure and drawPicture fill it in. render clears to the colour and draws each picture,
 * in pixel coordinates, through the shared batch and a camera the size of the screen. show makes
 * this the input processor, and any touch starts level -1.
 */
package edu.ralnono.cse.lol;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A help scene: pictures on a coloured screen. A touch goes on to the rider choice (level -1).
 */
public class HelpLevel extends InputAdapter implements Screen
{
    /**
     * The help scene being configured or shown
     */
    static HelpLevel sCurrent;

    private final Color mColor = new Color(0, 0, 0, 1);

    /**
     * Each entry is {image name, {x, y, width, height}}; render reads them back in the order they
     * were added.
     */
    private final ArrayList<Object[]> mPictures = new ArrayList<Object[]>();

    private final OrthographicCamera mCam;

    HelpLevel()
    {
        sCurrent = this;
        mCam = new OrthographicCamera();
        // The camera spans the configured screen with y pointing up, so drawPicture's coordinates
        // are pixels from the bottom-left corner.
        mCam.setToOrtho(false, Lol.sGame.mConfig.getScreenWidth(), Lol.sGame.mConfig.getScreenHeight());
    }

    /**
     * The background colour (0 to 255 each)
     */
    public static void configure(int red, int green, int blue)
    {
        sCurrent.mColor.set(red / 255f, green / 255f, blue / 255f, 1);
    }

    /**
     * Draw a registered image at (x, y), width x height, in screen pixels
     */
    public static void drawPicture(int x, int y, int width, int height, String imgName)
    {
        sCurrent.mPictures.add(new Object[]{imgName, new int[]{x, y, width, height}});
    }

    @Override
    public void render(float delta)
    {
        Gdx.gl.glClearColor(mColor.r, mColor.g, mColor.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        SpriteBatch sb = Level.batch();
        sb.setProjectionMatrix(mCam.combined);
        sb.begin();
        for (Object[] p : mPictures)
        {
            TextureRegion[] image = Media.getImage((String) p[0]);
            int[] r = (int[]) p[1];
            // Pictures whose image Media cannot find are skipped instead of failing the frame.
            if (image != null)
                sb.draw(image[0], r[0], r[1], r[2], r[3]);
        }
        sb.end();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        // Every touch, at any point and with any button, goes to level -1 and is reported as
        // handled.
        Lol.sGame.doPlayLevel(-1);
        return true;
    }

    @Override
    public void show()
    {
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void resize(int width, int height)
    {
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void hide()
    {
    }

    @Override
    public void dispose()
    {
    }
}
