package io.github.galbevex.javajson.nodes;

/**
 * A class representing JSON data.
 */
public abstract class Node {
	
	/**
	 * Set by ArrayNode and ObjectNode when a node is added; null for a root or detached node.
	 */
	protected ParentNode parent;
	
	protected Node() {}
	
	/**
	 * Remove this node from its parent, if it has one.
	 */
	public void remove() {
		// Delegating to the parent keeps the parent's child collection and this reference in step.
		if (parent != null) {
			parent.remove(this);
		}
	}
	
	/**
	 * Get this node's parent.
	 * 
	 * @return the parent node
	 */
	public ParentNode parent() {
		return parent;
	}
	
	/**
	 * Get this node's String representation (a String with JSON data).
	 * 
	 * @return this node represented as a String
	 */
	@Override
	public abstract String toString();
	
	@Override
	public abstract boolean equals(Object obj);
	
	@Override
	public abstract int hashCode();
	
}
