/*
 * Starts the game on the desktop. main sets MyLolGame.isAndroid from the first argument and then
 * calls start. start reads the window size and title from a new LolConfig and opens an LWJGL
 * window running a MyLolGame built with the given handler. The flag is set before start, so the
 * game is built with it already known.
 */
package com.solmenex.scribbleBunny.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.solmenex.scribbleBunny.IActivityRequestHandler;
import com.solmenex.scribbleBunny.LolConfig;
import com.solmenex.scribbleBunny.MyLolGame;

/*
 * DesktopLauncher.java - Starts the game in a desktop window, with the host's requests handled
 * by HostStandIn.
 */
public class DesktopLauncher {

	// The desktop layout, unless the first argument is "android": then the phone's layout.
	public static void main(String[] args) {
		// The length check comes first, so with no arguments the flag stays false instead of
		// throwing.
		MyLolGame.isAndroid = args.length > 0 && args[0].equals("android");
		start(new HostStandIn());
	}

	// Opens the game's window, running MyLolGame with the given host request handler.
	public static LwjglApplication start(IActivityRequestHandler handler) {
		LolConfig lolConfig = new LolConfig();
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = lolConfig.getScreenWidth();
		config.height = lolConfig.getScreenHeight();
		config.title = lolConfig.getGameTitle();
		return new LwjglApplication(new MyLolGame(handler), config);
	}
}
