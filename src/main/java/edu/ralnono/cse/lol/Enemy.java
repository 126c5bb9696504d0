/*
 * Enemies are dynamic circle sprites added to the current level. Touches and collisions lead to
 * defeat, which removes the sprite, counts it in the level's score and fires the game's defeat
 * trigger. The strength a hero loses on contact is handled in Hero, while this class reacts to
 * obstacles and to projectiles.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * Something that takes a hero's strength when they touch
 */
public class Enemy extends PhysicsSprite
{
    Enemy(float width, float height, String imgName)
    {
        super(width, height, imgName);
    }

    public static Enemy makeAsCircle(float x, float y, float width, float height, String imgName)
    {
        Enemy e = new Enemy(width, height, imgName);
        e.setCirclePhysics(0, 0, 0, BodyDef.BodyType.DynamicBody, false, x, y, Math.max(width, height) / 2);
        Level.sCurrent.addSprite(e, 0);
        return e;
    }

    /**
     * Let the player drag this enemy with a finger
     */
    public void setCanDrag(boolean canDrag)
    {
        mCanDrag = canDrag;
    }

    /**
     * A touch defeats this enemy
     */
    public void setDisappearOnTouch()
    {
        mDisappearOnTouch = true;
    }

    @Override
    void onTouch()
    {
        // Without disappear-on-touch, the base sprite's touch handling runs instead.
        if (mDisappearOnTouch)
            defeat(false);
        else
            super.onTouch();
    }

    /**
     * Take the enemy off the level, count it as defeated and tell the game
     */
    public void defeat(boolean quiet)
    {
        remove(quiet);
        Level.sCurrent.mScore.mEnemiesDefeated++;
        // The trigger gets the enemy's own id and the current level number.
        Lol.sGame.onEnemyDefeatTrigger(mTriggerId, Lol.sGame.mCurrLevelNum, this);
    }

    @Override
    void onCollide(PhysicsSprite other)
    {
        if (other instanceof Obstacle)
        {
            Lol.sGame.onEnemyCollideTrigger(other.mTriggerId, Lol.sGame.mCurrLevelNum, (Obstacle) other, this);
        }
        else if (other instanceof Projectile && ((Projectile) other).mThrower instanceof Hero)
        {
            other.remove(true);
            defeat(false);
        }
    }
}
