package net.galvidex.commons.util.json;

/**
 * The JSONString interface allows a toJSONString() method so that a class can provide its own JSON
 * text instead of the default behavior of using the Object's toString() method and quoting the result.
 */
public interface JSONString {
    /**
     * The toJSONString method allows a class to produce its own JSON
     * serialization.
     * 
     * @return A strictly syntactically correct JSON text.
     */
    public String toJSONString();
}
