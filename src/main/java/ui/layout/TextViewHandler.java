package ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.layout.BaseWidget;
import app.ui.layout.TextViewAttrs;

/**
 * An adapter class for binding text elements to the
 * Android framework.
 */
public class TextViewHandler extends BaseViewBinder
{
	/**
	 * Create an android label for the specified Cade widget.
	 * 
	 * @param activity the current activity.
	 * @param id the view id.
	 * @param attrs the original widget.
	 * @return an android view.
	 */
	@Override
	public Object createNode(
		final Object activity,
		int id,
		final BaseWidget attrs)
	{
		TextView textView = new TextView((Context) activity);

		textView.setId(id);

		return textView;
	}

	/**
	 * Bind specified widget to its view.
	 * 
	 * @param activity the current activity.
	 * @param attrs the original widget.
	 */
	@Override
	public void onBind(
		final Object activity,
		final BaseWidget attrs)
	{
		super.onBind(activity, attrs);

		TextView nview = (TextView) attrs.getTag();

		// Every widget bound here, including those of subclasses, must be a TextViewAttrs, or
		// this cast throws.
		TextViewAttrs cview = (TextViewAttrs) attrs;

		if (cview.textColor != null)
		{
			// Color.parseColor throws IllegalArgumentException for an unrecognised color string.
			nview.setTextColor(Color.parseColor(cview.textColor));
		}

		// textSize is in pixels. 0 means unset and falls back to 15sp converted to pixels.
		if (cview.textSize != 0.0f)
		{
			nview.setTextSize(TypedValue.COMPLEX_UNIT_PX, cview.textSize);
		}
		else
		{
			nview.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseWidget.spToPx(15));
		}

		if (cview.passwordMode)
		{
			// The line-mode branch below reads and modifies the input type set here, so this must
			// come first.
			nview.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			nview.setTransformationMethod(new PasswordTransformationMethod());
		}

		if (cview.singleLine)
		{
			nview.setLines(1);
			nview.setInputType(
				nview.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			nview.setHorizontallyScrolling(true);
		}
		else
		{
			nview.setGravity(Gravity.TOP | Gravity.LEFT);
			// Removes any line limit, so multi-line text grows with its content.
			nview.setMaxLines(Integer.MAX_VALUE);
			nview.setInputType(nview.getInputType()
				| InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);

			if (nview instanceof EditText)
			{
				nview.setVerticalScrollBarEnabled(true);
				// Only editable text gets its own scrolling. Plain labels keep their default
				// movement method.
				nview.setMovementMethod(new ScrollingMovementMethod());
			}

			nview.setHorizontallyScrolling(false);
		}

		// An unrecognised ellipsize value leaves where null and changes nothing.
		TextUtils.TruncateAt where = null;

		if (cview.ellipsize != null)
		{
			if (cview.ellipsize.equals("start"))
			{
				where = TextUtils.TruncateAt.START;
			}
			else if (cview.ellipsize.equals("middle"))
			{
				where = TextUtils.TruncateAt.MIDDLE;
			}
			else if (cview.ellipsize.equals("end"))
			{
				where = TextUtils.TruncateAt.END;
			}
			else if (cview.ellipsize.equals("marquee"))
			{
				where = TextUtils.TruncateAt.MARQUEE;
			}

			if (where != null)
			{
				// marquee is not applied to editable text

				if (!(nview instanceof EditText)
					|| where != TextUtils.TruncateAt.MARQUEE)
				{
					// Ellipsizing forces a single line and horizontal scrolling, overriding the
					// multi-line setup above.
					nview.setLines(1);
					nview.setHorizontallyScrolling(true);
					nview.setEllipsize(where);
				}
			}
		}

		if (cview.linksEnabled)
		{
			nview.setAutoLinkMask(
				Linkify.PHONE_NUMBERS
				| Linkify.EMAIL_ADDRESSES
				| Linkify.WEB_URLS
				| Linkify.MAP_ADDRESSES);
		}

		if (cview.text != null)
		{
			// The auto-link mask takes effect when text is set, so the text is set after it.
			nview.setText(cview.text);
		}
	}
}
