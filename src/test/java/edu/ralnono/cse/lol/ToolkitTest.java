/*
 * Checks the HUD controls, the level-number callbacks and Boss by building small levels the way
 * game code does and then touching the screen. Each test calls level(n), which resets shared
 * static state and shows a 48 by 32 world with a floor and a new hero, kept in the static hero
 * field that the tests then steer and measure. Touches go through press and click in y-up pixels,
 * and state is read through Game.get. The save is reset before every test, and the Timer is
 * cleared and restarted after it, so tasks scheduled in one test never fire in the next.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Timer;

/**
 * The toolkit that Controls, the callbacks of MyLolGame and Boss offer game code, each used in a
 * level that the test builds as game code would
 */
public class ToolkitTest
{
    /**
     * Replaced on every call to level, so a reference taken before a second call still points at
     * the old level's hero.
     */
    private static Hero hero;

    @BeforeClass
    public static void start()
    {
        Game.start();
    }

    @Before
    public void freshSave()
    {
        Game.resetSaved();
    }

    @After
    public void stopTimers()
    {
        Game.run(() -> {
            // Clearing drops tasks that are still scheduled, and start undoes a stop left behind
            // by a test that failed while the Timer was stopped, as the level 62 test stops it on
            // purpose.
            Timer.instance().clear();
            Timer.instance().start();
        });
    }

    /**
     * Show a level numbered n (for the callbacks): 48 x 32 units, a floor, a hero standing on it
     */
    private static void level(final int n)
    {
        Game.run(() -> {
            // Statics outlive a level, so the previous test's timers, sprite list, game-over flag,
            // goodie counts, race flag and truck are cleared before the new level is built.
            Timer.instance().clear();
            Level.mSprites.clear();
            Score.mGameOver = false;
            Arrays.fill(Score.mGoodiesCollected, 0);
            Level.isRacing = false;
            Truck.truck = null;
            Level.configure(48, 32);
            Physics.configure(0, -15);
            Level.initialX = 24;
            Level.initialY = 16;
            Obstacle.makeAsBox(0, 0, 48, 1, "");
            hero = new Hero(2, 2, "wheel1.png")
            {
            };
            hero.setBoxPhysics(1, 0, 0, BodyDef.BodyType.DynamicBody, false, 5, 1);
            Level.sCurrent.addSprite(hero, 0);
            // Set before setScreen so that the callbacks see level n; the tests use 1, 47, 55, 56,
            // 62, 65 and 79.
            Lol.sGame.mCurrLevelNum = n;
            Lol.sGame.setScreen(Level.sCurrent);
        });
        // Lets the level show and the hero settle before the first touch.
        Game.sleep(0.3);
    }

    /**
     * Press the HUD at pixel (x, y), y up
     */
    private static void press(int x, int y)
    {
        // The screen is 320 pixels high with y growing downward, so press(20, 20) touches (20,
        // 300).
        Game.press(x, 320 - y);
    }

    private static void click(int x, int y)
    {
        Game.click(x, 320 - y);
    }

    private static Vector2 velocity(PhysicsSprite s)
    {
        // Copied inside Game.get because Body returns a vector it reuses, which would change as
        // the world steps.
        return Game.get(() -> s.mBody.getLinearVelocity().cpy());
    }

    private static boolean paused()
    {
        return Game.get(() -> Level.sCurrent.mPauseScene.mVisible);
    }

    @Test
    public void hudTextShowsItsFiguresAndTheCountdownsEndTheLevel()
    {
        level(1);
        Game.run(() -> {
            String f = "Halogen.ttf";
            Controls.addStopwatch(10, 300);
            Controls.addDistanceMeter("m", 10, 280, f, 0, 0, 0, 12, hero);
            Controls.addGoodieCount(1, 3, "eggs", 10, 260, f, 0, 0, 0, 12);
            Controls.addDefeatedCount(2, "down", 10, 240);
            Controls.addStrengthMeter("strong", 10, 220, hero);
            Controls.addScribbleMeter("", 10, 200, f, 0, 0, 0, 12);
            Controls.addProjectileCount("left", 10, 180, f, 0, 0, 0, 12);
            Controls.addLifeTotal(10, 160, f, 0, 0, 0, 12);
            Controls.addFPS(10, 140, f, 0, 0, 0, 12);
            Controls.addCoinTotal(10, 120, f, 0, 0, 0, 12);
            Controls.addTextInfo("hello", 10, 100, f, 0, 0, 0, 12, true);
            Controls.addLevelInfo("Level 1", 80, f, 0, 0, 0, 12, false);
            Controls.addBuyAmount(500, 10, 60, f, 0, 0, 0, 12);
            Controls.addLockedMessage(500, 10, 40, f, 0, 0, 0, 12);
            Controls.addImage(300, 10, 20, 20, "camera.png");
            Controls.addLoadingImage(300, 40, 20, 20, "loading.png");
            Controls.addPositionIndicator(300, 70, f, 0, 0, 0, 12);
            Controls.addSmileIndicator(3);
            Controls.smileTimer();
            // A countdown of 1 ends the level as a loss, unlike addWinCountdown further down.
            Controls.addCountdown(1, "", 400, 300);
        });
        // The smile image follows the count of 3 given to addSmileIndicator.
        assertEquals("smile3.png", Level.scribImg);
        Game.waitFor(3, () -> Score.mGameOver);
        assertFalse(Game.get(() -> Level.sCurrent.mPostScene.mWin));
        // On a fresh save the loss leaves 2 lives.
        assertEquals(2, (int) Game.get(Score::readLives));
        assertTrue(Level.sCurrent.mScore.mStopWatchProgress > 0.7f);
        // The distance meter holds the hero's x, cut to an int.
        assertEquals((int) hero.getXPosition(), Level.sCurrent.mScore.mDistance);
        // the smile bonus has flown: two hundred strokes
        Game.waitFor(2, () -> Level.scribbleNum == 200);
        assertEquals(200, Level.maxScribbleNum);

        // A new level 1 with only a win countdown; winning it on the fresh save unlocks level 2.
        level(1);
        Game.run(() -> Controls.addWinCountdown(0.5f, 400, 300));
        Game.waitFor(2, () -> Score.mGameOver);
        assertTrue(Game.get(() -> Level.sCurrent.mPostScene.mWin));
        assertEquals(2, (int) Game.get(Score::readUnlocked));
    }

    @Test
    public void moveTurboAndDampenedButtonsSetTheSpritesVelocity()
    {
        level(1);
        Game.run(() -> {
            Controls.addRightButton(0, 0, 40, 40, "", 5, hero);
            Controls.addTurboButton(50, 0, 40, 40, "", 8, 0, 2, 0, hero);
            Controls.addDampenedMotionButton(100, 0, 40, 40, "", -6, 0, 3, hero);
        });
        // Inside the right button, which spans x 0..40 and y 0..40.
        press(20, 20);
        Game.sleep(0.3);
        assertEquals(5, velocity(hero).x, 0.01);
        // Every release here is at (0, 0), so the test expects the release to reach whichever
        // control is held.
        Game.release(0, 0);
        assertEquals(0, velocity(hero).x, 0.01);

        press(70, 20);
        assertEquals(8, velocity(hero).x, 0.01);
        Game.release(0, 0);
        // On release the turbo's speed of 2 replaces its held speed of 8.
        assertEquals(2, velocity(hero).x, 0.01);

        press(120, 20);
        assertEquals(-6, velocity(hero).x, 0.01);
        assertEquals(0, hero.mBody.getLinearDamping(), 0);
        Game.release(0, 0);
        // Damping is 0 while the button is held and 3 once it is released, so the speed of -6
        // decays to above -4 within 0.3.
        assertEquals(3, hero.mBody.getLinearDamping(), 0);
        Game.sleep(0.3);
        assertTrue(velocity(hero).x > -4);
    }

    @Test
    public void theHeroJumpsOnlyFromTheGroundAndCrawlsWhileTheButtonIsDown()
    {
        level(1);
        Game.run(() -> {
            Controls.addJumpButton(0, 0, 40, 40, "", hero);
            Controls.addCrawlButton(50, 0, 40, 40, "", hero);
        });
        press(20, 20);
        // The 0.7 tolerance allows for gravity acting in the steps between the press and the read.
        assertEquals(Hero.JUMP_SPEED, velocity(hero).y, 0.7);
        Game.sleep(0.1);
        // letting go ends the rise; in the air the button does nothing
        Game.release(0, 0);
        assertEquals(0, velocity(hero).y, 0.5);
        press(20, 20);
        assertTrue(velocity(hero).y <= 0);
        Game.release(0, 0);

        // A y below 2.1 means the hero is back down on the floor before the crawl.
        Game.waitFor(2, () -> hero.mBody.getPosition().y < 2.1f);
        press(70, 20);
        // While crawling, the hero lies at minus a quarter turn; the release stands it up again.
        assertEquals(-MathUtils.PI / 2, hero.mBody.getAngle(), 0.01);
        Game.release(0, 0);
        assertEquals(0, hero.mBody.getAngle(), 0.01);
    }

    @Test
    public void throwButtonsThrowThePoolsProjectilesAndAHitEnemyOnLevel65GivesAPrize()
    {
        // On level 65, hitting an enemy gives a prize goodie and shows the pause scene.
        level(65);
        Enemy enemy = Game.get(() -> Enemy.makeAsCircle(30, 1, 2, 2, ""));
        // the single throw aims at the world point under the touch: (32, 2), through the enemy
        Game.run(() -> {
            Controls.addVectorSingleThrowButton(300, 0, 40, 40, "", hero);
            Controls.addVectorThrowButton(300, 200, 40, 40, "", hero, 100);
        });
        click(320, 20);
        // One throw leaves 99, so the pool starts at 100.
        assertEquals(99, Level.sCurrent.mProjectilePool.mProjectilesRemaining);
        assertEquals(1, Game.count(Projectile.class));
        Game.waitFor(2, () -> enemy.mRemoved);
        assertEquals(1, Level.sCurrent.mScore.mEnemiesDefeated);
        assertTrue(paused());
        assertEquals(1, Game.count(Goodie.class));

        // a held vector throw throws at once, then once every 100 ms
        click(240, 160);
        press(320, 220);
        Game.sleep(0.35);
        Game.release(0, 0);
        int left = Level.sCurrent.mProjectilePool.mProjectilesRemaining;
        // Held for 0.35, with one throw at once and one every 100 ms, gives four throws and 95
        // left; the range 93..96 allows three to six throws for timing.
        assertTrue(left <= 96 && left >= 93);
        Game.sleep(0.2);
        assertEquals(left, Level.sCurrent.mProjectilePool.mProjectilesRemaining);

        // none are thrown when the pool's count is spent
        Game.run(() -> Level.sCurrent.mProjectilePool.mProjectilesRemaining = 0);
        long thrown = Game.count(Projectile.class);
        click(320, 20);
        assertEquals(thrown, Game.count(Projectile.class));
    }

    @Test
    public void zoomRotateTriggerAndGrowingPauseButtonsDoTheirJobs()
    {
        level(79);
        Game.run(() -> {
            Controls.addZoomOutButton(0, 0, 40, 40, "", 4);
            Controls.addZoomInButton(50, 0, 40, 40, "", 1);
            Controls.addRotateButton(100, 0, 40, 40, "", 1, hero);
            Controls.addTriggerControl(150, 0, 40, 40, "", 747);
        });
        // The zoom stays at 4 after three clicks, so 4 is the cap.
        for (int i = 0; i < 3; i++)
            click(20, 20);
        assertEquals(4, Level.mGameCam.zoom, 0);
        assertEquals(4, Level.sCurrent.mBgCam.zoom, 0);
        click(70, 20);
        // One zoom-in takes 4 to 2, and the background camera follows the game camera each time.
        assertEquals(2, Level.mGameCam.zoom, 0);
        assertEquals(2, Level.sCurrent.mBgCam.zoom, 0);

        Game.run(() -> {
            Level.rateA = 1;
            Level.rateB = 2;
            Level.flipTimer = 3;
        });
        click(120, 20);
        // The rotate button sets all three to 0, so their sum is 0.
        assertEquals(0, Level.rateA + Level.rateB + Level.flipTimer, 0);

        // level 79's control shows the score in the pause scene; a touch closes it
        click(170, 20);
        assertTrue(paused());
        click(240, 160);
        assertFalse(paused());

        // the pause button moves left and grows for fifty ticks, while the race is on
        Game.run(() -> {
            Level.isRacing = true;
            Controls.restartLevel = false;
            Controls.everyOther = false;
            Controls.addPauseButton(300, 280, 30, 30, "backarrow.png");
            Controls.restartGrowTimer();
        });
        // From x 300 to 200 in fifty ticks is 2 a tick; the range checked below also grows 0.5 a
        // tick (30 to 55) and drops 1.5 a tick (280 to 205).
        Game.waitFor(3, () -> Controls.pauseButtonX == 200);
        // The extra wait shows that the movement has stopped at 200.
        Game.sleep(0.1);
        assertEquals(200, Controls.pauseButtonX);
        assertEquals(Arrays.asList(200f, 205f, 55f, 55f), Game.get(() -> Arrays.asList(Controls.pauseButton.mRange.x,
                Controls.pauseButton.mRange.y, Controls.pauseButton.mRange.width,
                Controls.pauseButton.mRange.height)));
        // Only the pause button may lie in the band 200 < y < 320; the other controls sit at y 0.
        assertEquals(1, (long) Game.get(() -> Level.sCurrent.mControls.stream()
                .filter(h -> h.mRange != null && h.mRange.y < 320 && h.mRange.y > 200).count()));
    }

    @Test
    public void theTimersOfLevel62BringADraggableEnemyAnEnemyThatGoesOnTouchAndMovingSprites()
    {
        level(62);
        // Starts level 62's timer chain; each step shows the pause scene, which the touch at (240,
        // 160) closes.
        Game.run(() -> Level.setTimerTrigger(0, 0));
        Game.waitFor(1, () -> Level.sCurrent.mPauseScene.mVisible);
        click(240, 160);
        Enemy dragged = Game.get(() -> (Enemy) Level.mSprites.stream().filter(s -> s.mCanDrag).findFirst().get());
        // the next timer waits while the enemy comes to rest on the floor, where Box2D puts it to sleep
        Game.run(() -> Timer.instance().stop());
        Game.waitFor(6, () -> !dragged.mBody.isAwake());
        Vector2 from = Game.get(() -> dragged.mBody.getPosition().cpy());
        // toScreen maps the world point to a screen pixel for press and drag.
        com.badlogic.gdx.math.Vector3 p = Game.toScreen(from.x, from.y);
        Game.press((int) p.x, (int) p.y);
        p = Game.toScreen(20, 20);
        Game.drag((int) p.x, (int) p.y);
        // held for more than a second, it stays under the finger
        Game.sleep(1.2);
        assertEquals(20, dragged.mBody.getPosition().x, 0.2);
        assertEquals(20, dragged.mBody.getPosition().y, 0.2);
        // A held sprite neither drifts nor falls: it stays within 0.2 of (20, 20) with no vertical
        // speed.
        assertEquals(0, dragged.mBody.getLinearVelocity().y, 0.01);
        Game.release(0, 0);
        // and falls once it is let go
        Game.waitFor(1, () -> dragged.mBody.getPosition().y < 19);
        Game.run(() -> Timer.instance().start());

        Game.waitFor(4, () -> Level.sCurrent.mPauseScene.mVisible);
        click(240, 160);
        Enemy touched = Game.get(() -> (Enemy) Level.mSprites.stream().filter(s -> s.mDisappearOnTouch).findFirst()
                .get());
        // A touch on this enemy removes it and counts it as defeated.
        Game.clickWorld(touched.mBody.getPosition().x, touched.mBody.getPosition().y);
        assertTrue(touched.mRemoved);
        assertEquals(1, Level.sCurrent.mScore.mEnemiesDefeated);

        Game.waitFor(4, () -> Level.sCurrent.mPauseScene.mVisible);
        assertEquals(1, Game.count(Destination.class));
        assertEquals(1, Game.count(Goodie.class));
        assertEquals(2, Game.count(Enemy.class));
        PhysicsSprite goodie = Game.get(() -> Level.mSprites.stream().filter(s -> s instanceof Goodie).findFirst()
                .get());
        // Vector2 equality is exact, so the goodie moves at exactly (5, 5).
        assertEquals(new Vector2(5, 5), velocity(goodie));
    }

    @Test
    public void anEnemysTimerThrowsWhileItLivesAndItsProjectileTakesTheHerosStrength()
    {
        level(55);
        Enemy enemy = Game.get(() -> Enemy.makeAsCircle(30, 10, 2, 2, ""));
        // The enemy's timer throws from the enemy, so the first projectile's thrower is that
        // enemy.
        Game.run(() -> Level.setEnemyTimerTrigger(0, 0, enemy));
        Game.waitFor(1, () -> Level.mSprites.stream().anyMatch(p -> p instanceof Projectile));
        assertSame(enemy, Game.get(() -> ((Projectile) Level.mSprites.stream()
                .filter(s -> s instanceof Projectile).findFirst().get()).mThrower));

        Game.run(() -> {
            // Once the enemy is defeated, a new timer throws nothing, and the pool stays at 99
            // from the first throw.
            enemy.defeat(true);
            Level.setEnemyTimerTrigger(0, 0, enemy);
        });
        Game.sleep(0.3);
        assertEquals(99, Level.sCurrent.mProjectilePool.mProjectilesRemaining);

        // at 0 strength the level is lost; level 55 first shows the strength's frame
        Game.run(() -> Level.sCurrent.mProjectilePool.throwAtEnemy(31, 2, 6, 2, enemy));
        Game.waitFor(2, () -> Score.mGameOver);
        assertEquals(0, hero.getStrength());
        assertNull(hero.mImage);
        assertFalse(Game.get(() -> Level.sCurrent.mPostScene.mWin));
    }

    @Test
    public void anEnemyThatFallsOntoAnObstacleCallsTheCollideTriggerWithItsId()
    {
        level(56);
        PhysicsSprite[] s = Game.get(() -> {
            // The wall's touch trigger gives it id 14, which level 56's collide callback acts on.
            Obstacle wall = Obstacle.makeAsBox(30, 1, 2, 10, "");
            wall.setTouchTrigger(14, 0, 0, 0, 0, false);
            Enemy big = Enemy.makeAsCircle(30, 12, 2, 2, "");
            big.setInfoText("big");
            Enemy small = Enemy.makeAsCircle(20, 3, 2, 2, "");
            small.setInfoText("small");
            return new PhysicsSprite[]{wall, big, small};
        });
        // the big one falls onto the wall of id 14 and goes with it; the small one stays on the
        // floor (id 0)
        Game.waitFor(2, () -> s[1].mRemoved && s[0].mRemoved);
        // The extra time shows that the small enemy is not removed later either.
        Game.sleep(0.5);
        assertFalse(s[2].mRemoved);

        // on level 47 a projectile that touches an obstacle goes, unless its id is 7
        Game.run(() -> {
            Lol.sGame.mCurrLevelNum = 47;
            // Two obstacles at x 20, with ids 7 and 3, lie in the paths of two projectiles thrown
            // from x 10 to 30 at y 20 and y 25.
            Obstacle.makeAsBox(20, 19, 2, 2, "").setTouchTrigger(7, 0, 0, 0, 0, false);
            Obstacle.makeAsBox(20, 24, 2, 2, "").setTouchTrigger(3, 0, 0, 0, 0, false);
            Level.sCurrent.mProjectilePool.throwAt(10, 20, 30, 20, hero);
            Level.sCurrent.mProjectilePool.throwAt(10, 25, 30, 25, hero);
        });
        Game.sleep(1);
        // Only the projectile at y 20, which met id 7, is left.
        assertEquals(Arrays.asList(20f), Game.get(() -> Arrays.asList(Level.mSprites.stream()
                .filter(p -> p instanceof Projectile).map(p -> p.mBody.getPosition().y).toArray())));
    }

    @Test
    public void bossMakePutsItsJointedPartsInTheLevelWithTheTorsoUpright()
    {
        level(1);
        int sprites = Level.mSprites.size();
        int joints = Game.get(() -> {
            int before = Level.sCurrent.mWorld.getJointCount();
            // Boss.make adds ten sprites joined by nine joints.
            Boss.make(20, 2, 10, 6, 2);
            return Level.sCurrent.mWorld.getJointCount() - before;
        });
        assertEquals(9, joints);
        assertEquals(sprites + 10, Level.mSprites.size());
        assertSame(Media.getImage("head2.png")[0], Boss.head.mImage);
        // Fixed rotation keeps the torso at angle 0 even after a second of physics.
        assertTrue(Boss.torso.mBody.isFixedRotation());
        Game.sleep(1);
        assertEquals(0, Boss.torso.mBody.getAngle(), 0.001);
    }
}
