/*
 * Plays back a timed sequence of frames. The constructor sizes the arrays, and to() fills them one
 * step at a time. frameAt then maps elapsed milliseconds to a region of the image that Media holds
 * under mImgName.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A sequence of frames of an animatable image, each shown for a number of milliseconds
 */
public class Animation
{
    final String mImgName;

    final int[] mFrames;

    final long[] mDurations;

    final boolean mRepeat;

    /**
     * Steps filled so far; calling to() more times than the frame count given to the constructor
     * overruns the arrays.
     */
    int mCount;

    /**
     * @param imgName The animatable image (see Media.registerAnimatableImage)
     * @param frames  How many steps the animation has
     * @param repeat  Whether it starts again after the last step
     */
    public Animation(String imgName, int frames, boolean repeat)
    {
        mImgName = imgName;
        mFrames = new int[frames];
        mDurations = new long[frames];
        mRepeat = repeat;
    }

    /**
     * Add the next step: show frame for millis milliseconds
     */
    public Animation to(int frame, long millis)
    {
        mFrames[mCount] = frame;
        mDurations[mCount] = millis;
        mCount++;
        return this;
    }

    /**
     * @return the frame to show after the animation has run for millis, or null once an animation
     * that does not repeat is over
     */
    TextureRegion frameAt(long millis)
    {
        TextureRegion[] images = Media.getImage(mImgName);
        long total = 0;
        for (int i = 0; i < mCount; i++)
            total += mDurations[i];
        // A missing image or steps that add up to zero milliseconds yield null, just as a one-shot
        // animation does once it is over.
        if (images == null || total == 0 || (!mRepeat && millis >= total))
            return null;
        // Example: five steps of 100 ms that repeat give a total of 500, so 1230 ms becomes 230.
        // The loop takes off 100 twice and stops at step 2 with 30 left.
        millis %= total;
        int i = 0;
        while (millis >= mDurations[i])
            millis -= mDurations[i++];
        return images[mFrames[i]];
    }
}
