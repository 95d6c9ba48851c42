/*
 * Feeds an ExpandableListView from script-side data. Group and child counts, the page name for
 * each row and child selectability all come from Native calls keyed by the activity's and this
 * adapter's hash codes. Each row is a page built by the activity and tagged with the hash of its
 * name, so a recycled view is reused only when it was built for the same name. After binding, each
 * row is laid out to the parent's size and attached through KeyVerifier. dispatchCommand lets
 * scripts look up a control inside a row view by its name.
 */
package app.lanrato;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import mww.cade.Native;
import cade.android.BaseRuntimeActivity;
import cade.android.CommandHandler;
import ui.layout.CadeLayout;
import mww.cade.runtime.CommandArgs;
import app.ui.core.Bounds;
import app.ui.core.KeyVerifier;
import app.ui.core.NamedView;

public final class ExpandableAdapter extends BaseExpandableListAdapter implements CommandHandler {
protected BaseRuntimeActivity activity;

/**
 * childParams and groupParams are each shared by every page of their kind; the width is
 * overwritten with the parent's width before each page is created.
 */
protected AbsListView.LayoutParams childParams;
protected AbsListView.LayoutParams groupParams;
/**
 * Set from the list widget's grouped style; while it is true, the list element refuses to collapse
 * groups.
 */
public boolean expanded;
public View anchorView;

public ExpandableAdapter(BaseRuntimeActivity runtimeActivity) {
	activity = runtimeActivity;
	groupParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	childParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}

@Override
public final Value dispatchCommand(String name, CommandArgs arguments) {
	Value result = null;
	if (name.equals("getChildView")) {
		result = findChildView(arguments);
	} else if (name.equals("getGroupChildView")) {
		result = findGroupChildView(arguments);
	}
	return result;
}

public boolean areAllItemsEnabled() {
	return true;
}

public Object getChild(int parentIndex, int childIndex) {
	// Items and ids are the positions themselves.
	return childIndex;
}

public long getChildId(int parentIndex, int childIndex) {
	return childIndex;
}

public View getChildView(int parentIndex, int childIndex, boolean isLastChild, View reuseView, ViewGroup parentV) {
	String line = Native.a(activity.hashCode(), hashCode(), "getChildViewName", new Object[] { parentIndex, childIndex });
	NamedView namedView;
	// The tag is the Integer this adapter set when it built the view, so a matching name hash
	// means the same page layout can be rebound.
	if ((reuseView != null) && (line.hashCode() == ((Integer) reuseView.getTag()).intValue())) {
		// reuseable view
		namedView = ((CadeLayout) reuseView).getAdapter();
	} else {
		// Each new page is created as wide as the list is at this moment.
		childParams.width = parentV.getWidth();
		namedView = activity.createPage(line, childParams);
		reuseView = (View) namedView.getTag();
		reuseView.setTag(Integer.valueOf(line.hashCode()));
	}
	// Runs for reused and new views alike, so every row is rebound to the given indices.
	Native.a(activity.hashCode(), hashCode(), "setChildLine", new Object[] { reuseView, parentIndex, childIndex });
	Bounds bounds = new Bounds();
	bounds.left = 0;
	bounds.top = 0;
	bounds.width = parentV.getWidth();
	bounds.height = parentV.getHeight();
	reuseView.layout(0, 0, bounds.width, bounds.height);
	reuseView.measure(bounds.width, bounds.height);
	KeyVerifier.attachNode(namedView, bounds);
	return reuseView;
}

public int getChildrenCount(int parentIndex) {
	return Native.b(activity.hashCode(), hashCode(), "getChildCount", new Object[] { parentIndex });
}

public Object getGroup(int groupIndex) {
	return groupIndex;
}

public int getGroupCount() {
	return Native.b(activity.hashCode(), hashCode(), "getCount", new Object[0]);
}

public long getGroupId(int groupIndex) {
	return groupIndex;
}

public View getGroupView(int groupIndex, boolean isExpanded, View convertView, ViewGroup parent) {
	String line = Native.a(activity.hashCode(), hashCode(), "getViewName", new Object[] { groupIndex });
	NamedView namedView;
	if ((convertView != null) && (line.hashCode() == ((Integer) convertView.getTag()).intValue())) {
		// reuseable
		namedView = ((CadeLayout) convertView).getAdapter();
	} else {
		groupParams.width = parent.getWidth();
		namedView = activity.createPage(line, groupParams);
		convertView = (View) namedView.getTag();
		convertView.setTag(Integer.valueOf(line.hashCode()));
	}
	// The expanded state is passed as the text "true" or "false".
	Native.a(activity.hashCode(), hashCode(), "setLine", new Object[] { convertView, groupIndex, Boolean.toString(isExpanded) });
	Bounds bounds = new Bounds();
	bounds.left = 0;
	bounds.top = 0;
	bounds.width = parent.getWidth();
	bounds.height = parent.getHeight();
	convertView.layout(0, 0, bounds.width, bounds.height);
	convertView.measure(bounds.width, bounds.height);
	KeyVerifier.attachNode(namedView, bounds);
	return convertView;
}

public boolean hasStableIds() {
	return true;
}

public boolean isChildSelectable(int groupIndex, int childIndex) {
	boolean result = false;
	String answer = Native.a(activity.hashCode(), hashCode(), "isChildSelectable", new Object[] { groupIndex, childIndex });
	try {
		// Boolean.valueOf yields true only for "true" in any letter case; null or any other answer
		// gives false.
		result = Boolean.valueOf(answer).booleanValue();
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	return result;
}

private Value findChildView(CommandArgs arguments) {
	Value result = null;
	View v = (View) arguments.getObject(0);
	String controlID = arguments.getString(1);
	try {
		int resourceId = activity.getIdByName(v, controlID);
		// An id of 0 means no control has that name, so the result stays null. Any exception also
		// leaves the result null.
		if (resourceId == 0) {
			result = null;
		} else {
			result = CommandArgs.ofObject(v.findViewById(resourceId));
		}
	} catch (Exception ex) {
	}
	return result;
}

private Value findGroupChildView(CommandArgs arguments) {
	Value result = null;
	try {
		View anchor = (View) arguments.getObject(0);
		String controlID = arguments.getString(1);
		int resourceId = activity.getIdByName(anchor, controlID);
		result = CommandArgs.ofObject(anchor.findViewById(resourceId));
	} catch (Exception ex) {
	}
	return result;
}
}
