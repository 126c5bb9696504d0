/*
 * Gives game code random whole numbers from one Random, made once when the class loads.
 */
package edu.ralnono.cse.lol;

import java.util.Random;

/**
 * Small helpers for game code
 */
public class Util
{
    private static final Random sGenerator = new Random();

    /**
     * @param max the number of possible results
     * @return a random whole number from 0 to max - 1
     */
    public static int getRandom(int max)
    {
        // nextInt throws IllegalArgumentException when max is zero or less.
        return sGenerator.nextInt(max);
    }
}
