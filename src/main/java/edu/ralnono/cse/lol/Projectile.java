/*
 * Represents a thrown sprite that remembers its thrower and reports hits on obstacles to the game,
 * passing the obstacle's trigger id.
 */
package edu.ralnono.cse.lol;

/**
 * Something thrown from a ProjectilePool by a hero or an enemy
 */
public class Projectile extends PhysicsSprite
{
    /**
     * The hero or enemy that threw it
     */
    PhysicsSprite mThrower;

    Projectile(float width, float height, String imgName)
    {
        super(width, height, imgName);
    }

    @Override
    void onCollide(PhysicsSprite other)
    {
        // Only obstacles trigger the callback; contacts with any other sprite are ignored.
        if (other instanceof Obstacle)
            Lol.sGame.onProjectileCollideTrigger(other.mTriggerId, Lol.sGame.mCurrLevelNum, (Obstacle) other, this);
    }
}
