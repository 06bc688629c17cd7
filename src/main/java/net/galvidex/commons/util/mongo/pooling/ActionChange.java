/*
 * A deferred change applied to a MongoDataObject, either now or after it loads.
 */
package net.galvidex.commons.util.mongo.pooling;

import net.galvidex.commons.util.mongo.MongoDataObject;

public interface ActionChange {
	public void change(MongoDataObject dataObject, Object...args);
}
