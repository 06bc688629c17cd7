/*
 * Three operations that can be queued on a MongoDataObject. Each one prints any exception and
 * returns false instead of throwing.
 */
package net.galvidex.commons.util.mongo.pooling;

import net.galvidex.commons.util.mongo.MongoDataObject;

public enum PoolAction {
	LOAD(0) {
		@Override
		public boolean doAction(MongoDataObject dataObject) {
			// Any exception is printed and becomes false. The callback runs only after loadData
			// returns true.
			try {
				boolean call = dataObject.loadData();
				if (call)
					dataObject.callback();
				return call;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
	},
	SAVE(1) {
		@Override
		public boolean doAction(MongoDataObject dataObject) {
			try {
				return dataObject.saveData();
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
	},
	CLEAR(2) {
		@Override
		public boolean doAction(MongoDataObject dataObject) {
			try {
				return dataObject.clearData();
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
	};
	
	/**
	 * The order value is the key in an object's action map, so each type is queued at most once
	 * per object.
	 */
	private int order;
	
	PoolAction(int order) {
		this.order = order;
	}
	
	public abstract boolean doAction(MongoDataObject dataObject);
	
	public int getOrder() {
		return this.order;
	}
	
}
