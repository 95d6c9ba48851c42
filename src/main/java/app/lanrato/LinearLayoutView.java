/*
 * Exposes a layout container to script commands by keeping a ContainerWidget from the layout model
 * alongside the Android view. execute2 must run first, because every command that touches layout
 * depends on the widget it finds. Children can be counted, fetched as Android views, added from an
 * XML fragment, or removed either by index or by their ViewElement. Adding or removing a child can
 * trigger a relayout of the root.
 */
package app.lanrato;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import app.ui.core.NamedView;
import app.ui.layout.BaseWidget;
import app.ui.layout.ContainerWidget;
import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class LinearLayoutView extends ViewElement
{
    protected ContainerWidget layout;

    public LinearLayoutView()
    {
        super("LinearLayout");
    }

    public LinearLayoutView(String name)
    {
        super(name);
    }

    
    /**
     * The arguments are a view id, an XML fragment and a relayout flag. It returns true on success
     * and false when parsing or adding throws.
     */
    private Value addView(CommandArgs arguments)
    {
        Value val = null;
        
        int vid = arguments.getInt(0);
        String xml = arguments.getString(1);
        boolean relayout = arguments.getBoolean(2);
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The string is encoded with the platform default charset before it is parsed.
            Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            // Only the document's first child node is added, under the given id.
            Node node = document.getFirstChild();
            layout.addChild(vid, node);
            // With relayout false, the new child is not laid out until something else relays out
            // the root.
            if (relayout)
                this.activity.relayoutRoot();
            val = CommandArgs.ofBoolean(true);
        }
        catch (Exception excp)
        {
            excp.printStackTrace();
            val = CommandArgs.ofBoolean(false);
        }
        return val;
    }
    
    public Value dispatchCommand(String message, CommandArgs arguments)
    {
        Value val = null;
        if (message.equals("getChildCount"))
            val = CommandArgs.ofInt(layout.getChildCount());
        else if (message.equals("getChildAt"))
        {
            int cid = arguments.getInt(0);
            // An out-of-range index leaves val null instead of failing.
            if (cid >= 0 && cid < layout.getChildCount())
            {
                BaseWidget child = (BaseWidget)layout.getChild(cid);
                // The child widget's uid is used as the Android view id to find the live view.
                val = CommandArgs.ofObject(activity.findViewById(child.uid));
            }
        }
        else if (message.equals("addView"))
            val = addView(arguments);
        else if (message.equals("removeView"))
        {
            BaseWidget child = null;
            // When argument 0 has type 3, it is read as a ViewElement and its widget is looked up
            // by view id. Otherwise it is taken as a child index.
            if (arguments.getType(0) == 3)
            {
                ViewElement element = (ViewElement)arguments.getObject(0);
                // Passing this element itself removes nothing.
                if (element != this)
                {
                    NamedView enclosing = BaseRuntimeActivity.findEnclosingLayout(element.view);
                    child = activity.findElement(enclosing, element.view.getId());
                }
            }
            else
                child = (BaseWidget)layout.getChild(arguments.getInt(0));
            // When no child is found, nothing is removed and no relayout happens. removeView
            // returns null in every case.
            if (child != null)
            {
                layout.removeChild(child);
                activity.relayoutRoot();
            }
        }
        else
            val = super.dispatchCommand(message, arguments);
        return val;
    }
    
    public void execute2(CommandArgs arguments)
    {
        super.execute2(arguments);

        // link up view elements with layout widgets
        NamedView enclosing = BaseRuntimeActivity.findEnclosingLayout(this.view);
        // Every layout command relies on this lookup by the view's Android id within its enclosing
        // layout.
        layout = (ContainerWidget)activity.findElement(enclosing, view.getId());
    }

    public BaseCommand copy2()
    {
        // Returns a fresh instance with the default "LinearLayout" name, even when this instance
        // was built with another name.
        return new LinearLayoutView();
    }

    public Object clone()
    {
        return copy2();
    }
}
