package io.github.galbevex.javajson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.github.galbevex.javajson.nodes.ArrayNode;
import io.github.galbevex.javajson.nodes.NullNode;
import io.github.galbevex.javajson.nodes.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.File;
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
