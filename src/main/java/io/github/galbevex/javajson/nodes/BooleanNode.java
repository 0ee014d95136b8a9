package io.github.galbevex.javajson.nodes;

/**
 * A node containing a boolean value.
 */
public class BooleanNode extends Node {

	private boolean value;
	
	/**
	 * Create a BooleanNode holding the given value.
	 * 
	 * @param value the boolean value of the node
	 */
	public BooleanNode(boolean value) {
		this.value = value;
	}
	
	/**
	 * Get this node's value.
	 * 
	 * @return the boolean value of the node
	 */
	public boolean value() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equal only to another BooleanNode with the same value, never to a node of another type.
		return obj instanceof BooleanNode && ((BooleanNode) obj).value == value;
	}
	
	@Override
	public int hashCode() {
		// Equal values give equal hash codes, as equals requires.
		return Boolean.hashCode(value);
	}
	
	@Override
	public String toString() {
		return String.valueOf(value);
	}

}
