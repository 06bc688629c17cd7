/*
 * Checked exception whose message is the failed pool action's text, then " failed: ", then the
 * given detail.
 */
package net.galvidex.commons.util.wrapper;

import net.galvidex.commons.util.mongo.pooling.PoolAction;

public class MongoDataObjectException extends Exception {

	public MongoDataObjectException(PoolAction pa, String message) {
		super(pa.toString() + " failed: " + message);
	}

}
