/*
 * Builds the physics world for the current level and sets the two hooks that decide contacts. The
 * filter blocks collisions between sprites that share a pass-through id. The listener only records
 * every other pair of touching sprites into the level's mContacts list, which the level processes
 * after the step. configure must run before any sprite builds its body, since PhysicsSprite
 * creates bodies in Level.sCurrent.mWorld.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Makes the current level's physics world and its contact rules
 */
public class Physics
{
    /**
     * Give the current level a world with gravity (gx, gy). Sprites that share a pass-through id
     * never collide; every other contact is handed to the level, which acts on it after the step.
     */
    public static void configure(float gx, float gy)
    {
        // The level is captured once, so the listener keeps adding to this level's list even after
        // Level.sCurrent changes.
        final Level level = Level.sCurrent;
        // The second argument lets Box2D put resting bodies to sleep.
        World world = new World(new Vector2(gx, gy), true);
        world.setContactFilter(new ContactFilter()
        {
            @Override
            public boolean shouldCollide(Fixture a, Fixture b)
            {
                Object sa = a.getBody().getUserData();
                Object sb = b.getBody().getUserData();
                // The filter returns false only when both bodies belong to sprites that share a
                // pass-through id; bodies whose user data is not a PhysicsSprite always collide.
                return !(sa instanceof PhysicsSprite && sb instanceof PhysicsSprite
                        && ((PhysicsSprite) sa).sharesPassThrough((PhysicsSprite) sb));
            }
        });
        world.setContactListener(new ContactListener()
        {
            @Override
            public void beginContact(Contact contact)
            {
                Object sa = contact.getFixtureA().getBody().getUserData();
                Object sb = contact.getFixtureB().getBody().getUserData();
                // Box2D locks the world during a step, so bodies cannot be destroyed or changed
                // here. Contacts are therefore queued as pairs, in fixture A, B order, for the
                // level to handle afterwards.
                if (sa instanceof PhysicsSprite && sb instanceof PhysicsSprite)
                    level.mContacts.add(new PhysicsSprite[]{(PhysicsSprite) sa, (PhysicsSprite) sb});
            }

            @Override
            public void endContact(Contact contact)
            {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold)
            {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse)
            {
            }
        });
        // The world is attached last, once both hooks are in place.
        level.mWorld = world;
    }
}
