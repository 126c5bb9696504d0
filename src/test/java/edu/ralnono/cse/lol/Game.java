/*
 * Starts the real game once per JVM and lets tests act on it from the test thread. Anything that
 * reads or changes game state goes through get or run, which post the code to the render thread
 * and block until it has run, then hand back its result or rethrow its failure. Touch helpers feed
 * events straight into the current screen's InputProcessor, one posted call each. showAds calls
 * from the game are recorded in requests, and takeRequests drains them, so a test calls it once to
 * discard older requests before the clicks it checks.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.solmenex.scribbleBunny.IActivityRequestHandler;
import com.solmenex.scribbleBunny.desktop.DesktopLauncher;

/**
 * The real game, started once per test JVM in a window (under Xvfb), with helpers that run code
 * on its render thread, touch it through the current screen's InputProcessor and wait for it.
 */
public class Game
{
    /**
     * Every showAds(n) the game asked of its host, in order
     */
    public static final List<Integer> requests = new ArrayList<Integer>();

    /**
     * Guarded by the synchronized start, so several test classes in one JVM launch the game only
     * once.
     */
    private static boolean started;

    /**
     * Start the game, if it is not running yet, and wait until its menu is up
     */
    public static synchronized void start()
    {
        if (started)
            return;
        started = true;
        // The host handler only records each showAds argument; tests read them back through
        // takeRequests.
        DesktopLauncher.start(new IActivityRequestHandler()
        {
            @Override
            public void showAds(int click)
            {
                // showAds runs on the game's side while tests read the list from their own thread,
                // so both sides lock the list.
                synchronized (requests)
                {
                    requests.add(click);
                }
            }
        });
        // Returns only once the current level's screen is showing, or fails the test after 20
        // seconds.
        waitFor(20, new Callable<Boolean>()
        {
            public Boolean call()
            {
                return Lol.sGame != null && Level.sCurrent != null && Lol.sGame.getScreen() == Level.sCurrent;
            }
        });
    }

    /**
     * @return the requests made since the last call
     */
    public static List<Integer> takeRequests()
    {
        synchronized (requests)
        {
            // The copy and the clear happen under one lock, so a request that arrives in between
            // is never lost.
            List<Integer> r = new ArrayList<Integer>(requests);
            requests.clear();
            return r;
        }
    }

    /**
     * Run code on the render thread and return its result
     */
    public static <T> T get(final Callable<T> code)
    {
        // The latch, result and error let the test thread wait for one posted call and then see
        // its outcome.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        Gdx.app.postRunnable(new Runnable()
        {
            public void run()
            {
                try
                {
                    result.set(code.call());
                }
                catch (Throwable t)
                {
                    // Any Throwable is kept instead of escaping the render thread, and the latch
                    // is still counted down, so the waiting test sees the failure rather than a
                    // timeout.
                    error.set(t);
                }
                done.countDown();
            }
        });
        try
        {
            // Fails the test if the render thread has not run the code within 20 seconds, for
            // instance when the game is stuck.
            assertTrue("the render thread did not run the code", done.await(20, TimeUnit.SECONDS));
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
        // Exceptions from the posted code, assertion failures included, come back wrapped in a
        // RuntimeException.
        if (error.get() != null)
            throw new RuntimeException(error.get());
        return result.get();
    }

    public static void run(final Runnable code)
    {
        get(new Callable<Object>()
        {
            public Object call()
            {
                code.run();
                return null;
            }
        });
    }

    /**
     * Wait until condition holds on the render thread
     */
    public static void waitFor(double seconds, Callable<Boolean> condition)
    {
        // Polls about every 50 ms, each poll a full round trip to the render thread. For example,
        // seconds 2 gives roughly forty polls before the AssertionError.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end)
        {
            // Gdx.app is checked first because it stays null until the launcher has set the game
            // up, and get would fail on it.
            if (Gdx.app != null && get(condition))
                return;
            sleep(0.05);
        }
        throw new AssertionError("timed out after " + seconds + " s");
    }

    public static void sleep(double seconds)
    {
        try
        {
            Thread.sleep((long) (seconds * 1000));
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return how many sprites of the current level are of kind
     */
    public static long count(final Class<?> kind)
    {
        // Counts exact classes and their subclasses alike, because isInstance is used.
        return get(() -> Level.mSprites.stream().filter(kind::isInstance).count());
    }

    /**
     * Clear the saved scores and unlocks, so that the defaults apply
     */
    public static void resetSaved()
    {
        run(new Runnable()
        {
            public void run()
            {
                // Clearing alone changes only the Preferences in memory; the flush writes the now
                // empty set to storage.
                Gdx.app.getPreferences(Lol.sGame.mConfig.getStorageKey()).clear();
                Gdx.app.getPreferences(Lol.sGame.mConfig.getStorageKey()).flush();
            }
        });
    }

    /**
     * Play level which, as the game does
     */
    public static void play(final int which)
    {
        run(new Runnable()
        {
            public void run()
            {
                // Pending timers and the old sprites are dropped first, so nothing from the
                // previous level runs or is counted once doPlayLevel builds the new one.
                com.badlogic.gdx.utils.Timer.instance().clear();
                Level.mSprites.clear();
                Lol.sGame.doPlayLevel(which);
            }
        });
    }

    private static InputProcessor input()
    {
        return Gdx.input.getInputProcessor();
    }

    /**
     * Press and release at window pixel (x, y), y from the top, one frame apart
     */
    public static void click(final int x, final int y)
    {
        // Press and release each wait for their own render-thread call, so the release is handled
        // only after the press has been.
        press(x, y);
        release(x, y);
    }

    public static void press(final int x, final int y)
    {
        run(new Runnable()
        {
            public void run()
            {
                input().touchDown(x, y, 0, 0);
            }
        });
    }

    public static void drag(final int x, final int y)
    {
        run(new Runnable()
        {
            public void run()
            {
                input().touchDragged(x, y, 0);
            }
        });
    }

    public static void release(final int x, final int y)
    {
        run(new Runnable()
        {
            public void run()
            {
                input().touchUp(x, y, 0, 0);
            }
        });
    }

    /**
     * Click at the window pixel that shows world point (x, y) of the current level
     */
    public static void clickWorld(final float x, final float y)
    {
        // The projected pixel is truncated to whole numbers before the click.
        Vector3 p = toScreen(x, y);
        click((int) p.x, (int) p.y);
    }

    /**
     * @return the window pixel (y from the top) that shows world point (x, y)
     */
    public static Vector3 toScreen(final float x, final float y)
    {
        return get(new Callable<Vector3>()
        {
            public Vector3 call()
            {
                // project gives pixels with y counted from the bottom; touch events count y from
                // the top, hence the flip. For example, with a 320-pixel-high window a projected y
                // of 100 becomes 220.
                Vector3 p = Level.mGameCam.project(new Vector3(x, y, 0));
                p.y = Gdx.graphics.getHeight() - p.y;
                return p;
            }
        });
    }

    /**
     * Click the middle of a HUD entity
     */
    public static void clickHud(Controls.HudEntity he)
    {
        // mRange is read with y from the bottom and flipped to y from the top. For example, a
        // range at (400, 10), 60 wide and 40 high, in a 320-pixel-high window is clicked at (430,
        // 290).
        click((int) (he.mRange.x + he.mRange.width / 2), Gdx.graphics.getHeight()
                - (int) (he.mRange.y + he.mRange.height / 2));
    }
}
