/*
 * Drives a PagerView element from script. setPageCount stores the number of pages on the view, and
 * setCustomView attaches a PageAdapter that asks the given callback for each page. Other commands
 * go to ViewElement.
 */
package app.lanrato;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.PagerView;

public final class PageViewComponent extends ViewElement
{
	//
	//
	public PageViewComponent()
	{
		super("PageView");
	}

	// attaches a page adapter driven by the given callback
	private Value setCustomView(final CommandArgs maParams)
	{
		if (maParams.isEmpty() == false)
		{
			try
			{
				final NativeBridge callback = (NativeBridge)maParams.getObject(0);
				
				final int pageCount = ((PagerView)this.view).getPageCount();
				// The count is read at this point, so setPageCount must come before setCustomView
				// for this to apply. For 8 pages the limit becomes 4, while 3 or fewer keep the
				// pager default.
				if (pageCount > 3)
				{
					final int offScreenPages = pageCount / 2;
					((PagerView)this.view).setOffscreenPageLimit(offScreenPages);
				}
				
				final PageAdapter adapter = new PageAdapter(this.activity, ((PagerView)this.view), callback);
				((PagerView)this.view).setAdapter(adapter);
			}
			
			catch (Exception except)
			{
				// A failed cast or any other exception is printed, and the view keeps its previous
				// adapter.
				except.printStackTrace();
			}
		}
		
		return null;
	}

	//
	// public value evaluator
	//
	@Override public final Value dispatchCommand(final String maName, final CommandArgs maParams)
	{
		// invoke by CALLMETHOD command only
		//
		// for example
		//   setPageCount,      (pageCount) 
		//   setCustomView,     (FunctionReference)
		
		// set page count
		if (maName.equals("setPageCount"))
		{
			final int pageCount = maParams.getInt(0);
			// Zero is accepted; only a negative count is logged and ignored.
			if (pageCount < 0)
			{
				ImageUtils.logError(this, "setPageCount", "Argument is invalid");
				return null;
			}
			
			((PagerView)this.view).setPageCount(pageCount);
			return null;
		}
		
		// set custom view
		if (maName.equals("setCustomView"))
		{
			return setCustomView(maParams);
		}
		
		// show (not necessary)
		if (maName.equals("show"))
		{
			return null;
		}
		
		//
		// not be supported
		//
		return super.dispatchCommand(maName, maParams);
	}

	@Override
	public final BaseCommand copy2()
	{
		return new PageViewComponent();
	}
	
	@Override
	public final Object clone()
	{
		return new PageViewComponent();
	}
}
