/*
 * A script element backed by an EditText, adding text-entry commands on top of TextElement: length
 * limit, keyboard input type, hint, focus, soft keyboard, selection and a bordered background
 * colour. dispatchCommand matches the command name and hands any unknown name to the superclass.
 * setText, setEnableFlag and setBackgroundColor override the inherited handlers, so that the
 * caret, focusability and state-dependent border follow each change.
 */
package app.lanrato;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

/**
 * Native EditText element
 */
public class EditElement extends TextElement {

	public EditElement(String type) {
		super(type);
	}

	public EditElement() {
		this("Edit");
	}

	@Override
	public Value dispatchCommand(String name, CommandArgs arguments) {
		Value result = null;
		if (name.equals("setMaxLength")) {
			// Replaces every existing input filter with a single length filter, so any filters set
			// earlier on the field are dropped.
			int maxLength = arguments.getInt(0);
			((EditText) view).setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		} else if (name.equals("setInputType")) {
			String value = arguments.getString(0);
			if (TextUtils.isEmpty(value)) {
				ImageUtils.logError(this, "setInputType", "InputType string is empty");
			} else {
				// Each known name sets its own class. Any other string maps to 0 and leaves the
				// current input type untouched.
				int inputType = InputType.TYPE_CLASS_NUMBER;
				if (value.equals("numeric")) {
					inputType = InputType.TYPE_CLASS_NUMBER;
				} else if (value.equals("phone")) {
					inputType = InputType.TYPE_CLASS_PHONE;
				} else if (value.equals("text")) {
					inputType = InputType.TYPE_CLASS_TEXT;
				} else if (value.equals("email")) {
					inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT;
				} else if (value.equals("uri")) {
					inputType = InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT;
				} else {
					inputType = 0;
				}
				if (inputType != 0) {
					((EditText) view).setInputType(inputType);
				}
			}
		} else if (name.equals("setHint")) {
			if (!arguments.hasIndex(0)) {
				ImageUtils.logWarning(this, "setHint", "invalid parameter");
			} else {
				String text = arguments.getString(0);
				if (text != null) {
					((EditText) view).setHint(Html.fromHtml("<small><small>" + text + "</small></small>"));
				}
			}
		} else if (name.equals("requestFocus")) {
			result = CommandArgs.ofBoolean( view.requestFocus() );
		} else if (name.equals("hasFocus")) {
			result = CommandArgs.ofBoolean( view.hasFocus() );
		} else if (name.equals("forceImeShow")) {
			InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden first and then toggled, so the toggle starts from a hidden
			// keyboard. The visible flag is set whatever the outcome.
			im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			im.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.SHOW_IMPLICIT);
			activity.softInputVisible = true;
		} else if (name.equals("setBackgroundColor")) {
			setBackgroundColor(arguments);
		} else if (name.equals("setSelection")) {
			int start = arguments.getInt(0);
			int stop = arguments.getInt(1);
			// Reversed ranges are ignored rather than swapped.
			if (start <= stop) {
				EditText et = (EditText) view;
				Editable t = et.getText();
				Selection.setSelection(t, start, stop);
			}
		} else {
			result = super.dispatchCommand(name, arguments);
		}
		return result;
	}

	@Override
	public Value setText(CommandArgs arguments) {
		try {
			String text = arguments.getString(0);
			((TextView) view).setText(text);
			// The caret moves to the end of the text the field kept (a length filter may cut it).
			// Any failure is printed and ignored.
			Selection.setSelection(((EditText) view).getText(), ((EditText) view).length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public BaseCommand copy2() {
		return new EditElement();
	}

	@Override
	public final Value setEnableFlag(CommandArgs parameter) {
		// Beyond the inherited handling, a disabled field also stops taking taps and focus, so the
		// keyboard cannot open for it.
		super.setEnableFlag(parameter);
		boolean val = parameter.getBoolean(0);
		view.setClickable(val);
		view.setFocusable(val);
		return null;
	}

	@Override
	public Object clone() {
		// Returns a fresh element of type Edit, without this one's view.
		return copy2();
	}

	@Override
	public final Value setBackgroundColor(CommandArgs parameter) {
		// Alpha is forced opaque: 0x336699 and 0x80336699 both become 0xff336699.
		final int color = 0xff000000 | parameter.getInt(0);
		View v = view;
		Context context = v.getContext();

		int[] colors = new int[2];
		colors[0] = color;
		colors[1] = color;
		// Equal start and end colours make the gradient a solid fill.
		GradientDrawable defaultGD = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		defaultGD.setShape(GradientDrawable.RECTANGLE);
		defaultGD.setCornerRadius(1f);
		// The returned width is truncated to whole pixels for the stroke.
		float strokeWidth = ImageUtils.dpToPx(context, 1);
		defaultGD.setStroke((int) strokeWidth, Color.rgb(0x12, 0x2A, 0x40));

		colors = new int[2];
		colors[0] = color;
		colors[1] = color;
		GradientDrawable selectedGD = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		selectedGD.setShape(GradientDrawable.RECTANGLE);
		selectedGD.setCornerRadius(1f);
		float borderWidth = ImageUtils.dpToPx(context, 2);
		selectedGD.setStroke((int) borderWidth, Color.rgb(0xf4, 0x8c, 0x13));

		// Highlighted border for pressed, focused and selected states
		StateListDrawable stateListDrawable = new StateListDrawable();
		// StateListDrawable uses the first entry whose states match, so these highlighted entries
		// must be added before the catch-all.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, selectedGD);
		stateListDrawable.addState(new int[] { android.R.attr.state_focused }, selectedGD);
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, selectedGD);
		// Default border for every other state
		stateListDrawable.addState(new int[] { 0 }, defaultGD);
		v.setBackgroundDrawable(stateListDrawable);
		return null;
	}

}
