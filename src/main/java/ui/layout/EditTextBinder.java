/*
 * Creates and styles EditText nodes and binds text-entry attributes to them. createNode applies
 * the shared style with a white fill and, when no text size is given, derives one from the
 * requested height. onBind then applies hint, cursor position, length limit, input type, a custom
 * fill colour and text and focus listeners on top of TextViewHandler's binding.
 */
package ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import cade.android.BaseRuntimeActivity;
import cade.android.TextChangeHandler;
import app.ui.layout.BaseWidget;
import app.ui.layout.TextViewAttrs;
import app.ui.layout.EditTextWidget;

public class EditTextBinder extends TextViewHandler {

    /**
     * Sets a 45dp minimum size, swaps the background for a state list with a thin dark border
     * normally and a thicker orange one when pressed, focused or selected, halves the current
     * padding and centres text vertically on the left; both gradient stops use the fill colour,
     * giving a solid fill.
     */
    protected static void styleEditText(EditText view, int fillColor) {
        view.setMinHeight(ViewLayoutHelper.dp(view.getContext(), 45));
        view.setMinWidth(ViewLayoutHelper.dp(view.getContext(), 45));
        Context context = view.getContext();
        GradientDrawable defaultShape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{fillColor, fillColor});
        defaultShape.setShape(GradientDrawable.RECTANGLE);
        defaultShape.setCornerRadius(1.0f);
        defaultShape.setStroke(ViewLayoutHelper.dp(context, 1), Color.rgb(18, 42, 64));
        GradientDrawable focusedShape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{fillColor, fillColor});
        focusedShape.setShape(GradientDrawable.RECTANGLE);
        focusedShape.setCornerRadius(1.0f);
        focusedShape.setStroke(ViewLayoutHelper.dp(context, 2), Color.rgb(244, 140, 19));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so the focused shape entries must
        // come before the last entry, whose state set of 0 matches any state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, focusedShape);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedShape);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, focusedShape);
        stateListDrawable.addState(new int[]{0}, defaultShape);
        view.setBackgroundDrawable(stateListDrawable);
        view.setPadding(view.getPaddingLeft() / 2,
                view.getPaddingTop() / 2,
                view.getPaddingRight() / 2,
                view.getPaddingBottom() / 2);
        view.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
    }

    @Override
    public Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new EditText((Context) inflater);
        view.setId(viewId);
        styleEditText((EditText)view, Color.WHITE);
        // set common text size based on layout height
        if (layoutAttr.heightSpec > 0) {
            // This binder assumes every widget it receives is a TextViewAttrs; any other type
            // fails this cast.
            TextViewAttrs editAttrs = (TextViewAttrs)layoutAttr;
            // A text size already given is kept; only an unset zero size is derived here, and the
            // result is written back into the widget's attributes.
            if (editAttrs.textSize == 0) {
                // preferred default text size
                editAttrs.textSize = BaseWidget.spToPx(15);
                // calculate scale coefficient based on a layout height and preferable height value
                float scaleCoeff = (float)layoutAttr.heightSpec / layoutAttr.scaleToDensity(45);
                // Text only shrinks, never grows. If scaleToDensity(45) is 45 and heightSpec is 30,
                // the coefficient is about 0.67 and the default size drops to two thirds. A taller
                // field keeps the full default.
                if (scaleCoeff < 1) {
                    editAttrs.textSize *= scaleCoeff;
                }
            }
        }
        return view;
    }

    @Override
    public void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        EditText view = (EditText) layoutAttr.getTag();
        EditTextWidget textAttrs = (EditTextWidget)layoutAttr;
        if (textAttrs.hint != null) {
            // Wrapping the hint in small HTML tags draws it smaller than typed text, and any
            // markup inside the hint is interpreted as well.
            view.setHint(Html.fromHtml("<small>" + textAttrs.hint + "</small>"));
        }
        if (textAttrs.text != null) {
            // Uses the widget's text length as the cursor position, so the caret sits after the
            // last character when that text is what the view holds.
            Selection.setSelection(view.getText(), textAttrs.text.length());
        }
        // A maxLength of 0 means no limit; setFilters replaces any filters already on the view
        // instead of adding to them.
        if (textAttrs.maxLength != 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(textAttrs.maxLength);
            view.setFilters(filters);
        }
        if (textAttrs.inputType != null) {
            // An unknown input type name leaves this at 0, so the view keeps its current input
            // type.
            int inputType = 0;
            if (textAttrs.inputType.equals("numeric") ||
                    textAttrs.inputType.equals("numberAndPunctuation")) {
                // Both numeric names map to signed decimal numbers, so a minus sign and a decimal
                // point are accepted.
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED;
            } else if (textAttrs.inputType.equals("phone")) {
                inputType = InputType.TYPE_CLASS_PHONE;
            } else if (textAttrs.inputType.equals("text")) {
                inputType = InputType.TYPE_CLASS_TEXT;
            } else if (textAttrs.inputType.equals("email")) {
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            } else if (textAttrs.inputType.equals("uri")) {
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            }
            if (inputType != 0) {
                view.setInputType(inputType);
            }
        }
        // draw style
        if (layoutAttr.background != null) {
            // A custom background restyles the field with that fill, replacing the plain colour
            // BaseViewBinder's onBind set, so the border and focus states remain.
            styleEditText(view, Color.parseColor(layoutAttr.background));
        }

        if (textAttrs.onTextChangedEnabled) {
            // addTextChangedListener adds to any existing watchers instead of replacing them.
            view.addTextChangedListener(new TextChangeHandler(view, (BaseRuntimeActivity)host));
        }
        if (textAttrs.onFocusChangedEnabled) {
            view.setOnFocusChangeListener((BaseRuntimeActivity)host);
        }
    }
}
