package com.solmenex.scribbleBunny;

import edu.ralnono.cse.lol.ChooserConfiguration;

/*
 * ChooserConfig.java - The level chooser's configuration; the game uses its own rider choice
 * (level -1), so there is nothing to set here.
 */
public class ChooserConfig implements ChooserConfiguration {
}
