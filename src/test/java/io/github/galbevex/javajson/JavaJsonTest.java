package io.github.galbevex.javajson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.github.galbevex.javajson.nodes.ArrayNode;
import io.github.galbevex.javajson.nodes.NullNode;
import io.github.galbevex.javajson.nodes.NumberNode;
import io.github.galbevex.javajson.nodes.ObjectNode;
import io.github.galbevex.javajson.nodes.StringNode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class JavaJsonTest {

	private static final String DOC = "{\"s\": \"héllo\", \"n\": 2.5, \"o\": {\"b\": false, \"z\": null}, \"a\": [1, true, [\"x\"]]}";

	private static ObjectNode parseDoc(Object parsed) {
		ObjectNode root = (ObjectNode) parsed;
		assertEquals("héllo", root.getString("s").value());
		assertEquals(4, root.size());
		return root;
	}

	@Test
	public void parsesEveryKindOfValue() {
		ObjectNode root = parseDoc(JavaJson.parse(DOC));
		assertEquals(2.5, root.getNumber("n").value(), 0);
		assertFalse(root.getObject("o").getBoolean("b").value());
		assertEquals(new NullNode(), root.getObject("o").get("z"));
		ArrayNode a = root.getArray("a");
		assertEquals(1, a.getNumber(0).value(), 0);
		assertTrue(a.getBoolean(1).value());
		assertEquals("x", a.getArray(2).getString(0).value());
		assertNull(root.getNumber("s"));
		assertEquals(root, a.parent());
	}

	@Test
	public void parsesFile() throws Exception {
		File file = File.createTempFile("javajson", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), DOC.getBytes(StandardCharsets.ISO_8859_1));
		parseDoc(JavaJson.parse(file, StandardCharsets.ISO_8859_1));
	}

	@Test
	public void parsesInputStream() throws Exception {
		parseDoc(JavaJson.parse(new ByteArrayInputStream(DOC.getBytes(StandardCharsets.UTF_8))));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void deprecatedParserDelegates() {
		parseDoc(Parser.parse(DOC));
	}

	@Test
	public void toStringParsesBackToEqualTree() {
		ObjectNode root = (ObjectNode) JavaJson.parse(DOC);
		assertEquals(root, JavaJson.parse(root.toString()));
	}

	@Test
	public void emptyObjectConsumesItsBrace() {
		assertEquals(new ObjectNode().put("a", new ObjectNode()).put("b", new NumberNode(1)), JavaJson.parse("{\"a\": {}, \"b\": 1}"));
		assertEquals(new ArrayNode(new ObjectNode(), new NumberNode(1)), JavaJson.parse("[{ }, 1]"));
	}

	@Test
	public void parsesSignsAndExponents() {
		assertEquals(new ArrayNode(new NumberNode(-1), new NumberNode(1e5), new NumberNode(-1.5e-3), new NumberNode(2e2), new NumberNode(2)),
				JavaJson.parse("[-1, 1e5, -1.5E-3, 2e+2, 2]"));
	}

	@Test
	public void escapesRoundTrip() {
		ObjectNode parsed = (ObjectNode) JavaJson.parse("{\"k\\\"\": \"say \\\"hi\\\" \\\\ \\/\\b\\f\\n\\r\\t\\u00e9\"}");
		assertEquals("say \"hi\" \\ /\b\f\n\r\t\u00e9", parsed.getString("k\"").value());
		ObjectNode built = new ObjectNode().put("\\\n", new ArrayNode(new StringNode("a\"\u0001\nb")));
		assertEquals(parsed, JavaJson.parse(parsed.toString()));
		assertEquals(built, JavaJson.parse(built.toString()));
	}

	@Test
	public void skipsLeadingWhiteSpace() {
		assertEquals(new ArrayNode(new NumberNode(1)), JavaJson.parse(" \r\n\t[1]"));
	}

	@Test
	public void readsStreamGivenInSmallPieces() throws Exception {
		InputStream in = new FilterInputStream(new ByteArrayInputStream(DOC.getBytes(StandardCharsets.UTF_8))) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 3));
			}
		};
		assertEquals(JavaJson.parse(DOC), JavaJson.parse(in));
	}

	@Test
	public void malformedInput() {
		try {
			JavaJson.parse("[1 x]");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Expected chars [','], got 'x'", e.getMessage());
		}
		assertNull(JavaJson.parse("x"));
	}

}
