/*
 * Checks hand-built node trees against trees from JavaJson.parse: equality and hash codes, list
 * edits on ArrayNode, key and value edits on ObjectNode, and the parent links that adding and
 * removing keep. Each test builds its own trees, so no state passes between tests. Because parsed
 * trees serve as expected values, these tests also rely on the parser agreeing with the node
 * constructors.
 */
package io.github.galbevex.javajson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.github.galbevex.javajson.nodes.ArrayNode;
import io.github.galbevex.javajson.nodes.BooleanNode;
import io.github.galbevex.javajson.nodes.Node;
import io.github.galbevex.javajson.nodes.NullNode;
import io.github.galbevex.javajson.nodes.NumberNode;
import io.github.galbevex.javajson.nodes.ObjectNode;
import io.github.galbevex.javajson.nodes.StringNode;

import java.util.Arrays;

import org.junit.Test;

public class NodesTest {

	@Test
	public void equalsAndHashCode() {
		Node a = JavaJson.parse("[1, \"x\", true, null]");
		Node b = new ArrayNode(new NumberNode(1), new StringNode("x"), new BooleanNode(true), new NullNode());
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		// Array equality depends on order, so the same four values swapped compare unequal.
		assertNotEquals(a, JavaJson.parse("[\"x\", 1, true, null]"));
		assertNotEquals(a, JavaJson.parse("[1, \"y\", false, null]"));
		Node o = JavaJson.parse("{\"k\": 1, \"l\": [2]}");
		// Keys are put in the reverse order of the parsed text, yet the objects compare equal, so
		// object equality ignores key order.
		Node p = new ObjectNode().put("l", new ArrayNode(new NumberNode(2))).put("k", new NumberNode(1));
		assertEquals(o, p);
		assertEquals(o.hashCode(), p.hashCode());
		assertNotEquals(o, JavaJson.parse("{\"k\": 1, \"m\": [2]}"));
		assertNotEquals(o, JavaJson.parse("{\"k\": 2, \"l\": [2]}"));
	}

	@Test
	public void editsArrayNode() {
		ArrayNode arr = new ArrayNode(new NumberNode(1), new NumberNode(4));
		// Traced: [1, 4] becomes [1, 2, 3, 4] after inserting at index 1, then ["a", 1, 2, 3, 4]
		// after prepending; the null then makes six elements.
		arr.addAll(1, new NumberNode(2), new NumberNode(3)).add(0, new StringNode("a"));
		arr.addAll(Arrays.<Node>asList(new NullNode()));
		assertEquals(JavaJson.parse("[\"a\", 1, 2, 3, 4, null]"), arr);
		assertEquals(3, arr.indexOf(new NumberNode(3)));
		assertTrue(arr.contains(new StringNode("a")));
		// Removal by value matches an equal node rather than the same instance, taking six
		// elements to five.
		assertTrue(arr.remove(new NumberNode(2)));
		assertFalse(arr.contains(new NumberNode(2)));
		assertEquals(5, arr.size());
		arr.removeAll();
		assertEquals(0, arr.size());
	}

	@Test
	public void editsObjectNode() {
		// A second put under the same key replaces the value rather than adding an entry.
		ObjectNode obj = new ObjectNode().put("a", new NumberNode(1)).put("a", new NumberNode(2));
		obj.putAll(new ObjectNode().put("b", new StringNode("x")));
		assertEquals(JavaJson.parse("{\"a\": 2, \"b\": \"x\"}"), obj);
		assertEquals("b", obj.keyOf(new StringNode("x")));
		assertTrue(obj.contains("a"));
		assertTrue(obj.contains(new NumberNode(2)));
		// remove by key returns the removed value, while remove by value returns whether anything
		// matched.
		assertEquals(new NumberNode(2), obj.remove("a"));
		assertTrue(obj.remove(new StringNode("x")));
		assertEquals(0, obj.size());
	}

	@Test
	public void nodeRemovesItselfFromParent() {
		ObjectNode root = (ObjectNode) JavaJson.parse("{\"a\": [1, 2]}");
		ArrayNode arr = root.getArray("a");
		Node two = arr.get(1);
		assertSame(arr, two.parent());
		two.remove();
		assertNull(two.parent());
		assertEquals(JavaJson.parse("[1]"), arr);
		arr.remove();
		assertFalse(root.contains("a"));
		assertNull(root.parent());

		// With duplicate values, a node removing itself takes out its own entry, not the first
		// equal one: "b" goes while "a" stays, and the instance left in ones is not second.
		ObjectNode pair = (ObjectNode) JavaJson.parse("{\"a\": 1, \"b\": 1}");
		ArrayNode ones = (ArrayNode) JavaJson.parse("[1, 1]");
		Node second = ones.get(1);
		pair.get("b").remove();
		second.remove();
		assertTrue(pair.contains("a"));
		assertFalse(pair.contains("b"));
		assertNotSame(second, ones.get(0));
	}

	@Test
	public void removalDetachesTheNodeThatLeaves() {
		ArrayNode arr = new ArrayNode(new NumberNode(1), new NumberNode(1));
		Node n = arr.remove(0);
		assertNull(n.parent());
		// The node was already detached by remove(0), so this call leaves arr unchanged at one
		// element.
		n.remove();
		assertEquals(1, arr.size());
		Node stored = arr.get(0);
		arr.add(new NumberNode(2)).remove(new NumberNode(1));
		assertNull(stored.parent());
		Node two = arr.get(0);
		arr.removeAll();
		assertNull(two.parent());

		Node a = new StringNode("a");
		Node b = new StringNode("b");
		Node c = new StringNode("c");
		Node d = new StringNode("d");
		ObjectNode obj = new ObjectNode().put("a", a).put("b", b).put("c", c).put("d", d);
		// Replacing a key's value clears the parent of the node it displaces.
		obj.put("a", new NullNode()).remove("b");
		// The argument is a different but equal instance; the stored c is what gets detached.
		obj.remove(new StringNode("c"));
		assertEquals(2, obj.size());
		assertNull(a.parent());
		assertNull(b.parent());
		assertNull(c.parent());
		obj.removeAll();
		assertNull(d.parent());
	}

}
