/*
 * Throws projectiles for heroes and enemies from a fixed ring of slots. Each throw uses up one of
 * the level's allowance, quietly removes whatever projectile still sits in the next slot, and
 * fires a new sensor ball at a fixed speed towards the target. The slot index wraps, so the throw
 * after slot 9 reuses slot 0.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The projectiles of a level. At most SIZE fly at once: each throw sends the next one of the pool,
 * taking back the oldest.
 */
public class ProjectilePool
{
    static final int SIZE = 10;

    static final float SPEED = 20;

    static final float DIAMETER = 1;

    /**
     * How many more throws the level allows
     */
    public int mProjectilesRemaining = 100;

    private final Projectile[] mPool = new Projectile[SIZE];

    private int mNext;

    /**
     * A hero throws from (x, y) towards (toX, toY)
     */
    public void throwAt(float x, float y, float toX, float toY, Hero h)
    {
        throwFrom(x, y, toX, toY, h);
    }

    /**
     * An enemy throws from (x, y) towards (toX, toY)
     */
    public void throwAtEnemy(float x, float y, float toX, float toY, Enemy e)
    {
        throwFrom(x, y, toX, toY, e);
    }

    private void throwFrom(float x, float y, float toX, float toY, PhysicsSprite thrower)
    {
        // Once the allowance reaches zero, every throw does nothing.
        if (mProjectilesRemaining <= 0)
            return;
        mProjectilesRemaining--;
        // Removing quietly skips the disappear sound and animation; remove also does nothing for a
        // projectile already gone.
        if (mPool[mNext] != null)
            mPool[mNext].remove(true);
        Projectile p = new Projectile(DIAMETER, DIAMETER, "");
        p.mThrower = thrower;
        // The corner is offset by half the diameter so the centre lands on (x, y). Bullet mode
        // keeps fast projectiles from passing through thin bodies between steps.
        p.setCirclePhysics(0, 0, 0, BodyDef.BodyType.DynamicBody, true, x - DIAMETER / 2, y - DIAMETER / 2,
                DIAMETER / 2);
        // As a sensor the projectile reports contacts but is never pushed or blocked.
        p.setSensor();
        // With zero gravity scale it flies in a straight line.
        p.mBody.setGravityScale(0);
        // The direction is made unit length and scaled to 20: from (0, 0) towards (3, 4) the
        // velocity is (12, 16). A target equal to the start gives a zero vector, so the projectile
        // stays still.
        Vector2 v = new Vector2(toX - x, toY - y).nor().scl(SPEED);
        p.updateVelocity(v.x, v.y);
        Level.sCurrent.addSprite(p, 0);
        mPool[mNext] = p;
        // Slot 9 wraps to 0, so the eleventh throw replaces the first.
        mNext = (mNext + 1) % SIZE;
    }
}
