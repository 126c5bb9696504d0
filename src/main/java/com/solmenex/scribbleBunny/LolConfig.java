/*
 * Supplies fixed game settings to the engine through the LolConfiguration interface. Every getter
 * returns a constant except the win text, which depends on the current level.
 */
package com.solmenex.scribbleBunny;

import edu.ralnono.cse.lol.LolConfiguration;

/*
 * LolConfig.java - Various game configuration parameters that are required by Lol.
 * 
 */
public class LolConfig implements LolConfiguration {

	@Override
	public int getScreenWidth() {
		return 480;
	}

	@Override
	public int getScreenHeight() {
		return 320;
	}

	@Override
	public int getNumLevels() {
		return 1000;
	}
	
	@Override
	public int getNumHelpScenes() {
		return 10;
	}

	@Override
	public boolean getVibration() {
		return false;
	}
	
	@Override
	public boolean getUnlockMode() {
		return false;
	}	
	
	@Override
	public boolean showDebugBoxes() {
		return false;
	}

	@Override
	public String getStorageKey() {
		return "com.solmenex.scribbleBunny.prefs";
	}

	@Override
	public String getDefaultFontFace() {
		
		return "Halogen.ttf";
	}

	@Override
	public int getDefaultFontSize() {
		return 35;
	}
	
	@Override
	public int getDefaultFontRed() {
		return 0;
	}
	
	@Override
	public int getDefaultFontGreen() {
		return 0;
	}
	
	@Override
	public int getDefaultFontBlue() {
		return 0;
	}

	@Override
	public String getDefaultWinText() {
		// Reads the static MyLolGame.levelNum each time it is called. Level 100 gets the two-line
		// champion message, and every other level gets the ordinary win text.
		return (MyLolGame.levelNum != 100) ? "YOU MADE IT!" : "YOU'RE THE\n CHAMPION!";
	}

	@Override
	public String getDefaultLoseText() {
		return "WRECKED!";
	}
	
	@Override
	public String getGameTitle() {
		return "Scribble Bunny";
	}
}
