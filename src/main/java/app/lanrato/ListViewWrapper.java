/*
 * Specializes AdapterViewBase for a ListView. It adds messages to fill the list with plain strings
 * and to read an item back as text. The background setters are overridden so the list's cache
 * color hint follows the background: the solid color itself, or transparent when an image is used.
 */
package app.lanrato;

import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class ListViewWrapper extends AdapterViewBase
{
    public ListViewWrapper()
    {
        super("ListView");
    }

    
    private Value getDataAtPos(CommandArgs arguments)
    {
        Value res = null;
        try
        {
            int position = arguments.getInt(0);
            ListView listView = (ListView) view;
            Object obj = listView.getItemAtPosition(position);
            // Any exception, such as toString on a null item or an out-of-range position, is
            // swallowed, and null is returned.
            res = CommandArgs.ofString(obj.toString());
        }
        catch (Exception excp)
        {
        }
        return res;
    }

    public Value dispatchCommand(String message, CommandArgs arguments)
    {
        Value val = null;
        if (message.equals("setData"))
        {
            if (arguments.hasIndex(0))
            {
                String[] values = arguments.getStringArray(0);
                if (values != null)
                {
                    // Each call replaces the adapter with a new ArrayAdapter that shows each
                    // string in the platform's one-line list item layout. A missing or null array
                    // keeps the current adapter. setData always returns null.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                        android.R.layout.simple_list_item_1, values);
                    ((ListView) view).setAdapter(adapter);
                }
            }
        }
        else if (message.equals("getDataAtPos"))
            val = getDataAtPos(arguments);
        else
            val = super.dispatchCommand(message, arguments);
        return val;
    }

    public final Value setBackgroundColor(CommandArgs arguments)
    {
        // The cache hint is set to the same solid color, and the superclass still sets the
        // background itself.
        int color = arguments.getInt(0);
        ((ListView)view).setCacheColorHint(color);
        return super.setBackgroundColor(arguments);
    }
    
    @Override
    public final Value setBackgroundImage(CommandArgs arguments)
    {
        ((ListView)view).setCacheColorHint(Color.TRANSPARENT);
        return super.setBackgroundImage(arguments);
    }
    
    @Override
    public final Value setBackgroundStateImages(CommandArgs arguments)
    {
        ((ListView)view).setCacheColorHint(Color.TRANSPARENT);
        return super.setBackgroundStateImages(arguments);
    }
    
    public final BaseCommand copy2()
    {
        return new ListViewWrapper();
    }
    
    public final Object clone()
    {
        // Returns a new, empty wrapper rather than a copy of this one's state.
        return new ListViewWrapper();
    }
}
