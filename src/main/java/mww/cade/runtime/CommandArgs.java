/*
 * Holds one command's argument values with an opaque payload, and converts between Java primitives
 * and the runtime's text-backed Value objects. The static of* factories turn ints, longs, doubles,
 * booleans and strings into text Values, and turn objects into ObjValue. The instance getters
 * parse that text back by index, so a value can be read only as a type its text parses to.
 * parseList splits source text into items and keeps quoted, braced, bracketed and parenthesized
 * groups whole, and getStringArray reads such a list back as strings.
 */
package mww.cade.runtime;

import java.math.BigDecimal;
import java.util.Vector;

import app.lanrato.ListValue;
import app.lanrato.ObjValue;
import app.lanrato.Value;

/**
 * Command arguments.
 */
public final class CommandArgs
{
	/**
	 * Stored exactly as passed to the constructor. A null array reads as zero arguments through
	 * size and isEmpty, but the indexed getters then throw.
	 */
	Value[] values = null;

	/**
	 * Carried alongside the values and never read by this class.
	 */
	public Object payload = null;

	public CommandArgs(Value[] values, Object payload)
	{
		this.values = values;
		this.payload = payload;
	}

	/**
	 * Splits data on spaces and tabs, keeping each group that opens with a quote, brace, bracket
	 * or paren whole up to its matching closer, delimiters included. For example, a {b c} "d e"
	 * yields a, b c and "d e" with its quotes, because stripBraces removes only outer braces.
	 * Empty data gives an empty list, and null data throws at data.length().
	 */
	public static ListValue parseList(String data)
	{
		ListValue list = new ListValue();

		Vector vec = new Vector();

		String braces = "{}";

		// Each input character is copied at most once before the buffer is flushed, so a capacity
		// above data.length() cannot overflow.
		char[] buff = new char[data.length() + 4096];

		int buffLength = 0;
		// 0 means between or inside plain items, 1 a quoted item, 2 braces, 3 brackets and 4
		// parens.
		int state = 0;

		char prev = Character.MIN_VALUE;
		char c;

		boolean inQuotes = false;

		int braceLevel = 0,
		bracketLevel = 0,
		parenLevel = 0;

		boolean inComment = false;

		for (int i = 0; i < data.length(); ++i)
		{
			c = data.charAt(i);

			switch (state)
			{
				case 0:
				{
					// comment?

					if (c == '#' && vec.size() == 0)
					{
						// A '#' ends parsing only while no item has been completed. Text buffered
						// before it is still added after the loop, so ab#c yields ab, while a #
						// yields a and # as ordinary items.
						inComment = true;

						break;
					}

					// whitespace

					if (c == ' ' || c == '\t')
					{
						if (buffLength > 0)
						{
							vec.add(new String(buff, 0, buffLength));
						}

						buffLength = 0;

						// Skipping the whole run of spaces and tabs keeps empty items from being
						// produced. The for loop's ++i then steps past the last skipped character.
						while (i != (data.length() - 1)
							&& (data.charAt(i + 1) == ' '
								|| data.charAt(i + 1) == '\t'))
						{
							++i;
						}

						break;
					}

					// quoted part

					if (c == '"')
					{
						// A quote right after a backslash opens nothing and is buffered as a plain
						// character below.
						if (prev != '\\')
						{
							// start of quoted part

							if (buffLength != 0)
							{
								// end of previous entry

								if (braces.indexOf(c) != -1)
								{
									vec.add(new String(buff, 0, buffLength));

									buffLength = 0;
								}
							}

							// braces holds only '{' and '}', so the flush test above never passes
							// for a quote. Buffered text stays and becomes the start of the quoted
							// item.
							state = 1;
						}
					}

					// braces

					else if (c == '{')
					{
						// start of part

						if (buffLength != 0)
						{
							// end of previous entry

							if (braces.indexOf(c) != -1)
							{
								// For '{' the test passes, so preceding text becomes its own item:
								// ab{c} yields ab and c.
								vec.add(new String(buff, 0, buffLength));

								buffLength = 0;
							}
						}

						// go into state

						state = 2;

						inQuotes = false;

						braceLevel = 1;
					}

					// brackets

					else if (c == '[')
					{
						if (buffLength != 0)
						{
							if (braces.indexOf(c) != -1)
							{
								vec.add(new String(buff, 0, buffLength));

								buffLength = 0;
							}
						}

						// As with quotes, buffered text is not flushed, so ab[c] and ab(c) each
						// stay one item.
						state = 3;

						inQuotes = false;

						bracketLevel = 1;
					}

					// parens

					else if (c == '(')
					{
						// start of part

						if (buffLength != 0)
						{
							// end of previous entry

							if (braces.indexOf(c) != -1)
							{
								vec.add(new String(buff, 0, buffLength));

								buffLength = 0;
							}
						}

						// go into state

						state = 4;

						inQuotes = false;

						parenLevel = 1;
					}

					// ...the rest are part of element's literal or (math) value

					buff[buffLength++] = c;

					// The opening delimiter was appended by the shared line above, so group items
					// keep their delimiters.
					break;
				}
				case 1:
				{
					// The closing quote is appended before the test, so the item keeps both
					// quotes, and an escaped quote stays inside it.
					buff[buffLength++] = c;

					// end of quoted part

					if (c == '"')
					{
						if (prev != '\\')
						{
							state = 0;

							// add entry

							vec.add(new String(buff, 0, buffLength));

							buffLength = 0;

							while (i != (data.length() - 1)
								&& (data.charAt(i + 1) == ' '
									|| data.charAt(i + 1) == '\t'))
							{
								++i;
							}
						}
					}

					break;
				}
				case 2:
				{
					buff[buffLength++] = c;

					// start of quoted part

					if (c == '"')
					{
						// Toggling on quotes stops braces inside string literals from changing
						// braceLevel: {a "}"} closes only at its final brace.
						if (prev != '\\')
						{
							if (!inQuotes)
							{
								inQuotes = true;
							}
							else
							{
								inQuotes = false;
							}
						}
					}

					// body

					else if (!inQuotes)
					{
						if (c == '{')
						{
							// nested
							++braceLevel;
						}
						else if (c == '}')
						{
							// close brace

							if (--braceLevel == 0)
							{
								state = 0;

								vec.add(new String(buff, 0, buffLength));

								buffLength = 0;

								while (i != (data.length() - 1)
									&& (data.charAt(i + 1) == ' '
										|| data.charAt(i + 1) == '\t'))
								{
									++i;
								}
							}
						}
					}

					break;
				}
				case 3:
				{
					buff[buffLength++] = c;

					if (c == '"')
					{
						if (prev != '\\')
						{
							if (!inQuotes)
							{
								inQuotes = true;
							}
							else
							{
								inQuotes = false;
							}
						}
					}
					else if (!inQuotes)
					{
						if (c == '[')
						{
							// open

							++bracketLevel;
						}
						else if (c == ']')
						{
							// closed

							if (--bracketLevel == 0)
							{
								state = 0;

								vec.add(new String(buff, 0, buffLength));

								buffLength = 0;

								while (i != (data.length() - 1)
									&& (data.charAt(i + 1) == ' '
										|| data.charAt(i + 1) == '\t'))
								{
									++i;
								}
							}
						}
					}

					break;
				}
				case 4:
				{
					buff[buffLength++] = c;

					if (c == '"')
					{
						if (prev != '\\')
						{
							if (!inQuotes)
							{
								inQuotes = true;
							}
							else
							{
								inQuotes = false;
							}
						}
					}
					else if (!inQuotes)
					{
						if (c == '(')
						{
							++parenLevel;
						}
						else if (c == ')')
						{
							if (--parenLevel == 0)
							{
								state = 0;

								vec.add(new String(buff, 0, buffLength));

								buffLength = 0;

								while (i != (data.length() - 1)
									&& (data.charAt(i + 1) == ' '
										|| data.charAt(i + 1) == '\t'))
								{
									++i;
								}
							}
						}
					}
				}
			}

			if (inComment)
			{
				break;
			}

			// Whitespace skipped by the inner loops never updates prev. prev is used only to spot
			// a backslash before a quote.
			prev = c;
		}

		// Text from an unterminated quote or group is added as is. For example, {a b keeps its
		// brace, because stripBraces needs a closing '}'.
		if (buffLength != 0)
		{
			vec.add(new String(buff, 0, buffLength));
		}

		String[] items = null;

		if (vec.size() == 0)
		{
			items = null;
		}
		else
		{
			items = (String[]) vec.toArray(new String[vec.size()]);
		}

		int index = 0;

		for (index = 0; items != null && index < items.length; index++)
		{
			list.addItem(stripBraces(items[index]));
		}

		return list;
	}

	/**
	 * Items are added exactly as given, without stripBraces. A null array throws.
	 */
	public static ListValue toList(String[] items)
	{
		ListValue list = new ListValue();

		int index = 0;

		for (index = 0; index < items.length; index++)
		{
			list.addItem(items[index]);
		}

		return list;
	}

	public static Value ofDouble(double d, int precision)
	{
		// Building the BigDecimal from Double.toString uses the short decimal form of d rather
		// than its exact binary value, so 2.675 at precision 2 rounds half up to 2.68, not 2.67.
		// Double.toString always yields a fraction or exponent, so precision 0 on 2.5 gives 3.0. A
		// NaN or infinite d makes the constructor throw NumberFormatException.
		BigDecimal bd = new BigDecimal(Double.toString(d));

		bd = bd.setScale(precision, BigDecimal.ROUND_HALF_UP);

		return new Value(Double.toString(bd.doubleValue()));
	}

	public static Value ofLong(long l)
	{
		return new Value(Long.toString(l));
	}

	public static Value ofObject(Object obj)
	{
		return new ObjValue(obj);
	}

	public static Value ofBoolean(boolean b)
	{
		// The lowercase text is what getBoolean parses back through Boolean.valueOf.
		return b ? new Value("true") : new Value("false");
	}

	public static Value ofString(String s)
	{
		return new Value(s);
	}

	/**
	 * Removes one pair of outer braces only when they enclose the whole text. {a{b}} becomes a{b},
	 * but {a}{b} is kept, because depth goes below zero at its first inner '}'. Quotes are not
	 * considered here.
	 */
	private static String stripBraces(String expr)
	{
		String trimmed = null;

		int len = 0, depth = 0;

		if (expr == null)
		{
			trimmed = null;
		}
		else
		{
			len = expr.length();

			if (len < 2)
			{
				trimmed = expr;
			}
			else if (expr.charAt(0) != '{' || (expr.charAt(len - 1) != '}'))
			{
				trimmed = expr;
			}
			else
			{
				for (int i = 1; i < (len - 1); i++)
				{
					if (expr.charAt(i) == '{')
					{
						++depth;
					}
					else if (expr.charAt(i) == '}')
					{
						--depth;
					}

					if (depth < 0)
					{
						break;
					}
				}

				// balanced, so return the expression without the outer braces

				if (depth == 0)
				{
					trimmed = expr.substring(1, expr.length() - 1);
				}
				else
				{
					trimmed = expr;
				}
			}
		}

		return trimmed;
	}

	/*
	 ---------------------------------------------------------------------------
		 INTEGER
	 ---------------------------------------------------------------------------
	 */
	public static Value ofInt(int i)
	{
		// store as string

		return new Value(Integer.toString(i));
	}

	/*
	 ---------------------------------------------------------------------------
		 ARRAY
	---------------------------------------------------------------------------
	 */

	public final boolean isEmpty()
	{
		return size() == 0;
	}

	public final boolean hasIndex(int i)
	{
		// Only the upper bound is checked, so a negative i gives true whenever values is non-null.
		return values != null && values.length > i;
	}

	public final int size()
	{
		return values == null ? 0 : values.length;
	}

	/*
	 ---------------------------------------------------------------------------
		 STRING INTERFACES
	 ---------------------------------------------------------------------------
	 */
	public final String getString(int index)
	{
		// There is no bounds or null check, so an index out of range throws.
		return values[index].asString();
	}

	/*
	 ---------------------------------------------------------------------------
		 INTEGER INTERFACES
	 ---------------------------------------------------------------------------
	 */
	public final int getInt(int index)
	{
		// The text must be a decimal integer. A value from ofDouble, such as 3.0, throws
		// NumberFormatException.
		return Integer.valueOf(values[index].asString());
	}

	/*
	 ---------------------------------------------------------------------------
		 LONG INTERFACES
	 ---------------------------------------------------------------------------
	 */
	public final long getLong(int index)
	{
		return Long.valueOf(values[index].asString());
	}

	/*
	 ---------------------------------------------------------------------------
		 FLOAT INTERFACES
	 ---------------------------------------------------------------------------
	 */
	public final float getFloat(int index)
	{
		return Float.valueOf(values[index].asString());
	}

	/*
	 ---------------------------------------------------------------------------
		 DOUBLE INTERFACES
	 ---------------------------------------------------------------------------
	 */
	public final double getDouble(int index)
	{
		return Double.valueOf(values[index].asString());
	}

	/*
	 ---------------------------------------------------------------------------
		 BOOLEAN INTERFACES
	 ---------------------------------------------------------------------------
	 */
	public final boolean getBoolean(int index)
	{
		// Only the text true, in any letter case, gives true; any other text, including 1, gives
		// false.
		return Boolean.valueOf(values[index].asString());
	}

	/*
	 ---------------------------------------------------------------------------
		 TYPE INTERFACES
	 ---------------------------------------------------------------------------
	 */
	public final int getType(int index)
	{
		return values[index].getType();
	}

	/*
	 ---------------------------------------------------------------------------
		 OBJECT INTERFACES
	 ---------------------------------------------------------------------------
	 */
	public final Object getObject(int index)
	{
		// type 3 holds an object value

		Value val = values[index];

		// check

		int t = val.getType();

		// Any type other than 3 yields null instead of a failed cast.
		if (t != 3)
		{
			return null;
		}

		return ((ObjValue) val).value;
	}

	public final String[] getStringArray(int index)
	{
		String[] ret = null;

		// With values null, size() - 1 is -1, so any non-negative index gives an empty array. An
		// index out of range gives an empty array, while a value that is not a list gives null.
		if (index > (size() - 1))
		{
			ret = new String[0];
		}
		else
		{
			Value val = values[index];

			// type 1 holds a list value

			int t = val.getType();

			if (t != 1)
			{
				return null;
			}

			ListValue list = (ListValue) val;

			ret = new String[list.items.size()];

			for (int i = 0; i < list.items.size(); i++)
			{
				// Elements are cast to String, which is what lists built by parseList and toList
				// hold.
				ret[i] = (String) list.items.elementAt(i);
			}
		}

		return ret;
	}
}
