package io.github.galbevex.javajson.nodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A Node representing an array of data.
 */
public class ArrayNode extends ParentNode implements Iterable<Node> {

	/**
	 * Insertion order is kept, which equals and hashCode depend on.
	 */
	private List<Node> children = new ArrayList<Node>();
	
	/**
	 * Construct an empty ArrayNode.
	 */
	public ArrayNode() {}
	
	/**
	 * Construct an ArrayNode containing the given data.
	 * 
	 * @param children the nodes to place in the ArrayNode
	 */
	public ArrayNode(Node... children) {
		this();
		this.addAll(children);
	}
	
	/**
	 * Construct an ArrayNode containing the given data.
	 * 
	 * @param children an iterable object containing the nodes to place in the ArrayNode
	 */
	public ArrayNode(Iterable<Node> children) {
		this();
		this.addAll(children);
	}
	
	/**
	 * Add the given node to the ArrayNode.
	 * 
	 * @param node the node to add to the ArrayNode
	 * @return the ArrayNode
	 */
	public ArrayNode add(Node node) {
		// Null nodes are dropped here, which is how parse results of null disappear from arrays.
		if (node != null) {
			children.add(node);
			node.parent = this;
		}
		return this;
	}
	
	/**
	 * Add the given node to the ArrayNode.
	 * 
	 * @param index the index at which the specified element is to be inserted
	 * @param node the node to add to the ArrayNode
	 * @return the ArrayNode
	 */
	public ArrayNode add(int index, Node node) {
		// Unlike add(Node), a null node here throws NullPointerException after being inserted into
		// the list.
		children.add(index, node);
		node.parent = this;
		return this;
	}
	
	/**
	 * Add the given nodes to the ArrayNode.
	 * 
	 * @param children the nodes to add to the ArrayNode
	 * @return the ArrayNode
	 */
	public ArrayNode addAll(Node... children) {
		for (Node node : children) {
			this.add(node);
		}
		return this;
	}
	
	/**
	 * Add the given nodes to the ArrayNode.
	 * 
	 * @param children an iterable object containing the nodes to add to the ArrayNode
	 * @return the ArrayNode
	 */
	public ArrayNode addAll(Iterable<Node> children) {
		for (Node node : children) {
			this.add(node);
		}
		return this;
	}
	
	/**
	 * Add the given nodes to the ArrayNode.
	 * 
	 * @param index the index at which the first element is to be inserted
	 * @param children the nodes to add to the ArrayNode
	 * @return the ArrayNode
	 */
	public ArrayNode addAll(int index, Node... children) {
		for (Node node : children) {
			// The index is advanced per node so the inserted nodes keep their given order,
			// starting at index.
			this.add(index++, node);
		}
		return this;
	}
	
	/**
	 * Add the given nodes to the ArrayNode.
	 * 
	 * @param index the index at which the first element is to be inserted
	 * @param children an iterable object containing the nodes to add to the ArrayNode
	 * @return the ArrayNode
	 */
	public ArrayNode addAll(int index, Iterable<Node> children) {
		for (Node node : children) {
			this.add(index++, node);
		}
		return this;
	}
	
	/**
	 * Get the node at the given index.
	 * 
	 * @param index the index of the node to get
	 * @return a Node from the ArrayNode
	 */
	public Node get(int index) {
		return children.get(index);
	}
	
	/**
	 * Get an array node at the given index.
	 * 
	 * @param index the index of the array node to get
	 * @return an ArrayNode from the ArrayNode
	 */
	public ArrayNode getArray(int index) {
		Node node = this.get(index);
		if (node instanceof ArrayNode) {
			return (ArrayNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get a boolean node at the given index.
	 * 
	 * @param index the index of the boolean node to get
	 * @return a BooleanNode from the ArrayNode
	 */
	public BooleanNode getBoolean(int index) {
		Node node = this.get(index);
		if (node instanceof BooleanNode) {
			return (BooleanNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get a number node at the given index.
	 * 
	 * @param index the index of the number node to get
	 * @return a NumberNode from the ArrayNode
	 */
	public NumberNode getNumber(int index) {
		Node node = this.get(index);
		if (node instanceof NumberNode) {
			return (NumberNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get an object node at the given index.
	 * 
	 * @param index the index of the object node to get
	 * @return an ObjectNode from the ArrayNode
	 */
	public ObjectNode getObject(int index) {
		Node node = this.get(index);
		if (node instanceof ObjectNode) {
			return (ObjectNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get a string node at the given index.
	 * 
	 * @param index the index of the string node to get
	 * @return a StringNode from the ArrayNode
	 */
	public StringNode getString(int index) {
		Node node = this.get(index);
		if (node instanceof StringNode) {
			return (StringNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get the index of a given node in the ArrayNode.
	 * 
	 * @param node the Node to get the index of
	 * @return the index of the Node
	 */
	public int indexOf(Node node) {
		return children.indexOf(node);
	}
	
	@Override
	public boolean contains(Node node) {
		return children.contains(node);
	}
	
	/**
	 * Remove the node at a given index.
	 * 
	 * @param index the index of the node to remove
	 * @return the removed Node
	 */
	public Node remove(int index) {
		Node node = children.remove(index);
		node.parent = null;
		return node;
	}

	@Override
	public boolean remove(Node node) {
		// The stored node that leaves, which may be an equal one rather than the argument, is
		// detached by remove(int).
		int index = children.indexOf(node);
		// A child of this array is matched by identity, so an equal sibling before it stays.
		for (int i = index; index >= 0 && node.parent == this && i < children.size(); i++) {
			if (children.get(i) == node) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			this.remove(index);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void removeAll() {
		for (Node node : children) {
			node.parent = null;
		}
		children.clear();
	}

	@Override
	public int size() {
		return children.size();
	}

	@Override
	public Iterator<Node> iterator() {
		return children.iterator();
	}
	
	/**
	 * Get a list iterator over the nodes in the ArrayNode.
	 * 
	 * @return a list iterator
	 */
	public ListIterator<Node> listIterator() {
		return children.listIterator();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ArrayNode)) {
			return false;
		}
		ArrayNode node = (ArrayNode) obj;
		if (this.size() != node.size()) {
			return false;
		}
		Iterator<Node> i1 = this.iterator();
		Iterator<Node> i2 = node.iterator();
		// Sizes are already equal, so both iterators run out together and element-wise equality
		// decides the result.
		while (i1.hasNext() && i2.hasNext()) {
			if (!i1.next().equals(i2.next())) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		int hashCode = 0;
		// Signs alternate by position: index 0 subtracts, 1 adds, 2 subtracts. For element hashes
		// [3, 5] the result is -3 + 5 = 2, so order changes the hash.
		for (ListIterator<Node> i = children.listIterator(); i.hasNext();) {
			if (i.nextIndex() % 2 == 1) {
				hashCode += i.next().hashCode();
			} else {
				hashCode -= i.next().hashCode();
			}
		}
		return hashCode;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder().append("[\r\n");
		for (Iterator<Node> i = this.iterator(); i.hasNext();) {
			// Each nested newline gets one extra leading space, so deeper levels indent one more
			// column per level.
			sb.append(" ").append(i.next().toString().replace("\n", "\n "));
			if (i.hasNext()) {
				sb.append(",\r\n");
			}
		}
		return sb.append("\r\n]").toString();
	}

}
