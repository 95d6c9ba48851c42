/*
 * Builds JsonNode trees from script commands and renders them. "Json" makes a root, "Json::add"
 * stores a string value and returns null, "Json::createSubset" adds and returns a child, and
 * "Json::getSubset" walks children by key. "Json::get" renders from depth 1 for
 * CommandArgs.parseList. Nodes travel between commands as object argument 0.
 */
package app.lanrato;

import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

public final class JsonModule extends CommandRegistry {

	protected static JsonModule instance = new JsonModule();
	
	@Override
	protected final Value evaluate(String name, CommandArgs args) {
		
		Value r = null;
		
		if (name.equals("Json"))
		{
			r = CommandArgs.ofObject(new JsonNode(this));
		}
		else if (name.equals("Json::add"))
		{
			JsonNode node = (JsonNode) args.getObject(0);
            
            node.put(args.getString(1), args.getString(2));
		}
		else if (name.equals("Json::createSubset"))
		{
			// Json::createSubset($context, <key>)
			JsonNode node = (JsonNode) args.getObject(0);
			
			JsonNode child = node.createChild(args.getString(1));
			
			r = CommandArgs.ofObject(child);
		}
		else if (name.equals("Json::getSubset"))
		{
            JsonNode node = (JsonNode) args.getObject(0);
            
            // Stops at the first missing key: keys "a", "b" return a's child "b", or null if "a"
            // is absent.
            for (int i = 1; i < args.size() && node != null; i++)
            {
            	node = node.getChild(args.getString(i));
            }
            
            r = CommandArgs.ofObject(node);
        }
		else if (name.equals("Json::get"))
		{
			JsonNode node = (JsonNode) args.getObject(0);
			r = CommandArgs.parseList(node.toJson(1));
		}
		
		return r;
	}
	
	public final void registerFunctions()
	{
		register("Json");
		register("Json::add");
		register("Json::createSubset");
		register("Json::getSubset");
        register("Json::get");
	}
}
