/*
 * Text commands for a TextView bound by ViewElement. Commands that change the text or its size ask
 * the activity to remeasure the view, so the layout follows the new content. Unknown commands fall
 * through to ViewElement.
 */
package app.lanrato;

import android.text.util.Linkify;
import android.widget.TextView;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public class TextElement extends ViewElement
{
	public TextElement()
	{
		this("Text");
	}
	public TextElement(String type) {
		super(type);
	}

	/**
	 * Returns the current text as a string; the "getText" command answers with it.
	 */
	public Value getText()
	{
		return CommandArgs.ofString(((TextView)view).getText().toString());
	}

	/**
	 * Any failure, including a missing argument, is caught and printed, and the command still
	 * answers null.
	 */
	public Value setText(CommandArgs args)
	{
		try {
			String str = args.getString(0);
			((TextView)view).setText(str);
			activity.remeasureView(view);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * The integer goes to TextView.setTextSize(float), which reads it in scaled pixels; failures
	 * are silently ignored.
	 */
	private Value setTextSize(CommandArgs args)
	{
		try {
			int size = args.getInt(0);
			((TextView)view).setTextSize(size);
			activity.remeasureView(view);
		} catch (Exception ex) {
			// do nothing
		}
		return null;
	}

	public Value dispatchCommand(String command, CommandArgs args)
	{
		Value value = null;

		if (command.equals("getText"))
			value = getText();
		else if (command.equals("setText"))
			value = setText(args);
		else if (command.equals("setTextColor")) {
			// Alpha is always forced to opaque: both 0x336699 and 0x80336699 become 0xff336699.
			int color = args.getInt(0) | 0xff000000;
			((TextView)view).setTextColor(color);
		}
		else if (command.equals("setTextSize"))
			value = setTextSize(args);
		else if (command.equals("getTextLength")) {
			int textLength = ((TextView)view).length();
			value = CommandArgs.ofInt(textLength);
		}
		else if (command.equals("setLinksEnabled")) {
			// Only web URLs are turned into links; a mask of 0 turns linking off.
			if (args.getBoolean(0)) {
				((TextView)view).setAutoLinkMask(Linkify.WEB_URLS);
			}
			else {
				((TextView)view).setAutoLinkMask(0);
			}
		}
		else
			value = super.dispatchCommand(command, args);
        
        return value;
	}

	public BaseCommand copy2() {
		return new TextElement();
	}

	public Object clone() {
		return copy2();
	}
}
