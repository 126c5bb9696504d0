/*
 * Tests the rider choice (level -1) in the running game: paging and pricing locked items, buying
 * with coins, buying a life, the bank coin, the desktop-only controls, the screenshot share and
 * the writing of purchases to disk. Every test starts from a fresh save with item 1 of each kind
 * chosen and the menu shown once, then opens the choice, presses HUD buttons by window pixel and
 * reads state back on the render thread.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.scribbleBunny.MyLolGame;

/**
 * The rider choice (level -1): choosing and buying a bunny, a car and a background
 */
public class ShopTest
{
    // window pixels of the choice's HUD buttons
    static final int[] NEXT = {440, 148};

    static final int[] PREV = {350, 148};

    static final int[] SELECT = {395, 225};

    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    /**
     * A fresh save, the menu (which unlocks item 1 of each kind), then the choice
     */
    @Before
    public void toTheChoice()
    {
        Game.resetSaved();
        Game.run(() -> {
            MyLolGame.headNumber = 1;
            MyLolGame.sledNumber = 1;
            MyLolGame.backgroundNumber = 1;
            // A post-race state from an earlier test would otherwise change what the choice shows.
            MyLolGame.isPostScene = false;
        });
        Game.play(0);
    }

    @After
    public void stopTimers()
    {
        Game.run(() -> {
            Timer.instance().clear();
            // Some tests switch to the desktop path, so it is switched back here for the tests
            // that follow.
            MyLolGame.isAndroid = true;
        });
    }

    private static void coins(int coins)
    {
        // Coins are saved on the render thread, like every other change to game state.
        Game.run(() -> Score.saveCoins(coins));
    }

    private static void click(int[] at)
    {
        Game.click(at[0], at[1]);
    }

    @Test
    public void nextAndPrevCycleTheBunniesAndPriceTheLockedOnes()
    {
        Game.play(-1);
        click(NEXT);
        // Bunny 2 is locked, so its 8000-coin price shows.
        assertEquals(2, MyLolGame.headNumber);
        assertTrue(MyLolGame.coinDisplayed);
        assertEquals(8000, MyLolGame.coinAmount);
        click(PREV);
        assertEquals(1, MyLolGame.headNumber);
        assertFalse(MyLolGame.coinDisplayed);
        // From bunny 1, prev wraps round to the last bunny, 4, priced at 24000.
        click(PREV);
        assertEquals(4, MyLolGame.headNumber);
        assertEquals(24000, MyLolGame.coinAmount);
    }

    @Test
    public void selectBuysALockedBunnyThenOffersTheCarAndTheBackgroundThenRaces()
    {
        coins(8500);
        Game.play(-1);
        click(NEXT);
        // 8500 coins buy bunny 2 for 8000, leaving 500, and the choice moves on to the car (part
        // 2).
        click(SELECT);
        assertEquals(500, (int) Game.get(Score::readCoins));
        assertEquals(1, (int) Game.get(() -> Score.readHeadUnlock(2)));
        assertEquals(2, MyLolGame.bodyPartNum);
        click(SELECT);
        assertEquals(3, MyLolGame.bodyPartNum);
        // the background's select button has become the race button
        click(SELECT);
        assertEquals(1, Lol.sGame.mCurrLevelNum);
        assertEquals(2, MyLolGame.headNumber);
    }

    @Test
    public void tooFewCoinsGrowTheBankCoinWhichIsRebuiltHalfASecondLater()
    {
        Game.play(-1);
        click(NEXT);
        // The old coin is kept so that the test can see it removed and a new one put in its place.
        Obstacle bankCoin = MyLolGame.bankCoin;
        // The fresh save has no coins, so the purchase fails: the coin grows and the choice stays
        // on the bunny.
        click(SELECT);
        Game.sleep(0.25);
        assertTrue(Game.get(() -> bankCoin.getWidth()) > 3);
        assertEquals(1, MyLolGame.bodyPartNum);
        Game.waitFor(2, () -> bankCoin.mRemoved);
        assertNotSame(bankCoin, MyLolGame.bankCoin);
        // The rebuilt coin is back at width 3.
        assertEquals(3, MyLolGame.bankCoin.getWidth(), 0);

        // the bank coin, and "get more", lead to the bank
        Game.clickWorld(13.75f, 22.25f);
        assertEquals(-2, Lol.sGame.mCurrLevelNum);
    }

    @Test
    public void withNoLivesTheRaceButtonBuysOneForAThousandCoins()
    {
        Game.run(() -> Score.saveLives(0));
        coins(999);
        Game.play(-1);
        // With 999 coins, the clicks choose the bunny and the car, but the race click cannot buy a
        // life, so the choice stays.
        click(SELECT);
        click(SELECT);
        click(SELECT);
        assertEquals(-1, Lol.sGame.mCurrLevelNum);
        assertEquals(0, (int) Game.get(Score::readLives));

        coins(1000);
        Game.play(-1);
        click(SELECT);
        click(SELECT);
        click(SELECT);
        // With exactly 1000 coins the race click buys one life, which leaves no coins, and race 1
        // starts.
        assertEquals(1, Lol.sGame.mCurrLevelNum);
        assertEquals(1, (int) Game.get(Score::readLives));
        assertEquals(0, (int) Game.get(Score::readCoins));
    }

    @Test
    public void onTheDesktopTheBonusCountdownGivesThreeLivesAndTheBackArrowLeadsToTheMenu()
    {
        Game.run(() -> {
            MyLolGame.isAndroid = false;
            Score.saveLives(0);
            // The bonus life is due one second from now.
            Score.saveBonusLifeTime(System.currentTimeMillis() + 1000);
        });
        Game.play(-1);
        Game.takeRequests();
        // Once the countdown ends, three lives are given, the due time is reset to 0 and request
        // 15 goes to the host.
        Game.waitFor(3, () -> Score.readLives() == 3);
        assertEquals(0, (long) Game.get(Score::readBonusLifeTime));
        assertTrue(Game.takeRequests().contains(15));

        // On the desktop the back arrow leads to the menu, level 0.
        Game.click(461, 14);
        assertEquals(0, Lol.sGame.mCurrLevelNum);
    }

    @Test
    public void onTheDesktopTheShareButtonAsksTheHostToShare()
    {
        Game.run(() -> MyLolGame.isAndroid = false);
        Game.play(-1);
        Game.takeRequests();
        // Only one request, 1, reaches the host.
        Game.clickWorld(-3, 9.25f);
        assertEquals(Arrays.asList(1), Game.takeRequests());
    }

    @Test
    public void theCameraSharesAScreenshotOnceTheBlinkHasRunMoreThanThreeTicks()
    {
        File shot = new File("screenshot.png");
        // An old file is removed so that the check below sees only this test's screenshot.
        shot.delete();
        Game.run(() -> Score.saveUnlocked(6));
        Game.play(-1);
        Game.takeRequests();
        Game.click(22, 225);
        Game.sleep(0.2);
        // Right after the choice opens, the camera click writes no screenshot.
        assertFalse(shot.exists());
        Game.sleep(2);
        Game.click(22, 225);
        Game.sleep(0.2);
        // After two more seconds a click writes screenshot.png in the working directory and sends
        // request 17.
        assertTrue(shot.exists());
        assertEquals(Arrays.asList(17), Game.takeRequests());
    }

    @Test
    public void whatIsBoughtIsOnDiskForTheNextStart()
    {
        coins(8000);
        Game.play(-1);
        click(NEXT);
        click(SELECT);
        String key = Game.get(() -> Lol.sGame.mConfig.getStorageKey());
        // A second Preferences reads the same key from the .prefs/ directory, so the values
        // checked are the ones flushed to storage.
        Preferences onDisk = new LwjglPreferences(key, ".prefs/");
        // 8000 coins minus the 8000 price leaves 0 on disk.
        assertEquals(0, onDisk.getInteger("coins", -1));
        assertEquals(1, onDisk.getInteger("headUnlock2", -1));
        // Every saved value on disk matches the game's own Preferences.
        assertEquals(Gdx.app.getPreferences(key).get(), onDisk.get());
    }
}
