/*
 * Wraps an android.graphics.Path for script code. execute2 creates the path, either empty or
 * copied from another PathComponent, and the drawing commands append segments to it in call order.
 * run resets the contours but keeps the same Path object, and getPath hands out that live
 * instance.
 */
package app.lanrato;

import android.graphics.Path;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class PathComponent extends BaseCommand
{
	//
	//
	protected Path path;
	
	//
	//
	public PathComponent()
	{
		super("Path");
	}

	//
	// public value evaluator
	//
	@Override public final Value dispatchCommand(final String maName, final CommandArgs maParams)
	{
		// move to
		if (maName.equals("moveTo"))
		{
			// Too few arguments log a warning and leave the path unchanged, and extra arguments
			// are ignored. The same rule holds for lineTo, for quadTo with 4 and for cubicTo with
			// 6.
			if (maParams.size() < 2)
			{
				ImageUtils.logWarning(this, "moveTo", "Argument count is invalid");
				return null;
			}
			
			this.path.moveTo(maParams.getFloat(0), maParams.getFloat(1));
			return null;
		}
		
		// line to
		if (maName.equals("lineTo"))
		{
			if (maParams.size() < 2)
			{
				ImageUtils.logWarning(this, "lineTo", "Argument count is invalid");
				return null;
			}
	
			this.path.lineTo(maParams.getFloat(0), maParams.getFloat(1));
			return null;
		}
		
		//
		if (maName.equals("quadTo"))
		{
			if (maParams.size() < 4)
			{
				ImageUtils.logWarning(this, "quadTo", "Argument count is invalid");
				return null;
			}
			
			this.path.quadTo(maParams.getFloat(0), maParams.getFloat(1), maParams.getFloat(2), maParams.getFloat(3));
			return null;
		}
		
		//
		if (maName.equals("cubicTo"))
		{
			if (maParams.size() < 6)
			{
				ImageUtils.logWarning(this, "cubicTo", "Argument count is invalid");
				return null;
			}
			
			this.path.cubicTo(maParams.getFloat(0), maParams.getFloat(1), maParams.getFloat(2), maParams.getFloat(3), maParams.getFloat(4), maParams.getFloat(5));
			return null;
		}
		
		// reset
		if (maName.equals("reset"))
		{
			this.path.reset();
			return null;
		}
		
		//
		if (maName.equals("isEmpty"))
		{
			return CommandArgs.ofBoolean(this.path.isEmpty());
		}
		
		//
		// not be supported
		//
		return null;
	}
	
	@Override public final void run()
	{
		if (this.path != null)
		{
			// Resetting instead of clearing the field means holders of getPath still see a valid,
			// now empty, path.
			this.path.reset();
		}
	}
	
	@Override public final void execute2(final CommandArgs maParams)
	{		
		// copy an existing path if one is given
		if (maParams.hasIndex(0))
		{
			// Argument 0 must be a PathComponent. The Path copy constructor gives this component
			// its own contours, so later edits to either path don't show in the other.
			PathComponent refPath = (PathComponent)maParams.getObject(0);
			this.path = new Path(refPath.path);
		}
		else
		{
			this.path = new Path();
		}
	}
	
	//
	//
	public final Path getPath()
	{
		return this.path;
	}
	
	@Override public final BaseCommand copy2()
	{
		return new PathComponent();
	}
	
	@Override public final Object clone()
	{
		return new PathComponent();
	}
}
