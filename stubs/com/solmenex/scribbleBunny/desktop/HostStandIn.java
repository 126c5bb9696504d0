package com.solmenex.scribbleBunny.desktop;

import com.solmenex.scribbleBunny.IActivityRequestHandler;

/*
 * HostStandIn.java - A STAND-IN for the phone host that the game asks for ads, purchases,
 * sharing and rating through IActivityRequestHandler. It is not that host: it only prints each
 * request. Purchase requests (4, 11, 12 and 16) answer unpaid, so nothing is ever granted.
 */
public class HostStandIn implements IActivityRequestHandler {

	@Override
	public void showAds(int click) {
		System.out.println("showAds(" + click + ")");
		if (click == 4 || click == 11 || click == 12 || click == 16) {
			System.out.println("purchase " + click + ": unpaid, nothing granted");
		}
	}
}
