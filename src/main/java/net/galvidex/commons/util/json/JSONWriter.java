/*
 * Adds only a constructor that hands the Appendable to org.json.
 */
package net.galvidex.commons.util.json;

/**
 * Writes JSON text to an Appendable; org.json does the work.
 */
public class JSONWriter extends org.json.JSONWriter {

    public JSONWriter(Appendable w) {
        super(w);
    }
}
