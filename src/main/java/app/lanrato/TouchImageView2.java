/*
 * An ImageViewCommand registered under the name TouchImageView; copies are fresh instances.
 */
package app.lanrato;

import mww.cade.runtime.BaseCommand;

public final class TouchImageView2 extends ImageViewCommand
{
	public TouchImageView2()
	{
		super("TouchImageView");
	}

	public BaseCommand copy2()
	{
		return new TouchImageView2();
	}
	
	public Object clone()
	{
		return new TouchImageView2();
	}
}
