/*
 * Adapts an array of strings to list rows made of plain TextViews. Recycled rows only get their
 * text replaced. New rows are built with a fixed style.
 */
package app.lanrato;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cade.android.BaseRuntimeActivity;

final class StringListAdapter extends ArrayAdapter {

    protected BaseRuntimeActivity activity = null;

    public StringListAdapter(BaseRuntimeActivity a, String[] options) {
        // The resource id is 0 because getView builds its own rows instead of inflating a layout.
        super(a, 0, options);
        activity = a;
    }

    @Override
    public final View getView(int position, View view, ViewGroup group) {
        String s = (String) getItem(position);
        TextView textview = (TextView) view;
        if (textview == null) {
            textview = new TextView(activity);
            // New rows are at least 50 dp tall, cut long text with a trailing ellipsis, use 13 sp
            // text, center it vertically and draw it in opaque black.
            textview.setMinHeight((int) ImageUtils.dpToPx(activity, 50));
            textview.setEllipsize(TextUtils.TruncateAt.END);
            textview.setTextSize(13.0F);
            textview.setGravity(Gravity.CENTER_VERTICAL);
            textview.setTextColor(0xff000000);
        }
        textview.setText(s);
        return textview;
    }
}
