/*
 * Declares the settings a game supplies: screen size, level and help-scene counts, switches for
 * vibration, unlocking and debug outlines, the Preferences name, the default font and colour, win
 * and lose text, and the title.
 */
package edu.ralnono.cse.lol;

/**
 * The settings that a game hands to Lol through lolConfig().
 */
public interface LolConfiguration
{
    int getScreenWidth();

    int getScreenHeight();

    int getNumLevels();

    int getNumHelpScenes();

    boolean getVibration();

    boolean getUnlockMode();

    boolean showDebugBoxes();

    /**
     * The name of the Preferences that hold the saved scores and unlocks
     */
    String getStorageKey();

    String getDefaultFontFace();

    int getDefaultFontSize();

    /**
     * The red, green and blue values here are on a 0 to 255 scale; PostScene divides each by 255.
     */
    int getDefaultFontRed();

    int getDefaultFontGreen();

    int getDefaultFontBlue();

    String getDefaultWinText();

    String getDefaultLoseText();

    String getGameTitle();
}
