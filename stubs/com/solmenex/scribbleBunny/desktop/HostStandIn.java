package com.solmenex.scribbleBunny.desktop;

import com.badlogic.gdx.Gdx;
import com.solmenex.scribbleBunny.IActivityRequestHandler;
import com.solmenex.scribbleBunny.MyLolGame;

import edu.ralnono.cse.lol.Controls;
import edu.ralnono.cse.lol.Level;

/*
 * HostStandIn.java - A STAND-IN for the phone host that the game asks for ads, purchases,
 * sharing and rating through IActivityRequestHandler. It is not that host: it only prints each
 * request. Purchase requests (4, 11, 12 and 16) answer unpaid, so nothing is ever granted; then,
 * as the host does when its purchase dialog closes, it takes the bank's wait image away and lets
 * the bank be tapped again.
 */
public class HostStandIn implements IActivityRequestHandler {

	@Override
	public void showAds(int click) {
		System.out.println("showAds(" + click + ")");
		if (click == 4 || click == 11 || click == 12 || click == 16) {
			System.out.println("purchase " + click + ": unpaid, nothing granted");
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					Level.sCurrent.mControls.remove(Controls.controlImage);
					MyLolGame.waitIsShowing = false;
				}
			});
		}
	}
}
