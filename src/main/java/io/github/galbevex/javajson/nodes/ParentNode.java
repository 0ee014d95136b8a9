package io.github.galbevex.javajson.nodes;

/**
 * A node which contains more nodes.
 */
public abstract class ParentNode extends Node {

	/**
	 * Subclasses own a children collection and must set or clear each child's parent field when
	 * they add or remove it.
	 */
	protected ParentNode() {}
	
	/**
	 * The number of children in the ParentNode.
	 * 
	 * @return the number of children in the ParentNode
	 */
	public abstract int size();
	
	/**
	 * Check whether the ParentNode contains a certain node value.
	 * 
	 * @param value the value to check for
	 * @return whether the ParentNode contains a certain value
	 */
	public abstract boolean contains(Node value);
	
	/**
	 * Remove the given Node from this ParentNode.
	 * 
	 * @param value the Node to remove
	 * @return whether the ParentNode was modified
	 */
	public abstract boolean remove(Node value);
	
	/**
	 * Remove all the children from this ParentNode.
	 */
	public abstract void removeAll();
	
}
