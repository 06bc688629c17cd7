/*
 * A callback that takes one argument of type T and returns nothing.
 */
package net.galvidex.commons.util.projectile;

public interface TypedRunnable<T> {
	public void run(T object);
}
