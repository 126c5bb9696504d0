/*
 * Starts the game once, then checks the opening: the splash makes one request (numbered 7) and
 * hands over to level 0 after about three seconds, where the truck comes to rest, and a touch on
 * the menu's share box sends request 1 and stops the splash music.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solmenex.scribbleBunny.MyLolGame;

public class StartTest
{
    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Test
    public void theSplashAsksForAnAdThenHandsOverToTheMenuAfterThreeSeconds()
    {
        Game.resetSaved();
        Game.run(() -> {
            Splash.stopMusic();
            Lol.sGame.create();
        });
        // Taken after create returns, so the 2900 bound leaves 100 ms for the gap between create
        // and this line.
        long started = System.currentTimeMillis();
        assertTrue(Game.get(() -> Lol.sGame.getScreen() instanceof Splash));
        assertEquals(Arrays.asList(7), Game.takeRequests());

        // Polls until the current level is on screen; the limit of 6 leaves room beyond the
        // three-second handover.
        Game.waitFor(6, () -> Lol.sGame.getScreen() == Level.sCurrent);
        assertTrue(System.currentTimeMillis() - started >= 2900);
        assertEquals(0, Lol.sGame.mCurrLevelNum);
        assertTrue(Splash.mMusicPlaying);

        // the truck falls onto the floor (top at y 5) between the walls (x -2 and 13) and rests
        Game.sleep(2);
        // All three values are read in one Game.get call, so the position and the speed come from
        // the same step.
        float[] truck = Game.get(() -> new float[]{Truck.truck.mBody.getPosition().x,
                Truck.truck.mBody.getPosition().y, Truck.truck.mBody.getLinearVelocity().y});
        assertTrue(truck[0] > -2 && truck[0] < 13);
        assertTrue(truck[1] > 5 && truck[1] < 12);
        assertEquals(0, truck[2], 0.5);
        assertTrue(Game.get(() -> MyLolGame.isAndroid));
    }

    @Test
    public void aTouchOnAMenuButtonReachesOnTouchTrigger()
    {
        Game.play(0);
        // Drains the requests made while level 0 opened, so the next check sees only the click's.
        Game.takeRequests();
        // share is the box x 21.5..29.5, y 17.5..21.5 of the menu
        Game.clickWorld(25.5f, 19.5f);
        assertEquals(Arrays.asList(1), Game.takeRequests());
        assertTrue(Game.get(() -> !Splash.mMusicPlaying));
    }
}
