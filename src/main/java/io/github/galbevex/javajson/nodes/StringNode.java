package io.github.galbevex.javajson.nodes;

/**
 * A node containing a String value.
 */
public class StringNode extends Node {

	private String value;
	
	/**
	 * Create a StringNode holding the given value.
	 * 
	 * @param value the String value of the node
	 */
	public StringNode(String value) {
		this.value = value;
	}
	
	/**
	 * Get this node's value.
	 * 
	 * @return the String value of the node
	 */
	public String value() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof StringNode && ((StringNode) obj).value.equals(value);
	}
	
	@Override
	public int hashCode() {
		return value.hashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder().append('"');
		// Characters from space upward, including non-ASCII ones such as é, are written unescaped.
		for (char c : value.toCharArray()) {
			// '"', '\\' and control characters are escaped, so the output parses back to this value.
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < ' ') {
				// Pads to four lowercase hex digits: char 0x01 is written as backslash, u, 0001.
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

}
