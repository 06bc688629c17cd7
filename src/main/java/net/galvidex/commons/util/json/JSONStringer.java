package net.galvidex.commons.util.json;

import java.io.StringWriter;

/**
 * A JSONStringer instance provides a <code>toString</code> method for "easy" construction of JSON text.
 */
public class JSONStringer extends JSONWriter {
    /**
     * Make a fresh JSONStringer. It can be used to build one JSON text.
     */
    public JSONStringer() {
        super(new StringWriter());
    }
    
    /**
     * Return the JSON text. This method is used to obtain the product of the JSONStringer instance. It will return <code>null</code> if the
     * construction of the JSON text is not finished.
     * 
     * @return The JSON text.
     */
    @Override
    public String toString() {
        // Only a finished text is returned. Any other mode means the JSON is still open, so
        // callers get null instead of partial text.
        return this.mode == 'd'
                ? this.writer.toString()
                : null;
    }
}
