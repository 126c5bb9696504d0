/*
 * The player's sprite reacts to the contacts Level passes to onCollide. Goodies are counted, and
 * the first destination contact calls Score.onArrive. Enemies and enemy projectiles each take one
 * point of strength, and touching an obstacle marks the hero as grounded so jump works again.
 * During a race, collecting a goodie lays the next recorded cupcake and opening a chest lays the
 * next recorded chest. Both come from MyLolGame's arrays, at indices kept in the current Level.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.solmenex.scribbleBunny.MyLolGame;

/**
 * The player's sprite: it collects goodies, reaches destinations, loses strength to enemies and
 * can jump and crawl. In a race it also opens chests and brings on the next recorded cupcake.
 */
public class Hero extends PhysicsSprite
{
    /**
     * Set when the level has ended
     */
    public static boolean finished = false;

    public static int racePlace = 1;

    /**
     * The upward speed that a jump gives
     */
    static final float JUMP_SPEED = 10;

    /**
     * The coins a chest may hold, one of them at random
     */
    static final int[] CHEST_COINS = {25, 50, 100, 200};

    final Vector2 mCameraOffset = new Vector2();

    /**
     * Starts at 1, so a single enemy contact drops it to 0 and ends the level as lost.
     */
    private int mStrength = 1;

    /**
     * Starts true, so the hero cannot jump until it first touches an obstacle.
     */
    private boolean mInAir = true;

    private boolean mArrived;

    protected Hero(float width, float height, String imgName)
    {
        super(width, height, imgName);
    }

    /**
     * A camera chasing this hero looks at its centre + (x, y)
     */
    public void setCameraOffset(float x, float y)
    {
        mCameraOffset.set(x, y);
    }

    public int getStrength()
    {
        return mStrength;
    }

    private void changeStrength(int amount)
    {
        mStrength += amount;
        Lol.sGame.onStrengthChangeTrigger(Lol.sGame.mCurrLevelNum, this);
        // The trigger fires before the check, so it also sees the change that ends the level.
        if (mStrength <= 0)
            Level.sCurrent.mScore.endLevel(false);
    }

    /**
     * Push the hero up, if it stands on something
     */
    public void jump()
    {
        if (mInAir)
            return;
        mInAir = true;
        // Keeps the horizontal speed and sets the vertical speed to JUMP_SPEED. mInAir then blocks
        // a second jump until the next obstacle contact.
        updateVelocity(mBody.getLinearVelocity().x, JUMP_SPEED);
    }

    /**
     * End the rise of a jump
     */
    public void stopJump()
    {
        Vector2 v = mBody.getLinearVelocity();
        // Only a rising hero is stopped; a falling one keeps its speed.
        if (v.y > 0)
            updateVelocity(v.x, 0);
    }

    /**
     * Turn the hero on its side
     */
    public void crawlOn()
    {
        // A turn of minus pi over two, a quarter turn clockwise, about the body's current
        // position.
        mBody.setTransform(mBody.getPosition(), -MathUtils.PI / 2);
    }

    public void crawlOff()
    {
        mBody.setTransform(mBody.getPosition(), 0);
    }

    @Override
    void onCollide(PhysicsSprite other)
    {
        if (other instanceof Goodie)
        {
            other.remove(false);
            Score.mGoodiesCollected[0]++;
            if (Level.isRacing)
                nextCupcake();
        }
        else if (other instanceof Destination)
        {
            // mArrived makes the arrival count only once, however often the destination is
            // touched.
            if (!mArrived)
            {
                mArrived = true;
                Level.sCurrent.mScore.onArrive();
            }
        }
        else if (other instanceof Enemy)
        {
            changeStrength(-1);
        }
        else if (other instanceof Projectile)
        {
            if (((Projectile) other).mThrower instanceof Enemy)
            {
                other.remove(true);
                changeStrength(-1);
            }
        }
        else if (other instanceof Obstacle)
        {
            mInAir = false;
            if ("treasureChest".equals(other.mInfoText))
                openChest(other);
            Lol.sGame.onHeroCollideTrigger(other.mTriggerId, Lol.sGame.mCurrLevelNum, (Obstacle) other, this);
        }
    }

    /**
     * How many cupcakes and chests addObstacles recorded for later
     */
    private static int recorded()
    {
        // Example: with obstacleNum 12 and maxEggNum 3 this gives 8, so indices 0 to 7 are laid.
        return MyLolGame.obstacleNum - 1 - MyLolGame.maxEggNum;
    }

    /**
     * Put the next recorded cupcake of the race in the level, as addObstacles makes them
     */
    private static void nextCupcake()
    {
        int i = Level.sCurrent.mNextEgg++;
        // Past the last recorded entry the index still grows, but nothing more is laid.
        if (i >= recorded())
            return;
        // Taking half of the 8.25 side off each coordinate puts the cupcake's centre on the
        // recorded point.
        Goodie egg = Goodie.makeAsBox(MyLolGame.eggX[i] - 4.125f, MyLolGame.eggY[i] - 4.125f, 8.25f, 8.25f,
                "cupcake.png");
        egg.setPhysics(.1f, 0, 0);
        egg.setRotationSpeed(-1f);
        egg.setZIndex(-2);
        if (MyLolGame.eggUp[i])
        {
            egg.setPassThrough(10);
            egg.setInfoText("goodieUp");
        }
        else
        {
            egg.setPassThrough(11);
            egg.setInfoText("goodieDown");
            egg.setDisappearSound("chime.mp3");
        }
    }

    /**
     * The chest goes with its sound and animation, its coins are saved, and the next recorded
     * chest of the race comes
     */
    private static void openChest(PhysicsSprite chest)
    {
        chest.remove(false);
        // The coins go straight to saved storage: one of 25, 50, 100 or 200, picked at random, is
        // added to the total read back.
        Score.saveCoins(Score.readCoins() + CHEST_COINS[Util.getRandom(CHEST_COINS.length)]);
        int i = Level.sCurrent.mNextChest++;
        if (i >= recorded())
            return;
        // Uses the chest counter, which is separate from the cupcake counter, but the same
        // recorded() limit.
        Obstacle next = Obstacle.makeAsBox(MyLolGame.chestX[i], MyLolGame.chestY[i], 6f, 4.25f, "chest.png");
        next.setPassThrough(101);
        next.setPassThrough2(102);
        next.setDisappearSound("chaChing.mp3");
        next.setDisappearAnimation(new Animation("chestAnimation.png", 5, false).to(0, 100)
                .to(1, 100).to(2, 100).to(3, 100).to(4, 100), -12, 0, 30, 21);
        next.setInfoText("treasureChest");
    }
}
