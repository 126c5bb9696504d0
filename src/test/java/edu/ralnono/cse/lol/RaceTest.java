/*
 * Plays races in the running game and checks the course, the drawn bean track, cupcake and chest
 * pickups, and how a race ends in a win, a loss, a crash or the back arrow. Before each test the
 * save and the post-race and unlock flags are reset, and after it all timers are cleared, so no
 * test inherits another's state. driveThroughEveryCupcake plays like a player: one long stroke
 * kept 40 units ahead of the truck, bent through waypoints under the cupcakes it finds as they
 * appear.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.scribbleBunny.MyLolGame;

public class RaceTest
{
    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Before
    public void freshSave()
    {
        Game.resetSaved();
        Game.run(() -> {
            // Left set by an earlier test, these flags would change where the post-race clicks
            // lead.
            MyLolGame.isPostScene = false;
            MyLolGame.isUnlockScene = false;
        });
    }

    @After
    public void stopTimers()
    {
        Game.run(() -> Timer.instance().clear());
    }

    private static float[] truck()
    {
        // Position x, position y and horizontal speed are read in one render-thread call, so all
        // three come from the same frame.
        return Game.get(() -> new float[]{Truck.truck.mBody.getPosition().x, Truck.truck.mBody.getPosition().y,
                Truck.truck.mBody.getLinearVelocity().x});
    }

    /**
     * Draw one stroke along the world points
     */
    private static void stroke(float[]... points)
    {
        for (int i = 0; i < points.length; i++)
        {
            // The first point presses and every later one drags.
            Vector3 s = Game.toScreen(points[i][0], points[i][1]);
            if (i == 0)
                Game.press((int) s.x, (int) s.y);
            else
                Game.drag((int) s.x, (int) s.y);
        }
        // The stroke ends with a release at pixel (0, 0), not at the last point.
        Game.release(0, 0);
    }

    /**
     * Play the race as a player would: one long stroke, always 40 units ahead of the truck, from
     * the end of the start pipes through every cupcake (over the up ones, under the down ones)
     */
    static boolean driveThroughEveryCupcake()
    {
        // Strokes made before scribbleTime lay no beans, so the drive waits up to three seconds
        // for it.
        Game.waitFor(3, () -> Level.scribbleTime);
        Vector3 s = Game.toScreen(58, 9.5f);
        Game.press((int) s.x, (int) s.y);
        // the waypoints stay when their cupcakes go; cupcakes that come are added
        List<float[]> path = new ArrayList<float[]>();
        path.add(new float[]{58, 9.5f});
        // The far point at x = 1e6 makes sure there is always a segment that reaches past the aim
        // point.
        path.add(new float[]{1e6f, 10});
        // Keeps each cupcake's waypoint from being added again on later steps.
        Set<PhysicsSprite> seen = new HashSet<PhysicsSprite>();
        float lastX = 0;
        // At most 2000 steps of about 30 ms each, ending early once the race is over.
        for (int i = 0; i < 2000 && !Game.get(() -> Score.mGameOver); i++)
        {
            // now and then the truck sticks at a chest: give up after a hundred steps without headway
            if (i % 100 == 0)
            {
                // For example, if the truck was at x = 50 on the last check and is at 53 now, it
                // gained less than 5 units in a hundred steps, so the drive gives up.
                if (i > 0 && truck()[0] < lastX + 5)
                    break;
                lastX = truck()[0];
            }
            // The aim point is 40 units ahead of the truck.
            float ahead = truck()[0] + 40;
            Game.run(() -> {
                for (PhysicsSprite g : Level.mSprites)
                    if (g instanceof Goodie && seen.add(g))
                        path.add(new float[]{g.mBody.getPosition().x,
                                g.mBody.getPosition().y - ("goodieUp".equals(g.mInfoText) ? 1.5f : 5.5f)});
                // Sorted by x so that the scan below finds the first segment reaching the aim
                // point.
                path.sort((a, b) -> Float.compare(a[0], b[0]));
            });
            float y = 9.5f;
            for (int k = 1; k < path.size(); k++)
            {
                float[] a = path.get(k - 1), b = path.get(k);
                if (b[0] >= ahead)
                {
                    // Linear interpolation between the two waypoints. For example, a = (58, 9.5),
                    // b = (120, 18.5) and an aim point at x = 89 give 9.5 + 9 × 31 / 62 = 14.
                    y = a[1] + (b[1] - a[1]) * (ahead - a[0]) / (b[0] - a[0]);
                    break;
                }
            }
            s = Game.toScreen(ahead, y);
            Game.drag((int) s.x, (int) s.y);
            Game.sleep(0.03);
        }
        Game.release(0, 0);
        // A drive counts only as a finished race that the post-race screen marks as won.
        return Game.get(() -> Score.mGameOver && Level.sCurrent.mPostScene.mWin);
    }

    @Test
    public void aRaceStartsWithItsCourseAndHudAndTheTruckDrivesRightWithTheCameraOnIt()
    {
        Game.run(() -> {
            // With level 2 unlocked and the first bunny, car and background chosen, the choice
            // starts from known items.
            Score.saveUnlocked(2);
            MyLolGame.headNumber = 1;
            MyLolGame.sledNumber = 1;
            MyLolGame.backgroundNumber = 1;
        });
        // The menu is shown first, as a player would pass through it, and then the rider choice.
        Game.play(0);
        Game.play(-1);
        // choose the bunny, the car and the background, then race the unlocked level
        for (int i = 0; i < 3; i++)
            Game.click(395, 225);
        assertEquals(2, Lol.sGame.mCurrLevelNum);
        assertEquals(6, MyLolGame.obstacleNum);
        // the course's pipes (the start has three more, 15 wide) and a chest on each
        assertEquals(5, (long) Game.get(() -> Level.mSprites.stream()
                .filter(o -> o.getWidth() == 10 && o.getHeight() == 30).count()));
        assertEquals(5, (long) Game.get(() -> Level.mSprites.stream()
                .filter(o -> "treasureChest".equals(o.getInfoText())).count()));
        assertEquals(1, Game.count(Destination.class));
        assertEquals(5, Game.count(Goodie.class));
        assertTrue(Game.get(() -> Level.sCurrent.mControls.containsAll(Arrays.asList(Controls.pauseButton,
                Controls.levelInfo, Controls.coinTotal))));

        // After 1.5 s the truck is past x = 30, at a height near 13.8, faster than 10 units a
        // second, and the camera is 15 units ahead of it.
        Game.sleep(1.5);
        float[] t = truck();
        assertTrue(t[0] > 30);
        assertEquals(13.8, t[1], 1);
        assertTrue(t[2] > 10);
        assertEquals(t[0] + 15, Level.mGameCam.position.x, 1);
        // The level's info display leaves the HUD within four seconds.
        Game.waitFor(4, () -> !Level.sCurrent.mControls.contains(Controls.levelInfo));
    }

    @Test
    public void drawingLaysBeansAlongTheFingerWithStrokesThatRunOutComeBackAndBeansThatGo()
    {
        Game.play(1);
        stroke(new float[]{40, 20}, new float[]{55, 20});
        // This stroke came before scribbleTime, so it laid no beans.
        assertEquals(0, Game.get(() -> Level.sCurrent.mBeans.size()).intValue());
        Game.waitFor(2, () -> Level.scribbleTime);

        // a track on from the start pipes keeps the truck up while the beans last
        stroke(new float[]{58, 9.5f}, new float[]{130.7f, 9.5f});
        // one bean where the finger went down, then one every bean width (1.5)
        assertEquals(49, Game.get(() -> Level.sCurrent.mBeans.size()).intValue());
        // The first counted stroke has used one of the six strokes.
        assertEquals(5, Level.scribbleNum);
        for (int i = 0; i < 5; i++)
            stroke(new float[]{40, 25 + i});
        assertEquals(0, Level.scribbleNum);
        stroke(new float[]{40, 31});
        // Each single-point stroke laid one bean and used a stroke; the sixth, with none left,
        // laid nothing, so the count is 49 + 5 = 54.
        assertEquals(54, Game.get(() -> Level.sCurrent.mBeans.size()).intValue());
        // the truck's crash would stop the world's clock, and the beans' with it
        Game.run(() -> Level.isRacing = false);
        // Used strokes come back over time: one within four seconds, and all beans are gone within
        // eight.
        Game.waitFor(4, () -> Level.scribbleNum == 1);
        Game.waitFor(8, () -> Level.sCurrent.mBeans.isEmpty());
    }

    @Test
    public void theTruckDrivesOverTheDrawnBeansThroughEveryCupcakeAndWinsAtTheFlag()
    {
        boolean won = false;
        // Up to three tries, because a drive can stop early when the truck sticks.
        for (int tries = 0; tries < 3 && !won; tries++)
        {
            Game.resetSaved();
            Game.play(1);
            won = driveThroughEveryCupcake();
        }
        assertTrue(won);
        // Three cupcakes are counted in the first slot.
        assertEquals(3, Score.mGoodiesCollected[0]);
        // The win unlocks level 2 and costs no life.
        assertEquals(2, (int) Game.get(Score::readUnlocked));
        assertEquals(3, (int) Game.get(Score::readLives));
        assertTrue(Game.get(() -> Level.sCurrent.mPostScene.mVisible && Level.sCurrent.mPostScene.mWin));

        // the post-race screen: the prize and the next race
        Game.waitFor(2, () -> MyLolGame.endPauseDone);
        int coins = Game.get(Score::readCoins);
        Game.click(240, 160);
        assertEquals(-1, Lol.sGame.mCurrLevelNum);
        assertFalse(MyLolGame.lostRace);
        // Leaving the won race adds 300 coins.
        assertEquals(coins + 300, (int) Game.get(Score::readCoins));
        // This point on the rider choice starts the next race, level 2.
        Game.clickWorld(11.4f, 17.25f);
        assertEquals(2, Lol.sGame.mCurrLevelNum);
    }

    @Test
    public void cupcakesAreCountedAndChestsPayTheirCoinsAndEachBringsTheNextRecordedOne()
    {
        // Level 7 is set up with 16 obstacles.
        Game.play(7);
        assertEquals(16, MyLolGame.obstacleNum);
        Game.run(() -> {
            Goodie egg = (Goodie) Level.mSprites.stream().filter(s -> s instanceof Goodie).findFirst().get();
            // The truck's collision handler is called directly, so nothing needs to be driven.
            Truck.truck.onCollide(egg);
            assertTrue(egg.mRemoved);
        });
        assertEquals(1, Score.mGoodiesCollected[0]);
        // The last goodie in the sprite list is the one added after the pickup, placed at the
        // first recorded egg point.
        float[] next = Game.get(() -> {
            PhysicsSprite g = Level.mSprites.stream().filter(s -> s instanceof Goodie)
                    .reduce((a, b) -> b).get();
            return new float[]{g.mBody.getPosition().x, g.mBody.getPosition().y};
        });
        assertEquals(MyLolGame.eggX[0], next[0], 0.01);
        assertEquals(MyLolGame.eggY[0], next[1], 0.01);

        int coins = Game.get(() -> {
            PhysicsSprite chest = Level.mSprites.stream().filter(s -> "treasureChest".equals(s.mInfoText))
                    .findFirst().get();
            Truck.truck.onCollide(chest);
            return Score.readCoins();
        });
        // The fresh save starts with no coins, so the balance equals what the chest paid.
        assertTrue(Arrays.asList(25, 50, 100, 200).contains(coins));
        PhysicsSprite chest = Game.get(() -> Level.mSprites.stream()
                .filter(s -> "treasureChest".equals(s.mInfoText)).reduce((a, b) -> b).get());
        // The chest added after the pickup lies 3 units right of the first recorded chest x.
        assertEquals(MyLolGame.chestX[0] + 3, Game.get(() -> chest.mBody.getPosition().x), 0.01);
        // The level holds five goodies after this exchange.
        assertEquals(5, Game.count(Goodie.class));
    }

    @Test
    public void theFlagWithCupcakesLeftLosesAndTheLossTakesALife()
    {
        Game.play(1);
        Game.sleep(0.3);
        Game.run(() -> {
            PhysicsSprite flag = Level.mSprites.stream().filter(s -> s instanceof Destination).findFirst().get();
            // The flag is moved to the truck's x, so the truck reaches it at once with every
            // cupcake still uncollected.
            flag.mBody.setTransform(Truck.truck.mBody.getPosition().x, flag.mBody.getPosition().y, 0);
        });
        Game.waitFor(2, () -> Score.mGameOver);
        assertTrue(Score.checkpointMissed);
        assertFalse(Game.get(() -> Level.sCurrent.mPostScene.mWin));
        // The loss takes a life (3 to 2) and unlocks nothing.
        assertEquals(2, (int) Game.get(Score::readLives));
        assertEquals(1, (int) Game.get(Score::readUnlocked));

        // a touch before the end pause is over does nothing; then the missed-eggs screen comes
        Game.click(240, 160);
        assertEquals(1, Lol.sGame.mCurrLevelNum);
        Game.waitFor(2, () -> MyLolGame.endPauseDone);
        Game.click(240, 160);
        // After the end pause the touch leads to the rider choice with lostRace set.
        assertEquals(-1, Lol.sGame.mCurrLevelNum);
        assertTrue(MyLolGame.lostRace);
    }

    @Test
    public void fallingBelowTheWorldCrashesAndTheLastLifeStartsTheBonusWait()
    {
        Game.run(() -> Score.saveLives(1));
        // Without a drawn track the truck falls below the world and crashes within eight seconds.
        Game.play(1);
        Game.waitFor(8, () -> Score.mGameOver);
        assertTrue(MyLolGame.crashed);
        assertTrue(Level.crashPlayed);
        assertFalse(Score.checkpointMissed);
        assertEquals(0, (int) Game.get(Score::readLives));
        long wait = Game.get(Score::readBonusLifeTime) - System.currentTimeMillis();
        // The bonus life is due two hours after the crash, 7,200,000 ms, give or take a minute.
        assertEquals(2 * 60 * 60 * 1000, wait, 60 * 1000);
    }

    @Test
    public void theBackArrowLosesTheRaceWithLivesLeftAndLeadsToTheChoiceWithout()
    {
        Game.play(1);
        // The back arrow at the top right ends the race as a loss, costing one life.
        Game.click(460, 15);
        assertTrue(Score.mGameOver);
        assertEquals(2, (int) Game.get(Score::readLives));

        Game.run(() -> Score.saveLives(0));
        Game.play(1);
        // With no lives left, the same arrow leads to the rider choice instead.
        Game.click(460, 15);
        assertEquals(-1, Lol.sGame.mCurrLevelNum);
    }

    @Test
    public void aWinThatOpensARiderShowsTheUnlockScreens()
    {
        Game.run(() -> Score.saveUnlocked(5));
        Game.play(5);
        // The win is forced through endLevel rather than by driving.
        Game.run(() -> Level.sCurrent.mScore.endLevel(true));
        Game.waitFor(2, () -> MyLolGame.endPauseDone);
        Game.click(240, 160);
        assertTrue(MyLolGame.isUnlockScene);
        assertEquals(6, (int) Game.get(Score::readUnlocked));
        assertNotNull(MyLolGame.ok);
        // The first click on the unlock screen chooses background 2 and saves it as unlocked.
        Game.clickWorld(10.5f, 16);
        assertEquals(2, MyLolGame.backgroundNumber);
        assertEquals(1, (int) Game.get(() -> Score.readBgUnlock(2)));
        // The second click closes the unlock screens and goes on to scene -6.
        Game.clickWorld(10.5f, 16);
        assertFalse(MyLolGame.isUnlockScene);
        assertEquals(-6, Lol.sGame.mCurrLevelNum);
    }
}
