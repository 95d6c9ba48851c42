/*
 * A list Value of type 1 whose String items are rendered as one space-separated line, with braces
 * around items that are empty or contain a space. addItem skips a leading empty string, toArray
 * copies the items out, and clone builds a new vector holding the same strings.
 */
package app.lanrato;

import java.util.Vector;

public class ListValue extends Value {
	public Vector items;

	public ListValue() {
		this.items = new Vector();
	}

	@Override
	public final String asString() {
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.items.size(); ++i) {
			if (i != 0) {
				sb.append(" ");
			}

			// Example: items "a", "b c" and "" give "a {b c} {}".
			String item = (String) this.items.elementAt(i);
			if (item.length() == 0) {
				item = "{}";
			} else if (item.indexOf(' ') != -1) {
				item = "{" + item + "}";
			}
			
			sb.append(item);
		}

		return sb.toString();
	}

	public final void addItem(final String item) {
		// an empty string is only kept once the list already has items
		if (item.length() == 0 && this.items.size() == 0) {
			return;
		}

		this.items.add(item);
	}

	/**
	 * Unlike addItem, this constructor keeps every element, empty strings included.
	 */
	public ListValue(final String[] items) {
		this.items = new Vector();
		for (int i = 0; i < items.length; ++i) {
			this.items.add(items[i]);
		}
	}

	public final String[] toArray() {
		final String[] strings = new String[this.items.size()];
		return (String[]) this.items.toArray(strings);
	}

	@Override
	public final int getType() {
		return 1;
	}

	@Override
	public final Value clone() {
		ListValue lv = new ListValue();
		for (int i = 0; i < items.size(); i++) {
			lv.items.add(items.get(i));
		}

		return lv;
	}
}
