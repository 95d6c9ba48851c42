/*
 * Forwards a click on one child view to an OnChildClickListener. It adds the parent ViewGroup and
 * the child's index, both fixed at construction, so one handler can serve many children.
 */
package app.lanrato;

import android.view.View;
import android.view.ViewGroup;

import app.lanrato.view.OnChildClickListener;

public final class ClickListener implements View.OnClickListener
{
    private ViewGroup parent;
    private OnChildClickListener handler;
    private int index;

    public ClickListener(ViewGroup parent, OnChildClickListener handler,
            int index)
    {
        this.parent = parent;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final void onClick(View view)
    {
        handler.onChildClick(parent, view, index);
    }
}
