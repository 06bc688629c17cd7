package net.galvidex.commons.util.interf;

import net.galvidex.commons.util.json.JSONObject;

/**
 * An interface that makes objects serializable to json data. Similar to {@link Serializable}, except for json objects
 * instead of string objects
 */
public interface JsonSerializable {
	/**
	 * Gets a json object representative of the class
	 * 
	 * @return The JSONObject
	 */
	public JSONObject serialize();
	
	/**
	 * Takes information from a JSONObject to instantiate this object variables
	 * 
	 * @param data
	 */
	public void deserialize(JSONObject data);
}
