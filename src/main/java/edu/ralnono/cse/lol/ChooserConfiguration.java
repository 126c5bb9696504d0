package edu.ralnono.cse.lol;

/**
 * The level chooser's settings, handed to Lol through chooserConfig(). The game's chooser has
 * none of its own.
 */
public interface ChooserConfiguration
{
}
