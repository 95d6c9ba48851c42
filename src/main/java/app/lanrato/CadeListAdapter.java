/*
 * Feeds an Android list, grid, gallery or autocomplete view with item views. Each is a page built
 * by the activity, named per position by a Native call carrying the activity's and this adapter's
 * hash codes. setView must run before getView, because it records the host kind that getView
 * switches on to pick layout params. getView either builds a page or reuses a recycled view whose
 * tag holds the hash of the same page name. It then sends the view and position with "setLine",
 * wires a click listener and selector background, and sizes the view to the parent.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import mww.cade.Native;
import cade.android.BaseRuntimeActivity;
import cade.android.CommandHandler;
import ui.layout.CadeLayout;
import mww.cade.runtime.CommandArgs;
import app.ui.core.Bounds;
import app.ui.core.KeyVerifier;
import app.ui.core.NamedView;

public final class CadeListAdapter extends BaseAdapter implements Filterable, CommandHandler
{
     
    protected BaseRuntimeActivity activity;
    public View view = null;
    /**
     * One instance is shared by list, grid and autocomplete pages; for list and autocomplete,
     * getView sets its width to the parent's width just before each page is created.
     */
    AbsListView.LayoutParams layoutParams;
    /**
     * Set only by setView and null before it; getView switches on it.
     */
    ViewKind viewKind; 

    public CadeListAdapter(BaseRuntimeActivity a)
    {
        activity = a;
        layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final int getCount()
    {
        // Sends the command name "getCount" with an empty argument array, and the returned int is
        // used as the row count.
        return Native.b(activity.hashCode(), hashCode(), "getCount", new Object[0]);
    }

    @Override
    public final Object getItem(int position)
    {
        // Rows hold no data of their own here: the position, boxed as an Integer, is both the item
        // and the id.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public final Value dispatchCommand(String fn, CommandArgs args)
    {
        Value val = null;
    	
    	// Only "getChildView" is handled; any other name returns null.
    	if (fn.equals("getChildView"))
        {
            val = findChildView(args);
        }
        
    	return val;
    }
    
    /**
     * Expects argument 0 to be the parent View and argument 1 a view name; returns null when the
     * id resolves to 0 or the lookup throws.
     */
    private Value findChildView(CommandArgs args)
    {
        Value value = null;
        View parent =(View)args.getObject(0);
        String name = args.getString(1);
        int id;
        
        try
        {
        	id = activity.getIdByName(parent, name);
            if(id != 0)
            {
            	value = CommandArgs.ofObject(parent.findViewById(id));
            }
        }
        catch(Exception e)
        {
        	// a failed lookup leaves the result empty
        }
	    return value;
	}

    public final void setView(View view)
    {
        this.view = view;
        // Checked in this order; any other view, null included, is treated as autocomplete.
        if (view instanceof ListView)
            viewKind = ViewKind.list;
        else if (view instanceof GridView)
            viewKind = ViewKind.grid;
        else if (view instanceof Gallery)
            viewKind = ViewKind.gallery;
        else
            viewKind = ViewKind.autocomplete;
    }
    
    @Override
    public final View getView(final int position, View current, ViewGroup parent)
    {
        Drawable d = null;
        NamedView namedView;
        // Its String hashCode is the value that recycled views carry in their tag.
        String typeName = Native.a(activity.hashCode(), hashCode(), "getViewName", new Object[] { Integer.valueOf(position) });

        // reuse the recycled view when it was built for the same page name
        if(current!=null && typeName.hashCode()==((Integer)current.getTag()).intValue())
        {
        	namedView = ((CadeLayout)current).getAdapter();
        }
        else
        {
	        switch (viewKind)
	        {
	            case list :
	            case autocomplete :
		            // List and autocomplete items stretch to the parent width; grid items keep
		            // WRAP_CONTENT both ways.
		            layoutParams.width =  parent.getWidth();
		            namedView = activity.createPage(typeName, layoutParams);
		            break;
		        case grid:
		            namedView = activity.createPage(typeName, layoutParams);
		            break;
		        case gallery:
		            // Gallery children take Gallery.LayoutParams, so a fresh object is made for
		            // each item instead of the shared field.
		            Gallery.LayoutParams galleryLayoutParams =  new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT);
		            namedView = activity.createPage(typeName, galleryLayoutParams);
		            break;
		        default:
		            namedView = null;
		            break;
	        }
	        View listItem = (View)namedView.getTag();
	        // Example: a page named "row" gets the tag "row".hashCode(), so a later call for "row"
	        // can reuse it.
	        listItem.setTag(Integer.valueOf(typeName.hashCode()));
	        current = listItem;
        }
        // Runs for fresh and reused views alike, so a recycled view is refilled for its new
        // position.
        Native.a(activity.hashCode(), hashCode(), "setLine", new Object[] {current, Integer.valueOf(position) });
        if(parent instanceof AbsListView)
        {
           current.setOnClickListener(new ClickListener(parent, activity, position));
           // Only views without their own background get one; newDrawable gives each item its own
           // copy of the selector.
           if(current.getBackground()==null)
        	   d=((AbsListView)parent).getSelector().getConstantState().newDrawable();
           if(d!=null)
        	   current.setBackgroundDrawable(d);
        }

        Bounds b = new Bounds();
        {
        	b.left=0;
            b.top = 0;
         }
        {
        	b.width=parent.getWidth();
            b.height = parent.getHeight();
        }
        // The parent's width and height are passed straight to both layout and measure.
        current.layout (0,0,b.width,b.height);
        current.measure (b.width, b.height);
		 KeyVerifier.attachNode (
				 namedView, b);

        return current;
    }

    @Override
    public final Filter getFilter()
    {
        return null;
    }
}
