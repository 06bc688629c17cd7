package net.galvidex.commons.util.json;

/**
 * An unordered map of names to values; org.json does the work.
 */
public class JSONObject extends org.json.JSONObject {
}
