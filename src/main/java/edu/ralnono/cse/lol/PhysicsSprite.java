/*
 * Wraps a Box2D body with its size, image or animation, and the rules every kind of sprite shares.
 * A sprite is made with only a size and image; one of the set*Physics methods must then build its
 * body in the current level's world before any method that uses mBody. The body's user data points
 * back at the sprite, which is how Physics finds the sprites in a contact. Touch and collision
 * reach the sprite through onTouch and onCollide, and remove takes it out of Level.mSprites and
 * the world exactly once. Each frame render applies the shrink, picks the image and draws it at
 * the body's position and angle.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * A sprite with a Box2D body: the base of obstacles, heroes, goodies, enemies, destinations and
 * projectiles. A sprite made at (x, y) has its lower-left corner there.
 */
public class PhysicsSprite
{
    /**
     * The physics body; its user data is this sprite
     */
    public Body mBody;

    /**
     * Width and height are in world units; render shrinks them over time, and the body keeps its
     * original shape.
     */
    float mWidth;

    float mHeight;

    TextureRegion mImage;

    int mZIndex;

    String mInfoText = "";

    /**
     * Two sprites that share a non-zero id here never collide
     */
    final int[] mPassThrough = new int[3];

    /**
     * The id handed to the touch and collision callbacks, 0 for none
     */
    int mTriggerId;

    boolean mHasTouchTrigger;

    /**
     * Thresholds for goodie types 1 to 4, in the same order as Score.mGoodiesCollected.
     */
    final int[] mTouchGoodies = new int[4];

    boolean mTouchDisappear;

    boolean mCanDrag;

    boolean mDisappearOnTouch;

    /**
     * Set by remove so a second call does nothing and the body is never destroyed twice.
     */
    boolean mRemoved;

    private Sound mDisappearSound;

    private Animation mDisappearAnimation;

    private float mDisappearDX, mDisappearDY, mDisappearW, mDisappearH;

    private Animation mDefaultAnimation;

    private long mAnimationStart;

    private float mShrinkX, mShrinkY;

    private boolean mCanFaceBackwards;

    /**
     * Remembered between frames so a sprite that stops keeps facing the way it last moved.
     */
    private boolean mFacingBack;

    protected PhysicsSprite(float width, float height, String imgName)
    {
        mWidth = width;
        mHeight = height;
        // The constructor makes no body; the image is frame 0 of the named registered image, or
        // none.
        setImage(imgName, 0);
    }

    public float getWidth()
    {
        return mWidth;
    }

    public float getHeight()
    {
        return mHeight;
    }

    /**
     * @return the x of the sprite's left edge
     */
    public float getXPosition()
    {
        // The body's position is its centre, so a sprite centred at x 5 with width 2 has its left
        // edge at 4.
        return mBody.getPosition().x - mWidth / 2;
    }

    public void setBoxPhysics(float density, float elasticity, float friction, BodyDef.BodyType type,
                              boolean isBullet, float x, float y)
    {
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so the box matches the full width and height.
        shape.setAsBox(mWidth / 2, mHeight / 2);
        makeBody(shape, density, elasticity, friction, type, isBullet, x, y);
    }

    public void setCirclePhysics(float density, float elasticity, float friction, BodyDef.BodyType type,
                                 boolean isBullet, float x, float y, float radius)
    {
        CircleShape shape = new CircleShape();
        shape.setRadius(radius);
        makeBody(shape, density, elasticity, friction, type, isBullet, x, y);
    }

    /**
     * @param vertices x, y pairs relative to the sprite's centre
     */
    public void setPolygonPhysics(float density, float elasticity, float friction, BodyDef.BodyType type,
                                  boolean isBullet, float x, float y, float... vertices)
    {
        PolygonShape shape = new PolygonShape();
        // The sprite's width and height still fix where the body goes and how it is drawn; the
        // vertices only shape the fixture.
        shape.set(vertices);
        makeBody(shape, density, elasticity, friction, type, isBullet, x, y);
    }

    private void makeBody(Shape shape, float density, float elasticity, float friction, BodyDef.BodyType type,
                          boolean isBullet, float x, float y)
    {
        BodyDef bd = new BodyDef();
        bd.type = type;
        // Converts the lower-left corner to the centre Box2D uses: a 2 x 4 sprite at (3, 1) gets
        // its body at (4, 3).
        bd.position.set(x + mWidth / 2, y + mHeight / 2);
        // Requires Physics.configure to have given the current level a world.
        mBody = Level.sCurrent.mWorld.createBody(bd);
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = density;
        fd.restitution = elasticity;
        fd.friction = friction;
        mBody.createFixture(fd);
        // createFixture copies the shape, so it can be disposed straight away.
        shape.dispose();
        mBody.setBullet(isBullet);
        // Links the body back to this sprite for the contact filter and listener in Physics.
        mBody.setUserData(this);
    }

    /**
     * Change the density, elasticity and friction of the sprite's body
     */
    public void setPhysics(float density, float elasticity, float friction)
    {
        for (Fixture f : mBody.getFixtureList())
        {
            f.setDensity(density);
            f.setRestitution(elasticity);
            f.setFriction(friction);
        }
        // Changing density alone leaves the body's mass unchanged; resetMassData recomputes it
        // from the fixtures.
        mBody.resetMassData();
    }

    void setSensor()
    {
        // Sensor fixtures still report contacts but are not pushed or blocked.
        for (Fixture f : mBody.getFixtureList())
            f.setSensor(true);
    }

    public void setPassThrough(int id)
    {
        mPassThrough[0] = id;
    }

    public void setPassThrough2(int id)
    {
        mPassThrough[1] = id;
    }

    public void setPassThrough3(int id)
    {
        mPassThrough[2] = id;
    }

    boolean sharesPassThrough(PhysicsSprite other)
    {
        for (int mine : mPassThrough)
            for (int theirs : other.mPassThrough)
                if (mine != 0 && mine == theirs)
                    return true;
        return false;
    }

    /**
     * A touch calls onTouchTrigger(id, ...) once goodies of types 1 to 4 collected reach g1 to g4
     *
     * @param disappear whether the sprite goes when the trigger fires
     */
    public void setTouchTrigger(int id, int g1, int g2, int g3, int g4, boolean disappear)
    {
        mTriggerId = id;
        mHasTouchTrigger = true;
        mTouchGoodies[0] = g1;
        mTouchGoodies[1] = g2;
        mTouchGoodies[2] = g3;
        mTouchGoodies[3] = g4;
        mTouchDisappear = disappear;
    }

    /**
     * A touch landed on this sprite
     */
    void onTouch()
    {
        if (!mHasTouchTrigger)
            return;
        // Every threshold must be met: with thresholds {3, 0, 0, 0} and only 2 type-1 goodies
        // collected, the touch does nothing.
        for (int i = 0; i < 4; i++)
            if (Score.mGoodiesCollected[i] < mTouchGoodies[i])
                return;
        // When the sprite is set to disappear it is removed before the callback runs, so the
        // callback gets a sprite whose body is already gone.
        if (mTouchDisappear)
            remove(false);
        Lol.sGame.onTouchTrigger(mTriggerId, Lol.sGame.mCurrLevelNum, this);
    }

    /**
     * This sprite touched another one; the subclasses that react override it
     */
    void onCollide(PhysicsSprite other)
    {
    }

    /**
     * Take the sprite off the level and out of the world
     *
     * @param quiet true to skip the disappear sound and animation
     */
    public void remove(boolean quiet)
    {
        if (mRemoved)
            return;
        mRemoved = true;
        // Leaving the shared sprite list first means the sprite is no longer drawn or touched even
        // if the rest of the method fails.
        Level.mSprites.remove(this);
        if (!quiet)
        {
            if (mDisappearSound != null)
                mDisappearSound.play();
            if (mDisappearAnimation != null)
            {
                // The position is read before the body is destroyed, and the animation is placed
                // from the lower-left corner plus the stored offset.
                Vector2 p = mBody.getPosition();
                Level.sCurrent.playOnce(mDisappearAnimation, p.x - mWidth / 2 + mDisappearDX,
                        p.y - mHeight / 2 + mDisappearDY, mDisappearW, mDisappearH);
            }
        }
        // Destroying the body in the middle of a world step is not allowed in Box2D, so remove
        // must be called between steps.
        mBody.getWorld().destroyBody(mBody);
    }

    /**
     * Show frame of a registered image; an unregistered name shows nothing
     */
    public void setImage(String imgName, int frame)
    {
        TextureRegion[] images = Media.getImage(imgName);
        // The frame must be within the image's frames; a plain registered image only has frame 0.
        mImage = (images == null) ? null : images[frame];
    }

    public void setDefaultAnimation(Animation animation)
    {
        mDefaultAnimation = animation;
        // Animations are timed from this moment, so setting the same animation again restarts it.
        mAnimationStart = System.currentTimeMillis();
    }

    public void setDisappearSound(String soundName)
    {
        mDisappearSound = Media.getSound(soundName);
    }

    /**
     * Play animation once when the sprite goes, at its lower-left corner + (dx, dy), width x height
     */
    public void setDisappearAnimation(Animation animation, float dx, float dy, float width, float height)
    {
        mDisappearAnimation = animation;
        mDisappearDX = dx;
        mDisappearDY = dy;
        mDisappearW = width;
        mDisappearH = height;
    }

    /**
     * Change the size by dx and dy units a second about the centre (negative values grow it); it
     * goes at zero
     *
     * @param keepCentred not used: every caller keeps the sprite centred
     */
    public void setShrinkOverTime(float dx, float dy, boolean keepCentred)
    {
        // The rates are stored here and applied in render, scaled by each frame's delta.
        mShrinkX = dx;
        mShrinkY = dy;
    }

    public void setZIndex(int zIndex)
    {
        mZIndex = zIndex;
    }

    public void setInfoText(String text)
    {
        mInfoText = text;
    }

    public String getInfoText()
    {
        return mInfoText;
    }

    /**
     * Flip the image while the sprite moves left
     */
    public void setCanFaceBackwards()
    {
        mCanFaceBackwards = true;
    }

    public void disableRotation()
    {
        mBody.setFixedRotation(true);
    }

    public void setRotationSpeed(float speed)
    {
        makeMoveable();
        // Static bodies ignore velocity, so the body is made kinematic first.
        mBody.setAngularVelocity(speed);
    }

    public void updateVelocity(float vx, float vy)
    {
        mBody.setLinearVelocity(vx, vy);
    }

    /**
     * Add (vx, vy) to the velocity; a static body becomes kinematic so that it can move
     *
     * @param immuneToPhysics not used
     */
    public void addVelocity(float vx, float vy, boolean immuneToPhysics)
    {
        makeMoveable();
        Vector2 v = mBody.getLinearVelocity();
        mBody.setLinearVelocity(v.x + vx, v.y + vy);
    }

    private void makeMoveable()
    {
        if (mBody.getType() == BodyDef.BodyType.StaticBody)
            mBody.setType(BodyDef.BodyType.KinematicBody);
    }

    void render(SpriteBatch sb, float delta)
    {
        if (mShrinkX != 0 || mShrinkY != 0)
        {
            // Each frame takes rate times delta: width 2 at 0.5 units a second with delta 0.1
            // becomes 1.95, and the sprite goes after 4 seconds.
            mWidth -= mShrinkX * delta;
            mHeight -= mShrinkY * delta;
            if (mWidth <= 0 || mHeight <= 0)
            {
                // Removal here is quiet, so a sprite that shrinks away plays no disappear sound or
                // animation.
                remove(true);
                return;
            }
        }
        TextureRegion image = mImage;
        if (mDefaultAnimation != null)
            image = mDefaultAnimation.frameAt(System.currentTimeMillis() - mAnimationStart);
        if (image == null)
            return;
        float vx = mBody.getLinearVelocity().x;
        // Facing only changes while moving horizontally, so at zero speed the sprite keeps the
        // last direction.
        if (mCanFaceBackwards && vx != 0)
            mFacingBack = vx < 0;
        Vector2 p = mBody.getPosition();
        // The origin is the centre, so the rotation and the mirroring by x scale -1 both happen
        // about the centre; Box2D's angle is in radians and the batch wants degrees.
        sb.draw(image, p.x - mWidth / 2, p.y - mHeight / 2, mWidth / 2, mHeight / 2, mWidth, mHeight,
                mFacingBack ? -1 : 1, 1, mBody.getAngle() * MathUtils.radiansToDegrees);
    }
}
