/*
 * Makes fixed scenery sprites and routes collisions on the truck's parts to the truck. makeAsBox
 * builds a static box body through PhysicsSprite and adds it to the current level at z-index 0.
 * onCollide is the hook that the level calls with contacts recorded by Physics.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * Something that sprites bump into: floors, walls, pipes, beans, buttons, chests
 */
public class Obstacle extends PhysicsSprite
{
    Obstacle(float width, float height, String imgName)
    {
        super(width, height, imgName);
    }

    /**
     * Add a static box obstacle to the level, with its lower-left corner at (x, y)
     */
    public static Obstacle makeAsBox(float x, float y, float width, float height, String imgName)
    {
        Obstacle o = new Obstacle(width, height, imgName);
        // A static body with zero density, elasticity and friction that is not a bullet;
        // PhysicsSprite.addVelocity or setRotationSpeed can later turn it kinematic.
        o.setBoxPhysics(0, 0, 0, BodyDef.BodyType.StaticBody, false, x, y);
        Level.sCurrent.addSprite(o, 0);
        return o;
    }

    /**
     * The truck's head and wheels touch things for the truck
     */
    @Override
    void onCollide(PhysicsSprite other)
    {
        // When this obstacle is the truck's head or one of its two wheels, the contact is passed
        // to the truck, but only while the truck exists and has not been removed. Any other
        // obstacle ignores collisions.
        if ((this == Truck.head || this == Truck.wheel[0] || this == Truck.wheel[1]) && Truck.truck != null
                && !Truck.truck.mRemoved)
            Truck.truck.onCollide(other);
    }
}
