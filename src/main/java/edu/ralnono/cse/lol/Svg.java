/*
 * Holds the largest x and y reached, as static values that all code shares.
 */
package edu.ralnono.cse.lol;

/**
 * The extent of the last drawn SVG line set. Game code resets these when a level starts.
 */
public class Svg
{
    public static float maxX;

    public static float maxY;
}
