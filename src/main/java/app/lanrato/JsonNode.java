/*
 * Tree node holding string values and child nodes in two Hashtables keyed by name. toJson writes
 * the values, then each child recursively one tab deeper. Key order follows Hashtable enumeration,
 * not insertion order.
 */
package app.lanrato;

import java.util.Enumeration;
import java.util.Hashtable;

final class JsonNode {

	final JsonModule module;
	
	protected Hashtable values;
	
	protected Hashtable children;
	
	JsonNode(JsonModule module)
	{
		this.module = module;
		values = new Hashtable();
		children = new Hashtable();
	}
	
	private static String indent(int depth)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < depth; i++)
		{
			b.append("\t");
		}
		return b.toString();
	}
	    
	public final String toJson(int depth) {
		
		StringBuilder b = new StringBuilder();
	
		// At depth 1 the braces get no tabs and the entries get one.
		b.append(indent(depth - 1)).append("{\n");
		
		int index = 0;
		int nsize = values.size();
		
		Enumeration kenum = values.keys();
		
		while (kenum.hasMoreElements())
		{
			String k = (String) kenum.nextElement();
			String v = (String) values.get(k);
			
			b.append(indent(depth)).append("\"").append(k).append("\": ");
			
			// Values shaped like "[...]" are written as is; others are quoted only when they
			// contain a space, so "a b" becomes "\"a b\"" while "42" stays 42.
			boolean isArray = v.startsWith("[") && v.endsWith("]");
			
			if (!isArray && v.indexOf(' ') != -1)
			{
				v = "\"" + v + "\"";
			}
			
			b.append(v);
			
			if (index < (nsize - 1))
				b.append(",\n");
			
			index++;
		}
		
		// A comma after the last value is needed only when children follow.
		if (children.size() > 0 && nsize > 0)
			b.append(",\n");
		else
			b.append("\n");
		
		kenum = children.keys();
		
		while (kenum.hasMoreElements())
		{
			String k = (String) kenum.nextElement();
			JsonNode v = (JsonNode) children.get(k);
			
			b.append(indent(depth)).append("\"").append(k).append("\": ");
			b.append(v.toJson(depth + 1)).append(kenum.hasMoreElements() ? ",\n" : "\n");
		}
		
		b.append(indent(depth - 1)).append("}");
		
		return b.toString();
	}
	
	/**
	 * An existing child under the same key is replaced by the new empty node.
	 */
	public final JsonNode createChild(String key)
	{
		JsonNode child = new JsonNode(module);
		
		children.put(key, child);
		
		return child;
	}
	
	/**
	 * Replaces any existing value for the key; Hashtable throws NullPointerException for a null
	 * key or value.
	 */
	public final void put(String key, String value)
	{
		values.put(key, value);
	}
	
	public final JsonNode getChild(String key)
	{
		return (JsonNode) children.get(key);
	}
}
