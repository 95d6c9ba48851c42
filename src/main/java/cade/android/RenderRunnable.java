/*
 * Calls relayoutRoot on the activity held by its owning UiPostRunnable.
 */
package cade.android;

final class RenderRunnable implements Runnable {
	final UiPostRunnable owner;
	
	RenderRunnable(UiPostRunnable owner)
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		owner.activity.relayoutRoot();
	}
}
