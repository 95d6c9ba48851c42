/*
 * A script element backed by an ExpandableListView whose rows come from an ExpandableAdapter
 * supplied by the script. setCustomView links the adapter to this view and copies the enclosing
 * widget's grouped style into it. For grouped lists it also registers an observer that keeps every
 * group expanded. The adapter itself is installed later, on the UI thread, through
 * AdapterSetupThread, and updateCustomView refreshes through NotifyAdapterThread in the same way.
 * The background setters also adjust the list's cache colour hint.
 */
package app.lanrato;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ExpandableListView;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.ui.core.NamedView;
import app.ui.layout.ExpandableListWidget;

public final class ExpandableListElement extends ViewElement {
	public ExpandableListElement() {
		super("ExpandableListView");
	}

	private Value expandGroupAt(CommandArgs arguments) {
		try {
			int idx = arguments.getInt(0);
			((ExpandableListView) view).expandGroup(idx);
		} catch (Exception ex) {
			ImageUtils.logError(this, "expandGroup", "Position is invalid");
		}
		return null;
	}

	private Value collapseGroupAt(CommandArgs arguments) {
		try {
			ExpandableAdapter adapter = (ExpandableAdapter) ((ExpandableListView) view).getExpandableListAdapter();
			// Grouped lists keep all groups open, so collapse requests are ignored. Errors such as
			// a missing adapter are reported as an invalid position.
			if (!adapter.expanded) {
				int idx = arguments.getInt(0);
				((ExpandableListView) view).collapseGroup(idx);
			}
		} catch (Exception ex) {
			ImageUtils.logError(this, "collapseGroup", "Position is invalid");
		}
		return null;
	}

	private Value isGroupExpandedAt(CommandArgs arguments) {
		Value result = null;
		try {
			int idx = arguments.getInt(0);
			result = CommandArgs.ofBoolean(((ExpandableListView) view).isGroupExpanded(idx));
		} catch (Exception ex) {
			// Any failure reads as not expanded.
			result = CommandArgs.ofBoolean(false);
		}
		return result;
	}

	@Override
	public final Value dispatchCommand(String name, CommandArgs arguments) {
		Value result = null;
		if (name.equals("setCustomView")) {
			ExpandableAdapter adapter = (ExpandableAdapter) arguments.getObject(0);
			adapter.anchorView = view;
			// Take grouped style from the flag in list element
			NamedView parentPage = BaseRuntimeActivity.findEnclosingLayout(view);
			// The widget is looked up in the enclosing page by this view's id, to read its grouped
			// style.
			ExpandableListWidget parentWidget = (ExpandableListWidget) activity.findElement(parentPage, view.getId());
			adapter.expanded = parentWidget.groupedStyle;
			ExpandableListView eView = (ExpandableListView) view;

			if (parentWidget.groupedStyle) {
				adapter.registerDataSetObserver(new GroupExpandObserver(this, adapter, eView));
			}
			// Installing the adapter is queued to the UI thread, so it happens after this command
			// returns.
			AdapterSetupThread thread = new AdapterSetupThread(this, eView, adapter);
			thread.start();
		} else if (name.equals("updateCustomView")) {
			notifyAdapter();
		} else if (name.equals("setGroupIndicator")) {
			byte[] image = (byte[]) arguments.getObject(0);
			Drawable d = ImageUtils.makeDrawable(activity, image);
			if (d != null) {
				((ExpandableListView) view).setGroupIndicator(d);
			} else {
				ImageUtils.logError(this, "setGroupIndicator", "Image data is null or malformatted");
			}
		} else if (name.equals("expandGroup")) {
			return expandGroupAt(arguments);
		} else if (name.equals("collapseGroup")) {
			return collapseGroupAt(arguments);
		} else if (name.equals("isGroupExpanded")) {
			return isGroupExpandedAt(arguments);
		} else {
			result = super.dispatchCommand(name, arguments);
		}
		return result;
	}

	private void notifyAdapter() {
		NotifyAdapterThread thread = new NotifyAdapterThread(this);
		thread.start();
	}

	@Override
	public final BaseCommand copy2() {
		return new ExpandableListElement();
	}

	@Override
	public final Value setBackgroundImage(CommandArgs parameter) {
		((ExpandableListView) view).setCacheColorHint(Color.TRANSPARENT);
		return super.setBackgroundImage(parameter);
	}

	@Override
	public final Object clone() {
		return new ExpandableListElement();
	}

	@Override
	public final Value setBackgroundColor(CommandArgs parameter) {
		int value = parameter.getInt(0);
		((ExpandableListView) view).setCacheColorHint(value);
		return super.setBackgroundColor(parameter);
	}

	@Override
	public final Value setBackgroundStateImages(CommandArgs parameter) {
		((ExpandableListView) view).setCacheColorHint(Color.TRANSPARENT);
		return super.setBackgroundStateImages(parameter);
	}
}
