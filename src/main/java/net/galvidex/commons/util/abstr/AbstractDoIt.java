/*
 * Single-method callback interface whose doIt takes nothing and returns nothing.
 */
package net.galvidex.commons.util.abstr;

public interface AbstractDoIt {
    public void doIt();
}
