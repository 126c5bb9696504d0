/*
 * Builds collectible goodies as static sensor bodies at depth 0 in the current level, which
 * Hero.onCollide removes and counts. The circle factory uses half the larger side as its radius.
 * Both factories need Level.sCurrent to be set first.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * Something a hero collects by touching it
 */
public class Goodie extends PhysicsSprite
{
    Goodie(float width, float height, String imgName)
    {
        super(width, height, imgName);
    }

    public static Goodie makeAsBox(float x, float y, float width, float height, String imgName)
    {
        Goodie g = new Goodie(width, height, imgName);
        g.setBoxPhysics(0, 0, 0, BodyDef.BodyType.StaticBody, false, x, y);
        g.setSensor();
        Level.sCurrent.addSprite(g, 0);
        return g;
    }

    public static Goodie makeAsCircle(float x, float y, float width, float height, String imgName)
    {
        Goodie g = new Goodie(width, height, imgName);
        g.setCirclePhysics(0, 0, 0, BodyDef.BodyType.StaticBody, false, x, y, Math.max(width, height) / 2);
        g.setSensor();
        Level.sCurrent.addSprite(g, 0);
        return g;
    }
}
