/*
 * Drives the bank screen (level -2) in the running game. It checks that the purchase button and
 * each price row send exactly one showAds request to the host, that no coins are added while the
 * host pays none, and that the back control returns to the rider choice.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solmenex.scribbleBunny.MyLolGame;

public class BankTest
{
    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Test
    public void eachRowAsksTheHostForItsPurchaseOnceAndNoCoinsComeUnpaid()
    {
        Game.resetSaved();
        Game.run(() -> MyLolGame.waitIsShowing = false);
        Game.play(-2);
        Game.takeRequests();
        Game.clickWorld(20, 22.75f);
        // The second click on the same button sends no second request, so only request 4 is
        // recorded.
        Game.clickWorld(20, 22.75f);
        assertEquals(Arrays.asList(4), Game.takeRequests());
        assertTrue(Game.get(() -> Level.sCurrent.mControls.contains(Controls.controlImage)));
        // the host closes its purchase dialog
        float[] rows = {18, 12, 6};
        for (float y : rows)
        {
            // Each row is clicked with waitIsShowing false, as after the host has closed the
            // previous dialog.
            Game.run(() -> MyLolGame.waitIsShowing = false);
            Game.clickWorld(20, y);
        }
        assertEquals(Arrays.asList(11, 12, 16), Game.takeRequests());
        assertEquals(0, (int) Game.get(Score::readCoins));

        Game.clickWorld(28, 30);
        assertEquals(-1, Lol.sGame.mCurrLevelNum);
        // Timers the bank scheduled are dropped so that they cannot fire during the next test.
        Game.run(() -> com.badlogic.gdx.utils.Timer.instance().clear());
    }
}
