package io.github.galbevex.javajson.nodes;

/**
 * A node representing the JSON null value.
 */
public class NullNode extends Node {

	/**
	 * Create a NullNode.
	 */
	public NullNode() {}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof NullNode;
	}
	
	@Override
	public int hashCode() {
		// Every NullNode equals every other, so all must share one hash code.
		return 0;
	}
	
	@Override
	public String toString() {
		return "null";
	}

}
