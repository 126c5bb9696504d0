/*
 * Defines the game's lifecycle and its hooks into the game built on it. The framework calls
 * create, which records the running game in sGame, reads both configurations, has the game name
 * its resources, and then shows a Splash screen that the game configures. doPlayLevel and
 * doHelpLevel swap the screen to a level or help scene that the game's configure methods build.
 * The abstract on* methods are the callbacks that sprites, Score and the HUD call, always passing
 * mCurrLevelNum as the level.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

/**
 * The base of a game: it starts the splash screen, switches between levels and help scenes, and
 * declares the callbacks that the framework calls when a level's events happen.
 */
public abstract class Lol extends Game
{
    /**
     * The running game
     */
    public static Lol sGame;

    /**
     * The game's settings
     */
    public LolConfiguration mConfig;

    /**
     * The level chooser's settings
     */
    public ChooserConfiguration mChooserConfig;

    /**
     * The number of the level being played
     */
    public int mCurrLevelNum;

    @Override
    public void create()
    {
        // sGame is set first because every later step, and all the sprite and Score code, reaches
        // the game and its settings through this static.
        sGame = this;
        mConfig = lolConfig();
        mChooserConfig = chooserConfig();
        // The configurations are read before nameResources, so resource loading can already use
        // the settings, for example through Score's storage key.
        nameResources();
        setScreen(new Splash());
        // The Splash is already the screen when configureSplash runs, so the game configures the
        // screen that is showing.
        configureSplash();
    }

    /**
     * Build level which and show it
     */
    public void doPlayLevel(int which)
    {
        // The number is stored before building so that callbacks fired while the level is built,
        // and Score's level-complete call, report the right level.
        mCurrLevelNum = which;
        configureLevel(which);
        // Shows whatever Level.sCurrent holds after configureLevel, so the level that
        // configureLevel builds is the one put on screen.
        setScreen(Level.sCurrent);
    }

    /**
     * Show help scene which
     */
    public void doHelpLevel(int which)
    {
        // The HelpLevel becomes the screen before configureHelpScene fills it, the same order that
        // create uses for the splash.
        setScreen(new HelpLevel());
        configureHelpScene(which);
    }

    public void doQuit()
    {
        Gdx.app.exit();
    }

    public abstract void nameResources();

    public abstract void configureSplash();

    public abstract void configureLevel(int whichLevel);

    public abstract void configureHelpScene(int whichScene);

    public abstract LolConfiguration lolConfig();

    public abstract ChooserConfiguration chooserConfig();

    /**
     * A sprite with a touch trigger was touched
     */
    public abstract void onTouchTrigger(int id, int whichLevel, PhysicsSprite entity);

    /**
     * A trigger control of the HUD was pressed
     */
    public abstract void onControlPressTrigger(int id, int whichLevel);

    /**
     * A timer of Level.setTimerTrigger ran out
     */
    public abstract void onTimerTrigger(int id, int whichLevel);

    /**
     * A timer of Level.setEnemyTimerTrigger ran out while its enemy was still in the level
     */
    public abstract void onEnemyTimerTrigger(int id, int whichLevel, Enemy enemy);

    public abstract void onEnemyDefeatTrigger(int id, int whichLevel, Enemy enemy);

    public abstract void onHeroCollideTrigger(int id, int whichLevel, Obstacle obstacle, Hero hero);

    public abstract void onEnemyCollideTrigger(int id, int whichLevel, Obstacle obstacle, Enemy enemy);

    public abstract void onProjectileCollideTrigger(int id, int whichLevel, Obstacle obstacle, Projectile projectile);

    public abstract void onStrengthChangeTrigger(int whichLevel, Hero h);

    public abstract void levelCompleteTrigger(int whichLevel, boolean win);
}
