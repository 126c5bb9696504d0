package com.solmenex.scribbleBunny;

/*
 * ListenerManager.java - Holds the kinds of event that a Listener can handle.
 */
public class ListenerManager {

	// The kinds of event, as returned by Listener.type().
	public enum ListenerType {
	}
}
