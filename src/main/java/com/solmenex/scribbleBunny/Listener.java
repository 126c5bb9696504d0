package com.solmenex.scribbleBunny;

/*
 * Listener.java - Interface for an event listener to implement. A listener is
 * 		associated with a ListenerType through its type() method.
 * 
 */
public interface Listener {
	
	// Defines the call() method that must be implemented by all Listeners.
	public void call();
	
	// Defines the type() method, which tells which kind of event the listener handles.
	public ListenerManager.ListenerType type();
}
