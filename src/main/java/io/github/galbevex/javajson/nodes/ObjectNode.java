package io.github.galbevex.javajson.nodes;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * A node containing a mapping of String keys to node values.
 */
public class ObjectNode extends ParentNode implements Iterable<Entry<String, Node>> {

	/**
	 * TreeMap keeps keys sorted, so iteration, toString, equals and hashCode use key order rather
	 * than input order.
	 */
	private Map<String, Node> children = new TreeMap<String, Node>();
	
	/**
	 * Create an empty ObjectNode.
	 */
	public ObjectNode() {}
	
	/**
	 * Create an ObjectNode containing the given data.
	 * 
	 * @param children an iterable object containing the nodes to place in the ObjectNode
	 */
	public ObjectNode(Iterable<Entry<String, Node>> children) {
		this();
		this.putAll(children);
	}
	
	/**
	 * Add the given value node to the ObjectNode, with the given key.
	 * If the key already exists, it will overwrite the old value.
	 * 
	 * @param key the key to use for the Node
	 * @param value the Node value to add
	 * @return the ObjectNode
	 */
	public ObjectNode put(String key, Node value) {
		// Overwriting a key detaches the old value.
		Node old = children.put(key, value);
		if (old != null) {
			old.parent = null;
		}
		value.parent = this;
		return this;
	}
	
	/**
	 * Add the given nodes to the ObjectNode.
	 * If any key already exists, it will overwrite the old value.
	 * 
	 * @param children an iterable object containing the nodes to add to the ObjectNode
	 * @return the ObjectNode
	 */
	public ObjectNode putAll(Iterable<Entry<String, Node>> children) {
		for (Entry<String, Node> child : children) {
			this.put(child.getKey(), child.getValue());
		}
		return this;
	}
	
	/**
	 * Get the node value for a given key.
	 * 
	 * @param key the key of the node to get
	 * @return a Node from the ObjectNode
	 */
	public Node get(String key) {
		return children.get(key);
	}
	
	/**
	 * Get the array node for a given key.
	 * 
	 * @param key the key of the array node to get
	 * @return an ArrayNode from the ObjectNode
	 */
	public ArrayNode getArray(String key) {
		Node node = this.get(key);
		if (node instanceof ArrayNode) {
			return (ArrayNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get the boolean node for a given key.
	 * 
	 * @param key the key of the boolean node to get
	 * @return a BooleanNode from the ObjectNode
	 */
	public BooleanNode getBoolean(String key) {
		Node node = this.get(key);
		if (node instanceof BooleanNode) {
			return (BooleanNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get the number node for a given key.
	 * 
	 * @param key the key of the number node to get
	 * @return a NumberNode from the ObjectNode
	 */
	public NumberNode getNumber(String key) {
		Node node = this.get(key);
		if (node instanceof NumberNode) {
			return (NumberNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get the object node for a given key.
	 * 
	 * @param key the key of the object node to get
	 * @return an ObjectNode from the ObjectNode
	 */
	public ObjectNode getObject(String key) {
		Node node = this.get(key);
		if (node instanceof ObjectNode) {
			return (ObjectNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get the string node for a given key.
	 * 
	 * @param key the key of the string node to get
	 * @return a StringNode from the ObjectNode
	 */
	public StringNode getString(String key) {
		Node node = this.get(key);
		if (node instanceof StringNode) {
			return (StringNode) node;
		} else {
			return null;
		}
	}
	
	/**
	 * Get a key in the ObjectNode.
	 * The first key whose value matches the given Node will be returned.
	 * 
	 * @param value the node of which to get the key
	 * @return the key corresponding to the given node
	 */
	public String keyOf(Node value) {
		for (Entry<String, Node> entry : children.entrySet()) {
			// Matching uses equals, so a different node with equal content also matches; entries
			// are checked in key order.
			if (entry.getValue().equals(value)) {
				return entry.getKey();
			}
		}
		return null;
	}

	@Override
	public int size() {
		return children.size();
	}
	
	/**
	 * Check whether ObjectNode contains a certain key.
	 * 
	 * @param key the key to check for
	 * @return whether the ObjectNode contains the key
	 */
	public boolean contains(String key) {
		return children.containsKey(key);
	}
	
	@Override
	public boolean contains(Node value) {
		return children.containsValue(value);
	}
	
	/**
	 * Remove the entry with the given key.
	 * 
	 * @param key the key of the entry to remove
	 * @return the removed Node
	 */
	public Node remove(String key) {
		Node node = children.remove(key);
		if (node != null) {
			node.parent = null;
		}
		return node;
	}
	
	@Override
	public boolean remove(Node value) {
		for (Entry<String, Node> entry : children.entrySet()) {
			// A child of this object is matched by identity, so an equal value under another key
			// stays; any other node is matched by equals.
			if (value != null && value.parent == this ? entry.getValue() == value : entry.getValue().equals(value)) {
				// Removal happens before the loop continues, and the immediate return avoids a
				// ConcurrentModificationException from the entry iterator. remove(String) detaches
				// the stored node, which may be an equal one rather than the argument.
				this.remove(entry.getKey());
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void removeAll() {
		for (Node node : children.values()) {
			node.parent = null;
		}
		children.clear();
	}
	
	@Override
	public Iterator<Entry<String, Node>> iterator() {
		return children.entrySet().iterator();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ObjectNode)) {
			return false;
		}
		ObjectNode node = (ObjectNode) obj;
		if (this.size() != node.size()) {
			return false;
		}
		Iterator<Entry<String, Node>> i1 = this.iterator();
		Iterator<Entry<String, Node>> i2 = node.iterator();
		while (i1.hasNext() && i2.hasNext()) {
			// Entry equality compares both key and value; with sorted keys, equal maps iterate in
			// the same order.
			if (!i1.next().equals(i2.next())) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		int hashCode = 0;
		boolean add = true;
		for (Entry<String, Node> entry : this) {
			// The assignment flips add before testing it, so the first entry is added, the second
			// subtracted, and so on.
			if (add = !add) {
				hashCode += entry.hashCode();
			} else {
				hashCode -= entry.hashCode();
			}
		}
		return hashCode;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder().append("{\r\n");
		for (Iterator<Entry<String, Node>> i = this.iterator(); i.hasNext();) {
			Entry<String, Node> entry = i.next();
			// Keys are written as StringNodes, so they are escaped like values.
			sb.append(String.format(" %s : %s", new StringNode(entry.getKey()), entry.getValue()).replace("\n", "\n "));
			if (i.hasNext()) {
				sb.append(",\r\n");
			}
		}
		return sb.append("\r\n}").toString();
	}

}
