/*
 * Checks the main menu (level 0) and a story scene in the running game. The tests use a fresh save
 * each time, click through Game's helpers and read back which screen and level are current, which
 * requests reached the host and what the save holds.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.utils.Timer;
import com.solmenex.scribbleBunny.MyLolGame;

public class MenuTest
{
    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Test
    public void playShowsTheHelpSceneUntilTheFirstRaceIsWonAndTheHelpLeadsToTheRiderChoice()
    {
        Game.resetSaved();
        Game.play(0);
        // On a fresh save this menu point leads to the help scene rather than straight to the
        // rider choice.
        Game.clickWorld(5, 19);
        assertTrue(Game.get(() -> Lol.sGame.getScreen() instanceof HelpLevel));
        // A touch in the middle of the help scene moves on to the rider choice, level -1.
        Game.click(240, 160);
        assertEquals(-1, Lol.sGame.mCurrLevelNum);
        assertTrue(Game.get(() -> Lol.sGame.getScreen() == Level.sCurrent));

        // With level 2 unlocked, the same click skips the help and opens the choice directly.
        Game.run(() -> Score.saveUnlocked(2));
        Game.play(0);
        Game.clickWorld(5, 19);
        assertEquals(-1, Lol.sGame.mCurrLevelNum);
        assertTrue(Game.get(() -> Lol.sGame.getScreen() == Level.sCurrent));
    }

    @Test
    public void theHostButtonsSendTheirRequestsAndNoAdsOpensTheBank()
    {
        Game.resetSaved();
        Game.play(0);
        // The music is started first so that the check below shows the host-button clicks stopped
        // it.
        Game.run(() -> Splash.playMusic());
        Game.takeRequests();
        Game.clickWorld(25.5f, 19.5f);
        Game.clickWorld(-13, 18);
        Game.clickWorld(25.5f, 13.5f);
        Game.clickWorld(28, 30);
        // Each of the four clicks sends one request, in click order.
        assertEquals(Arrays.asList(1, 2, 3, 5), Game.takeRequests());
        assertTrue(Game.get(() -> !Splash.mMusicPlaying));

        // This menu point, below the host buttons, opens the bank, level -2.
        Game.clickWorld(-13, 8);
        assertEquals(-2, Lol.sGame.mCurrLevelNum);
        Game.run(() -> Timer.instance().clear());
    }

    @Test
    public void aStorySceneLeadsOnAtATouchAfterItsFirstSecondAndCostsNoLife()
    {
        Game.resetSaved();
        // Level -6 is a scene with no hero in it.
        Game.play(-6);
        assertEquals(0, Game.count(Hero.class));
        // A touch in the scene's first moments is ignored, so the level stays -6.
        Game.click(240, 160);
        assertEquals(-6, Lol.sGame.mCurrLevelNum);
        assertTrue(Game.get(() -> Lol.sGame.getScreen() == Level.sCurrent));
        // touchOK turns true once the scene accepts touches, within two seconds.
        Game.waitFor(2, () -> MyLolGame.touchOK);
        Game.click(240, 160);
        assertTrue(Game.get(() -> Lol.sGame.getScreen() instanceof HelpLevel));
        // The fresh save's three lives are untouched, because leaving the scene is not a lost
        // race.
        assertEquals(3, (int) Game.get(Score::readLives));
    }
}
