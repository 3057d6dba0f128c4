package eu.nordaro.stupidwarps.commandapi.arguments;

/**
 * An argument of a command, parsed to a value of type T.
 */
public interface Argument<T> {
}
