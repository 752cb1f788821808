/*
 * Adds nothing to Listener besides one shared static INSTANCE.
 */
package app.backup;

public final class EmptyListener implements Listener
{
	public final static EmptyListener INSTANCE = new EmptyListener();
}
