package net.galvidex.commons.util.interf;

/**
 * Holds methods to serialize {@link Object}s into a {@link String} and back
 *
 */
public interface Serializable {
	/**
	 * Get a string representative of the class
	 * 
	 * @return string
	 */
	public String serialize();
	
	/**
	 * Take a string and load its data into a instance of the class
	 * 
	 * @param data
	 */
	public void deserialize(String data);
}
