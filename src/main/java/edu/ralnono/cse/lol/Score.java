/*
 * Tracks a level's progress and keeps the player's lasting figures in libGDX Preferences. Arrivals
 * at destinations go through onArrive, which decides between a win and a loss and calls endLevel.
 * endLevel runs once per level, saves the outcome, shows the PostScene and ends MyLolGame's timer.
 * The static read and save helpers use the Preferences named by the configuration's storage key,
 * and each save is written at once.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.solmenex.scribbleBunny.MyLolGame;

/**
 * A level's progress (countdowns, distance, defeated enemies, arrivals) and the saved figures
 * that outlast the game: unlocked level, lives, coins, unlocked items.
 */
public class Score
{
    /**
     * Goodies collected in this level, by type (type 1 is slot 0)
     */
    public static int[] mGoodiesCollected = new int[4];

    /**
     * Set once the level has ended, so that it ends only once
     */
    public static boolean mGameOver = false;

    /**
     * Set when a race reached the flag with cupcakes left behind
     */
    public static boolean checkpointMissed = false;

    public float mCountDownRemaining;

    public float mWinCountRemaining;

    public float mStopWatchProgress;

    public int mDistance;

    public int mEnemiesDefeated;

    /**
     * How many arrivals at destinations win the level
     */
    int mVictoryDestinations = 1;

    int mArrivals;

    /**
     * n arrivals at destinations win the current level
     */
    public static void setVictoryDestination(int n)
    {
        // Sets the value on the current level's score, so it must be called after that level
        // exists.
        Level.sCurrent.mScore.mVictoryDestinations = n;
    }

    public static int getGoodiesCollected1()
    {
        return mGoodiesCollected[0];
    }

    /**
     * A hero reached a destination. In a race, the flag wins only with every cupcake collected.
     */
    void onArrive()
    {
        mArrivals++;
        // With 2 destinations needed, the first arrival only counts; the second goes on to end the
        // level.
        if (mArrivals < mVictoryDestinations)
            return;
        // While racing, type-1 goodies must reach MyLolGame.obstacleNum minus one: with
        // obstacleNum 11, ten are needed, and nine lose the level.
        if (Level.isRacing && mGoodiesCollected[0] < MyLolGame.obstacleNum - 1)
        {
            checkpointMissed = true;
            endLevel(false);
        }
        else
            endLevel(true);
    }

    /**
     * End the level once: a win raises the unlocked level, a loss takes a life (the last one
     * starts the two-hour wait for bonus lives); then the PostScene shows the outcome.
     */
    public void endLevel(boolean win)
    {
        if (mGameOver)
            return;
        // The flag is set before anything else, so calls made from the callback or from later
        // contacts return at once.
        mGameOver = true;
        Level.isRacing = false;
        Hero.finished = true;
        // The game's callback runs before the saved figures change.
        Lol.sGame.levelCompleteTrigger(Lol.sGame.mCurrLevelNum, win);
        if (win)
        {
            // A win raises the saved unlocked value by one, from 1 to 2 for example, whichever
            // level was played.
            saveUnlocked(readUnlocked() + 1);
        }
        else if (readLives() > 0)
        {
            saveLives(readLives() - 1);
            if (readLives() == 0)
                saveBonusLifeTime(System.currentTimeMillis() + 2 * 60 * 60 * 1000);
        }
        // The outcome scene is shown before the timer ends.
        Level.sCurrent.mPostScene.show(win);
        MyLolGame.endTimer();
    }

    private static Preferences prefs()
    {
        // Preferences are looked up on every read and write, so the storage key must be set in the
        // configuration before the first call.
        return Gdx.app.getPreferences(Lol.sGame.mConfig.getStorageKey());
    }

    private static int read(String key, int defaultValue)
    {
        // The default is returned when the key was never saved.
        return prefs().getInteger(key, defaultValue);
    }

    private static void save(String key, int value)
    {
        // Each write is flushed immediately, so values survive even if the game quits straight
        // after.
        prefs().putInteger(key, value).flush();
    }

    public static int readUnlocked()
    {
        // A new player starts with level 1 unlocked.
        return read("unlocked", 1);
    }

    public static void saveUnlocked(int level)
    {
        save("unlocked", level);
    }

    public static int readLives()
    {
        // A new player starts with 3 lives.
        return read("lives", 3);
    }

    public static void saveLives(int lives)
    {
        save("lives", lives);
    }

    public static int readCoins()
    {
        return read("coins", 0);
    }

    public static void saveCoins(int coins)
    {
        save("coins", coins);
    }

    public static int readAdFree()
    {
        return read("adFree", 0);
    }

    public static int readRateAsk()
    {
        return read("rateAsk", 0);
    }

    public static void saveFirstBuy(int firstBuy)
    {
        save("firstBuy", firstBuy);
    }

    /**
     * @return when the next bonus lives come, in milliseconds since 1970, or 0 for none
     */
    public static long readBonusLifeTime()
    {
        // Stored as a long, since times in milliseconds do not fit in an int.
        return prefs().getLong("bonusLifeTime", 0);
    }

    public static void saveBonusLifeTime(long time)
    {
        prefs().putLong("bonusLifeTime", time).flush();
    }

    public static int readHeadUnlock(int n)
    {
        // Each item has its own key, such as "headUnlock3" for n = 3; 1 means unlocked and the
        // default 0 means locked.
        return read("headUnlock" + n, 0);
    }

    public static void saveHeadUnlock(int n)
    {
        // Saving only ever writes 1; no method here locks an item again.
        save("headUnlock" + n, 1);
    }

    public static int readShirtUnlock(int n)
    {
        return read("shirtUnlock" + n, 0);
    }

    public static void saveShirtUnlock(int n)
    {
        save("shirtUnlock" + n, 1);
    }

    public static int readArmUnlock(int n)
    {
        return read("armUnlock" + n, 0);
    }

    public static void saveArmUnlock(int n)
    {
        save("armUnlock" + n, 1);
    }

    public static int readPantsUnlock(int n)
    {
        return read("pantsUnlock" + n, 0);
    }

    public static void savePantsUnlock(int n)
    {
        save("pantsUnlock" + n, 1);
    }

    public static int readShoesUnlock(int n)
    {
        return read("shoesUnlock" + n, 0);
    }

    public static void saveShoesUnlock(int n)
    {
        save("shoesUnlock" + n, 1);
    }

    public static int readSledUnlock(int n)
    {
        return read("sledUnlock" + n, 0);
    }

    public static void saveSledUnlock(int n)
    {
        save("sledUnlock" + n, 1);
    }

    public static int readBgUnlock(int n)
    {
        return read("bgUnlock" + n, 0);
    }

    public static void saveBgUnlock(int n)
    {
        save("bgUnlock" + n, 1);
    }
}
