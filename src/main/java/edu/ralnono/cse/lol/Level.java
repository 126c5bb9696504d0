/*
 * Runs one playable level. configure makes it current and builds three cameras: HUD and background
 * in screen pixels, the game camera in world units. Each render steps physics unless a pause or
 * post scene shows, applies queued contacts, expires beans and restores strokes. It then moves the
 * held control or dragged sprite, places the camera, and draws the background, sprites, one-shot
 * animations and HUD in that order. Touches go to the scenes, then the HUD, then touchable
 * sprites, then scribbling. Much of the state is static and shared with the game and the sprite
 * classes.
 */
package edu.ralnono.cse.lol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.scribbleBunny.MyLolGame;

/**
 * A playable level: its physics world, sprites, HUD, cameras and touch handling, including the
 * scribble mode in which the player draws beans with a finger. The level's input comes through
 * its InputProcessor methods.
 */
public class Level extends InputAdapter implements Screen
{
    /**
     * World units are this many pixels
     */
    static final float PIXELS_PER_UNIT = 10;

    /**
     * The level that configure made last; sprite factories and triggers add to it.
     */
    public static Level sCurrent;

    /**
     * Static, so each new Level replaces it in its constructor.
     */
    public static OrthographicCamera mGameCam;

    public static Background mBackground;

    /**
     * All sprites of the level, drawn in z order
     */
    public static ArrayList<PhysicsSprite> mSprites = new ArrayList<PhysicsSprite>();

    /**
     * Where the camera looks when it chases nothing
     */
    public static float initialX, initialY;

    /**
     * The physics step of each frame, in seconds
     */
    public static float timeStep = 1 / 45f;

    /**
     * True while a race runs; scribbling needs it
     */
    public static boolean isRacing;

    public static String scribImg;

    /**
     * Strokes left, and the most that replenishing brings back
     */
    public static int scribbleNum, maxScribbleNum;

    /**
     * True once drawing is open, after delayScribble's second
     */
    public static boolean scribbleTime;

    /**
     * True while delayScribble waits
     */
    public static boolean timerStarted;

    /**
     * True while a stroke is being drawn
     */
    public static boolean scribDown;

    /**
     * True while a stroke is on its way back
     */
    public static boolean replenishing;

    /**
     * Where the last bean of the stroke went
     */
    public static float prevX, prevY;

    /**
     * Set once the truck's crash sound has played
     */
    public static boolean crashPlayed;

    /**
     * Set to save the next frame as a PNG and share it
     */
    public static boolean takeShot;

    public static int flipTimer, flipDelay, flipCoins;

    public static boolean flipped, bounced, scoreOK, player1dead, player2dead, multiPlayer, bossMusicPlaying;

    public static float rateA, rateB;

    /**
     * Made on first use by batch() and shared by levels and help scenes.
     */
    private static SpriteBatch sBatch;

    public World mWorld;

    public ArrayList<Controls.HudEntity> mControls = new ArrayList<Controls.HudEntity>();

    public Score mScore = new Score();

    public OrthographicCamera mBgCam;

    public ProjectilePool mProjectilePool = new ProjectilePool();

    final PauseScene mPauseScene = new PauseScene();

    final PostScene mPostScene = new PostScene();

    /**
     * Contacts of the last step, acted on after it
     */
    final ArrayList<PhysicsSprite[]> mContacts = new ArrayList<PhysicsSprite[]>();

    /**
     * The next recorded cupcake and chest of a race
     */
    int mNextEgg, mNextChest;

    /**
     * World size in units, used to keep the camera inside the world.
     */
    private final float mWidth, mHeight;

    private final OrthographicCamera mHudCam;

    /**
     * The sprite the camera follows; when it is null or removed, the camera looks at (initialX,
     * initialY).
     */
    private PhysicsSprite mChase;

    /**
     * Seconds the level has run (the world stops while a pause or post scene shows)
     */
    private float mClock;

    /**
     * The HUD control pressed down, which gets onHold each frame until touchUp.
     */
    private Controls.HudEntity mHeld;

    /**
     * The sprite that follows the finger until touchUp.
     */
    private PhysicsSprite mDragged;

    /**
     * The last touch in screen pixels, unprojected again each frame for held controls and drags.
     */
    private final Vector3 mTouch = new Vector3();

    /**
     * Animations that play once where a sprite went: animation, x, y, width, height, start
     */
    private final ArrayList<Object[]> mOneShots = new ArrayList<Object[]>();

    /**
     * Set by setScribbleMode; without it, touches never lay beans.
     */
    private boolean mScribbleOn;

    private float mScribLifetime, mScribWidth, mScribHeight, mScribDensity, mScribElasticity, mScribFriction;

    /**
     * Seconds between restored strokes, and the mClock value at which the pending stroke arrives.
     */
    private float mScribInterval, mReplenishAt;

    private boolean mScribMoveable;

    /**
     * The beans laid, with the time each goes
     */
    final ArrayList<Object[]> mBeans = new ArrayList<Object[]>();

    private Level(float width, float height)
    {
        mWidth = width;
        mHeight = height;
        float w = Lol.sGame.mConfig.getScreenWidth();
        float h = Lol.sGame.mConfig.getScreenHeight();
        mHudCam = new OrthographicCamera();
        mHudCam.setToOrtho(false, w, h);
        mBgCam = new OrthographicCamera();
        mBgCam.setToOrtho(false, w, h);
        // The game viewport is the screen in world units: for example, a 480 x 320 screen gives 48
        // x 32 units.
        mGameCam = new OrthographicCamera(w / PIXELS_PER_UNIT, h / PIXELS_PER_UNIT);
        mBackground = new Background();
    }

    /**
     * Start a new level whose world spans 0..width x 0..height; it becomes the current level
     */
    public static void configure(int width, int height)
    {
        sCurrent = new Level(width, height);
    }

    static SpriteBatch batch()
    {
        // Made lazily, and only from render methods here, so it is built once drawing has started.
        if (sBatch == null)
            sBatch = new SpriteBatch();
        return sBatch;
    }

    /**
     * Draw sprite at depth z (higher in front)
     */
    public void addSprite(PhysicsSprite sprite, int z)
    {
        // Depth is stored on the sprite. draw sorts a copy of the list by it each frame, and
        // because the sort is stable, equal depths keep the order in which sprites were added.
        sprite.mZIndex = z;
        mSprites.add(sprite);
    }

    public static void setCameraChase(PhysicsSprite sprite)
    {
        sCurrent.mChase = sprite;
    }

    /**
     * Call onTimerTrigger(id, ...) after seconds
     */
    public static void setTimerTrigger(final int id, float seconds)
    {
        // libGDX's Timer runs the task later; the level number is read when it fires, not when it
        // is scheduled.
        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                Lol.sGame.onTimerTrigger(id, Lol.sGame.mCurrLevelNum);
            }
        }, seconds);
    }

    /**
     * Call onEnemyTimerTrigger(id, ..., enemy) after seconds, if the enemy is still in the level
     */
    public static void setEnemyTimerTrigger(final int id, float seconds, final Enemy enemy)
    {
        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                // Checks the static sprite list when the timer fires, not when it was set.
                if (mSprites.contains(enemy))
                    Lol.sGame.onEnemyTimerTrigger(id, Lol.sGame.mCurrLevelNum, enemy);
            }
        }, seconds);
    }

    /**
     * Let the player draw beans of image, width x height, that go after lifetime seconds. One
     * stroke comes back every interval seconds while fewer than maxScribbleNum are left.
     */
    public static void setScribbleMode(String image, float lifetime, float width, float height, float density,
                                       float elasticity, float friction, boolean moveable, float interval)
    {
        // Only stores settings. A touch lays beans only when isRacing is set, delayScribble has
        // opened scribbleTime and scribbleNum is above zero.
        Level l = sCurrent;
        scribImg = image;
        l.mScribbleOn = true;
        l.mScribLifetime = lifetime;
        l.mScribWidth = width;
        l.mScribHeight = height;
        l.mScribDensity = density;
        l.mScribElasticity = elasticity;
        l.mScribFriction = friction;
        l.mScribMoveable = moveable;
        l.mScribInterval = interval;
    }

    /**
     * Open drawing one second from now
     */
    public static void delayScribble()
    {
        // timerStarted is true during the one-second wait, after which scribbleTime opens drawing;
        // nothing here closes it again.
        timerStarted = true;
        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                timerStarted = false;
                scribbleTime = true;
            }
        }, 1);
    }

    void playOnce(Animation animation, float x, float y, float width, float height)
    {
        // The start time is in wall-clock milliseconds. draw passes the elapsed time to frameAt
        // and drops the entry once it returns null.
        mOneShots.add(new Object[]{animation, new float[]{x, y, width, height}, System.currentTimeMillis()});
    }

    @Override
    public void render(float delta)
    {
        // While a scene shows, the world, clock, contacts and beans all stand still, but drags,
        // the camera and drawing go on.
        if (!mPauseScene.mVisible && !mPostScene.mVisible)
        {
            // A fixed step of timeStep seconds, with 8 velocity and 3 position iterations,
            // whatever delta is; mClock advances by the real delta.
            mWorld.step(timeStep, 8, 3);
            mClock += delta;
            // Contacts are acted on after the step, so sprites can be removed and beans made while
            // the world is not stepping.
            handleContacts();
            updateScribbles();
            // Ends a race as lost once the truck falls below y 0. crashPlayed keeps the sound and
            // endLevel from repeating.
            if (isRacing && !crashPlayed && Truck.truck != null && !Truck.truck.mRemoved
                    && Truck.truck.mBody.getPosition().y < 0)
            {
                crashPlayed = true;
                MyLolGame.crashed = true;
                Media.getSound("smash.mp3").play();
                mScore.endLevel(false);
            }
        }
        if (mHeld != null)
            mHeld.onHold(mGameCam.unproject(mTouch.cpy()));
        if (mDragged != null && !mDragged.mRemoved)
        {
            Vector3 p = mGameCam.unproject(mTouch.cpy());
            mDragged.mBody.setTransform(p.x, p.y, mDragged.mBody.getAngle());
            // held still: a dynamic body gains no speed from gravity under the finger, and kept
            // awake, so that Box2D has not put it to sleep when it is let go
            mDragged.mBody.setLinearVelocity(0, 0);
            mDragged.mBody.setAwake(true);
        }
        // Placed after physics, so the camera follows this frame's positions.
        placeCamera();
        draw(delta);
        // Taken after draw, so the saved pixels are the frame just drawn.
        if (takeShot)
            saveShot();
    }

    /**
     * Let each sprite of each contact of the last step act on the other
     */
    private void handleContacts()
    {
        // Copied and cleared first, so entries added while handling wait for the next frame
        // instead of changing the list being walked.
        ArrayList<PhysicsSprite[]> contacts = new ArrayList<PhysicsSprite[]>(mContacts);
        mContacts.clear();
        for (PhysicsSprite[] c : contacts)
        {
            if (!c[0].mRemoved && !c[1].mRemoved)
                c[0].onCollide(c[1]);
            // Removal is checked again because the first call may have removed either sprite.
            if (!c[0].mRemoved && !c[1].mRemoved)
                c[1].onCollide(c[0]);
        }
    }

    /**
     * Beans go when their time is up; strokes come back
     */
    private void updateScribbles()
    {
        // Walks a copy so that beans can be taken out of mBeans during the loop.
        for (Object[] bean : new ArrayList<Object[]>(mBeans))
        {
            // Example: a bean laid at mClock 4.0 with a lifetime of 3 goes on the first frame with
            // mClock at 7.0 or more.
            if ((Float) bean[1] <= mClock)
            {
                ((PhysicsSprite) bean[0]).remove(true);
                mBeans.remove(bean);
            }
        }
        if (!mScribbleOn || scribbleNum >= maxScribbleNum)
            return;
        // Each restore takes two phases: one frame sets the due time and a later one adds the
        // stroke. Example: interval 2 at mClock 10 gives a due time of 12. At 12 one stroke
        // returns, and if the count is still below the maximum, the next wait starts on the
        // following frame.
        if (!replenishing)
        {
            replenishing = true;
            mReplenishAt = mClock + mScribInterval;
        }
        else if (mClock >= mReplenishAt)
        {
            scribbleNum++;
            replenishing = false;
        }
    }

    /**
     * Look at the chased sprite plus its offset, kept inside the world, or else at (initialX,
     * initialY)
     */
    private void placeCamera()
    {
        if (mChase != null && !mChase.mRemoved)
        {
            float x = mChase.mBody.getPosition().x;
            float y = mChase.mBody.getPosition().y;
            if (mChase instanceof Hero)
            {
                x += ((Hero) mChase).mCameraOffset.x;
                y += ((Hero) mChase).mCameraOffset.y;
            }
            // Half the visible size in world units, scaled by the zoom.
            float halfW = mGameCam.viewportWidth * mGameCam.zoom / 2;
            float halfH = mGameCam.viewportHeight * mGameCam.zoom / 2;
            // Clamping keeps the view inside the world; Math.max pins a world narrower than the
            // view to the half-width. Example: a view 48 wide in a world 200 wide gives x 24 for a
            // hero at 10, and 176 for a hero at 190.
            mGameCam.position.set(MathUtils.clamp(x, halfW, Math.max(halfW, mWidth - halfW)),
                    MathUtils.clamp(y, halfH, Math.max(halfH, mHeight - halfH)), 0);
        }
        else
        {
            mGameCam.position.set(initialX, initialY, 0);
        }
        mGameCam.update();
        // mBgCam never moves, so background layers stay fixed to the screen.
        mBgCam.update();
    }

    private void draw(float delta)
    {
        float w = mHudCam.viewportWidth;
        float h = mHudCam.viewportHeight;
        // The clear colour is Background's static one, shared by all levels.
        Gdx.gl.glClearColor(Background.sColor.r, Background.sColor.g, Background.sColor.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        SpriteBatch sb = batch();
        sb.setProjectionMatrix(mBgCam.combined);
        sb.begin();
        mBackground.render(sb, w, h);
        sb.end();

        sb.setProjectionMatrix(mGameCam.combined);
        sb.begin();
        // Sorts a copy by ascending z, so a sprite with a higher z is drawn later and appears in
        // front.
        ArrayList<PhysicsSprite> sprites = new ArrayList<PhysicsSprite>(mSprites);
        Collections.sort(sprites, new Comparator<PhysicsSprite>()
        {
            @Override
            public int compare(PhysicsSprite a, PhysicsSprite b)
            {
                return a.mZIndex - b.mZIndex;
            }
        });
        for (PhysicsSprite s : sprites)
            if (!s.mRemoved)
                s.render(sb, delta);
        // Walks a copy so that finished animations can be removed during the loop.
        for (Object[] o : new ArrayList<Object[]>(mOneShots))
        {
            TextureRegion frame = ((Animation) o[0]).frameAt(System.currentTimeMillis() - (Long) o[2]);
            float[] r = (float[]) o[1];
            if (frame == null)
                mOneShots.remove(o);
            else
                sb.draw(frame, r[0], r[1], r[2], r[3]);
        }
        sb.end();

        sb.setProjectionMatrix(mHudCam.combined);
        sb.begin();
        for (Controls.HudEntity he : new ArrayList<Controls.HudEntity>(mControls))
            he.render(sb);
        // The scenes are drawn last, above the HUD, in screen pixels.
        mPauseScene.render(sb, w, h);
        mPostScene.render(sb, w, h);
        sb.end();
    }

    /**
     * Save the frame just drawn as screenshot.png and hand it to the game for sharing
     */
    private void saveShot()
    {
        takeShot = false;
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        // Reads the whole framebuffer flipped vertically, since GL rows start at the bottom, and
        // copies it into an RGBA pixmap of the same size.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
        Pixmap shot = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        BufferUtils.copy(pixels, 0, shot.getPixels(), pixels.length);
        PixmapIO.writePNG(Gdx.files.local("screenshot.png"), shot);
        shot.dispose();
        MyLolGame.shareScreenshot();
    }

    /**
     * A touch goes to an open post or pause scene, else to the HUD, else to a sprite that reacts
     * to touches, else it starts a stroke of beans
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        mTouch.set(screenX, screenY, 0);
        // The order matters: an open post scene takes every touch, then an open pause scene closes
        // on any touch. So nothing beneath reacts while either one shows.
        if (mPostScene.mVisible)
        {
            mPostScene.onTouch();
            return true;
        }
        if (mPauseScene.mVisible)
        {
            mPauseScene.mVisible = false;
            return true;
        }
        // HUD ranges are tested in screen pixels with y pointing up, while sprites are found in
        // world units.
        Vector3 hud = mHudCam.unproject(mTouch.cpy());
        Vector3 world = mGameCam.unproject(mTouch.cpy());
        for (Controls.HudEntity he : new ArrayList<Controls.HudEntity>(mControls))
        {
            if (he.mIsTouchable && he.mRange.contains(hud.x, hud.y))
            {
                // Only the first touchable control whose range holds the point gets the press.
                mHeld = he;
                he.onDownPress(world);
                return true;
            }
        }
        PhysicsSprite s = touchableAt(world.x, world.y);
        if (s != null)
        {
            // A draggable sprite is moved and not touched; any other sprite gets onTouch.
            if (s.mCanDrag)
                mDragged = s;
            else
                s.onTouch();
            return true;
        }
        // Each stroke costs one from scribbleNum and lays a first bean, unturned, at the touch
        // point.
        if (isRacing && mScribbleOn && scribbleTime && scribbleNum > 0)
        {
            scribbleNum--;
            scribDown = true;
            prevX = world.x;
            prevY = world.y;
            makeBean(world.x, world.y, 0);
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        mTouch.set(screenX, screenY, 0);
        // Only a drag that started a stroke lays beans, but mTouch is still updated for held
        // controls and dragged sprites.
        if (!scribDown)
            return true;
        Vector3 world = mGameCam.unproject(mTouch.cpy());
        float dx = world.x - prevX;
        float dy = world.y - prevY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // All beans laid by one drag event share its direction.
        float angle = MathUtils.atan2(dy, dx);
        // a bean each time the finger is a bean width further along
        while (distance >= mScribWidth)
        {
            // Example: with bean width 1, a move of 3.5 units lays three beans 1 apart. The
            // remaining 0.5 is measured again from the last bean on the next event.
            prevX += dx / distance * mScribWidth;
            prevY += dy / distance * mScribWidth;
            dx = world.x - prevX;
            dy = world.y - prevY;
            distance -= mScribWidth;
            makeBean(prevX, prevY, angle);
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        mTouch.set(screenX, screenY, 0);
        // All touch state ends when the finger lifts; the held control is told only after it has
        // been cleared.
        Controls.HudEntity held = mHeld;
        mHeld = null;
        mDragged = null;
        scribDown = false;
        if (held != null)
            held.onUpPress();
        return true;
    }

    /**
     * @return a sprite at (x, y) that has a touch trigger, can be dragged or goes on touch
     */
    private PhysicsSprite touchableAt(final float x, final float y)
    {
        // A one-element array lets the anonymous callback pass back its result.
        final PhysicsSprite[] found = new PhysicsSprite[1];
        mWorld.QueryAABB(new QueryCallback()
        {
            @Override
            public boolean reportFixture(Fixture fixture)
            {
                Object o = fixture.getBody().getUserData();
                // The query reports fixtures whose boxes overlap the tiny box around the point;
                // testPoint keeps only those whose shape holds the point.
                if (o instanceof PhysicsSprite && fixture.testPoint(x, y))
                {
                    PhysicsSprite s = (PhysicsSprite) o;
                    if (!s.mRemoved && (s.mHasTouchTrigger || s.mCanDrag || s.mDisappearOnTouch))
                    {
                        found[0] = s;
                        // Returning false stops the query at the first match.
                        return false;
                    }
                }
                return true;
            }
        }, x - 0.01f, y - 0.01f, x + 0.01f, y + 0.01f);
        return found[0];
    }

    /**
     * Lay one bean centred on (x, y), turned by angle radians
     */
    private void makeBean(float x, float y, float angle)
    {
        // Beans are obstacles, so a hero landing on one can jump again.
        Obstacle bean = new Obstacle(mScribWidth, mScribHeight, scribImg);
        // Built at the lower-left corner that the factories also pass, then moved so its centre is
        // on (x, y), turned by the stroke's angle.
        bean.setBoxPhysics(mScribDensity, mScribElasticity, mScribFriction,
                mScribMoveable ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody, false,
                x - mScribWidth / 2, y - mScribHeight / 2);
        bean.mBody.setTransform(x, y, angle);
        addSprite(bean, 0);
        // The expiry time is in level seconds, and updateScribbles compares it with mClock.
        mBeans.add(new Object[]{bean, mClock + mScribLifetime});
    }

    @Override
    public void show()
    {
        // The level receives input only once it is shown.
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
