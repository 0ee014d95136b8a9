package io.github.galbevex.javajson.nodes;

/**
 * A node containing a numerical value.
 */
public class NumberNode extends Node {

	private double value;
	
	/**
	 * Create a NumberNode holding the given value.
	 * 
	 * @param value the numerical value of the node
	 */
	public NumberNode(double value) {
		this.value = value;
	}
	
	/**
	 * Get this node's value.
	 * 
	 * @return the numerical value of the node
	 */
	public double value() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0,
		// matching Double.hashCode.
		return obj instanceof NumberNode && Double.compare(((NumberNode) obj).value, value) == 0;
	}
	
	@Override
	public int hashCode() {
		return Double.hashCode(value);
	}
	
	@Override
	public String toString() {
		// Integral doubles print with a trailing .0, so 2 is written as 2.0.
		return String.valueOf(value);
	}

}
