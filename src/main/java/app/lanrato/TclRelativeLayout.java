/*
 * Script element for a relative layout that works on the layout's widget tree. The tree is found
 * in execute2 by looking up this view's id in its enclosing layout, so execute2 must run before
 * any command here. Commands count and fetch children, add a child parsed from XML and remove a
 * child given as an element or an index. Other commands go to the base view element.
 */
package app.lanrato;

import android.view.View;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

import org.w3c.dom.Node;

import app.ui.layout.BaseWidget;
import app.ui.layout.ContainerWidget;
import app.ui.core.NamedView;

public final class TclRelativeLayout extends ViewElement {

	protected ContainerWidget layout;

	public TclRelativeLayout () {
		super ("RelativeLayout");
	}

	private Value addView (CommandArgs args) {
		Value retVal = null;
		// Arguments are the insert index, the XML text and whether to relayout the root. The first
		// child node of the parsed document is inserted at that index.
		int index = args.getInt (0);
		String xml = args.getString (1);
		boolean update = args.getBoolean (2);
		try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
            try {
                // refuse DOCTYPE declarations so no external entities get resolved
                factory.setFeature ("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (ParserConfigurationException pce) { }
            DocumentBuilder builder = factory.newDocumentBuilder ();
            ByteArrayInputStream is = new ByteArrayInputStream (xml.getBytes ());
            org.w3c.dom.Document document = builder.parse (is);
            Node element = document.getFirstChild ();
			layout.addChild (index, element);
			if (update)
				activity.relayoutRoot ();
			retVal = CommandArgs.ofBoolean (true);
		}
		catch (Exception se)
		{
			// Any parse or insertion failure is printed and answered with false, so nothing is
			// thrown to the script.
			se.printStackTrace ();
			retVal = CommandArgs.ofBoolean (false);
		}
		return retVal;
	}

	@Override
	public final Value dispatchCommand (String command, CommandArgs args) {
		Value result = null;

		if (command.equals ("getChildCount"))
			result = CommandArgs.ofInt (layout.getChildCount ());
		else if (command.equals ("getChildAt")) {
			int index = args.getInt (0);
			// Out-of-range indexes return null.
			if (index >= 0 && index < layout.getChildCount ()) {
				BaseWidget child = (BaseWidget) layout.getChild (index);
				// The child widget's uid serves as the Android view id for fetching the live View,
				// which is returned as an object.
				View v = activity.findViewById (child.uid);
				result = CommandArgs.ofObject (v);
			}
		}
		else if (command.equals ("addView"))
			result = addView (args);
		else if (command.equals ("removeView")) {
			BaseWidget child = null;
			// argument type 3 is an element handle
			if (args.getType (0) == 3) {
				ViewElement element = (ViewElement) args.getObject (0);
				// Passing this element itself removes nothing.
				if (element != this) {
		            NamedView enclosing = BaseRuntimeActivity.findEnclosingLayout (element.view);
		            child = activity.findElement (enclosing, element.view.getId ());
				}
			}
			else 
				child = (BaseWidget) layout.getChild (args.getInt (0));
			// The root is relayouted only when a child was actually found and removed.
			if (child != null) {
				layout.removeChild (child);
				activity.relayoutRoot ();
			}
		}
		else
			result = super.dispatchCommand (command, args);

		return result;
	}

	@Override
	public final void execute2 (CommandArgs args) {
		super.execute2 (args);
        NamedView enclosing = BaseRuntimeActivity.findEnclosingLayout (this.view);
		// Every command above reads layout, which is set only here.
		layout = (ContainerWidget) activity.findElement (enclosing, this.view.getId ());
	}

	@Override
	public final BaseCommand copy2 () {
		return new TclRelativeLayout ();
	}

	@Override
	public final Object clone () {
		return new TclRelativeLayout ();
	}

}
