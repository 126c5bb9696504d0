/*
 * Builds destinations. Each factory makes a static sensor body at (x, y) and adds it to the
 * current level at depth 0, so heroes pass through it while Hero.onCollide counts the arrival.
 * Level.sCurrent must be set first.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A place that heroes try to reach, such as a race's flag
 */
public class Destination extends PhysicsSprite
{
    Destination(float width, float height, String imgName)
    {
        super(width, height, imgName);
    }

    public static Destination makeAsBox(float x, float y, float width, float height, String imgName)
    {
        Destination d = new Destination(width, height, imgName);
        d.setBoxPhysics(0, 0, 0, BodyDef.BodyType.StaticBody, false, x, y);
        d.setSensor();
        Level.sCurrent.addSprite(d, 0);
        return d;
    }

    public static Destination makeAsCircle(float x, float y, float width, float height, String imgName)
    {
        Destination d = new Destination(width, height, imgName);
        // The radius is half the larger side, so a 4 x 6 sprite gets radius 3.
        d.setCirclePhysics(0, 0, 0, BodyDef.BodyType.StaticBody, false, x, y, Math.max(width, height) / 2);
        d.setSensor();
        Level.sCurrent.addSprite(d, 0);
        return d;
    }
}
