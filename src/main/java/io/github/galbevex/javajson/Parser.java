package io.github.galbevex.javajson;

import io.github.galbevex.javajson.nodes.Node;

/**
 * A class for parsing JSON data and turning it into a Java representation (a node structure).
 * <p>
 * Deprecated in favor of {@link JavaJson}.
 */
@Deprecated
public class Parser {

	/**
	 * Parse a JSON String.
	 * 
	 * @param json the String to parse
	 * @return a node structure representing the String
	 */
	public static Node parse(String json) {
		// Delegates unchanged, so behaviour follows JavaJson.parse(String).
		return JavaJson.parse(json);
	}

}
