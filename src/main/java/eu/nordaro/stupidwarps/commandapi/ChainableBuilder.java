package eu.nordaro.stupidwarps.commandapi;

/**
 * Lets shared builder methods return the concrete subtype for further chaining.
 */
public interface ChainableBuilder<Impl> {

	/**
	 * Gets the current object in the builder chain as its concrete implementation
	 *
	 * @return the current instance of this object represented by its top-level
	 *         implementation type
	 */
	Impl instance();

}
