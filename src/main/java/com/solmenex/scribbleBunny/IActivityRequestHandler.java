/*
 * Declares one callback, showAds, which takes an int, for a host to implement.
 */
package com.solmenex.scribbleBunny;

public interface IActivityRequestHandler {
	
	public void showAds(int click);
}
