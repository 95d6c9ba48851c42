/*
 * Wraps an Android AdapterView as a scriptable view element. dispatchCommand sends three messages
 * to the custom-view methods and passes every other message to ViewElement. execute2 must run
 * first, because it caches the view as adapterView when the view is an AdapterView. Changes to the
 * adapter are handed to RefreshThread or CustomViewThread, and those threads post the actual
 * notifyDataSetChanged or setAdapter call to the UI thread.
 */
package app.lanrato;

import android.widget.AdapterView;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public abstract class AdapterViewBase extends ViewElement
{
    protected AdapterView adapterView;

    public AdapterViewBase(String name)
    {
        super(name);
    }
    
    
    public Value dispatchCommand(String message, CommandArgs arguments)
    {
        Value res = null;
        // Unknown messages fall through to ViewElement's dispatch, and subclasses such as
        // ListViewWrapper chain to this method the same way.
        if (message.equals("setCustomView"))
            res = applyCustomView(arguments);
        else if (message.equals("updateCustomView"))
            res = refreshCustomView(arguments);
        else if (message.equals("getViewAtPos"))
            res = getViewAtPos(arguments);
        else
            res = super.dispatchCommand(message, arguments);
        return res;
    }

    public void execute2(CommandArgs arguments)
    {
        super.execute2(arguments);
        // adapterView stays null when the view is not an AdapterView, and then the custom-view
        // commands start no thread.
        if (this.view instanceof AdapterView)
            this.adapterView = (AdapterView)this.view;
    }

    abstract public BaseCommand copy2();

    public Object clone()
    {
        return copy2();
    }

    public Value getViewAtPos(CommandArgs arguments)
    {
        Value ret = null;
        try
        {
            if (adapterView != null)
            {
                // Only visible rows exist as children, so the absolute position is shifted to a
                // child index: with first visible position 10, position 12 maps to child 2.
                int pos = arguments.getInt(0) - adapterView.getFirstVisiblePosition();
                // An off-screen position yields a value wrapping null. Plain null is returned only
                // when adapterView is unset or reading the argument throws.
                if (pos < 0 || pos >= adapterView.getChildCount())
                {
                    ret = CommandArgs.ofObject(null);
                }
                else
                    ret = CommandArgs.ofObject(adapterView.getChildAt(pos));
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    public Value refreshCustomView(CommandArgs arguments)
    {
        // Returns null whether or not a refresh is started.
        if (adapterView != null)
            (new RefreshThread(this)).start();
        return null;
    }

    public Value applyCustomView(CommandArgs arguments)
    {
        // Argument 0 must be a CadeListAdapter. The adapter is told the view even when the view is
        // not an AdapterView, but it is installed only when adapterView is set. The method returns
        // null in every case.
        CadeListAdapter adapter = (CadeListAdapter)arguments.getObject(0);
        Value ret = null;
        if (adapter == null)
            ImageUtils.logError(this, "setCustomView", "CustomView wasn't provided");
        else
        {
            adapter.setView(this.view);
            if (adapterView != null)
                (new CustomViewThread(this, adapter)).start();
        }
        return ret;
    }
}
