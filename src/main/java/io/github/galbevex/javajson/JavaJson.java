package io.github.galbevex.javajson;

import io.github.galbevex.javajson.nodes.ArrayNode;
import io.github.galbevex.javajson.nodes.BooleanNode;
import io.github.galbevex.javajson.nodes.Node;
import io.github.galbevex.javajson.nodes.NullNode;
import io.github.galbevex.javajson.nodes.NumberNode;
import io.github.galbevex.javajson.nodes.ObjectNode;
import io.github.galbevex.javajson.nodes.StringNode;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * A class for parsing JSON data and turning it into a Java representation (a node structure).
 */
public class JavaJson {
	
	/**
	 * Parse a JSON String.
	 * 
	 * @param json the String to parse
	 * @return a node structure representing the String
	 */
	public static Node parse(String json) {
		// Wrapping shares the String's characters without copying; parsing starts at position 0
		// and consumes one value, leaving any trailing text unread.
		return parse(CharBuffer.wrap(json));
	}
	
	/**
	 * Parse JSON data from a file.
	 * 
	 * @param file the file to read
	 * @param charset the character set to read the file into
	 * @return a node structure representing the file's contents
	 * @throws IOException
	 */
	public static Node parse(File file, Charset charset) throws IOException {
		// The reader is closed by try-with-resources even when parsing throws.
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), charset)) {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line gets "\r\n" appended, including the last one, so the text ends with a
				// line break whether or not the file did; trim treats both characters as
				// whitespace.
				sb.append(line).append("\r\n");
			}
			return parse(sb.toString());
		}
	}
	
	/**
	 * Parse JSON data from an InputStream.
	 * 
	 * @param in the InputStream to read from
	 * @return a node structure representing the data from the InputStream
	 * @throws IOException
	 */
	public static Node parse(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		// Reads may return fewer bytes than asked, so the loop runs to the end of the stream; the
		// bytes are decoded once, so a multi-byte character split between reads stays whole.
		while ((read = in.read(buffer, 0, buffer.length)) != -1) {
			bytes.write(buffer, 0, read);
		}
		return parse(bytes.toString("UTF-8"));
	}
	
	/**
	 * Parse JSON data from a CharBuffer.
	 * 
	 * @param json the CharBuffer to parse
	 * @return a node structure representing the JSON from the CharBuffer
	 */
	protected static Node parse(CharBuffer json) {
		// Dispatch looks at the first char after white space without consuming it, so each
		// sub-parser sees its own opening char. A digit or '-' starts a number.
		trim(json);
		char start = json.get(json.position());
		if (start == 't' || start == 'f') {
			return parseBoolean(json);
		} else if (Character.isDigit(start) || start == '-') {
			return parseNumber(json);
		} else if (start == '"') {
			return parseString(json);
		} else if (start == '[') {
			return parseArray(json);
		} else if (start == '{') {
			return parseObject(json);
		} else if (start == 'n') {
			return parseNull(json);
		} else {
			// Any unrecognised start char yields null rather than an exception; callers such as
			// ArrayNode.add silently skip null values.
			return null;
		}
	}
	
	/**
	 * Parse boolean data from a CharBuffer.
	 * 
	 * @param json the CharBuffer to parse
	 * @return a node containing a boolean value from the CharBuffer
	 */
	protected static BooleanNode parseBoolean(CharBuffer json) {
		// Each get() advances the buffer, so a mismatch leaves the position partway through the
		// word.
		char first = json.get();
		if (first == 't') {
			if (json.get() == 'r' && json.get() == 'u' && json.get() == 'e') {
				return new BooleanNode(true);
			} else {
				return null;
			}
		} else if (first == 'f') {
			if (json.get() == 'a' && json.get() == 'l' && json.get() == 's' && json.get() == 'e') {
				return new BooleanNode(false);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Parse numerical data from a CharBuffer.
	 * 
	 * @param json the CharBuffer to parse
	 * @return a node containing a numerical value from the CharBuffer
	 */
	protected static NumberNode parseNumber(CharBuffer json) {
		StringBuffer data = new StringBuffer();
		char next;
		while (json.hasRemaining()) {
			// Digits, '.', signs and exponents are taken; Double.valueOf reads them all.
			if (Character.isDigit(next = json.get(json.position())) || "-+.eE".indexOf(next) >= 0) {
				data.append(next);
				json.get();
			} else {
				break;
			}
		}
		// An empty or multi-dot run such as "1.2.3" makes Double.valueOf throw
		// NumberFormatException.
		return new NumberNode(Double.valueOf(data.toString()));
	}
	
	/**
	 * Parse String data from a CharBuffer.
	 * 
	 * @param json the CharBuffer to parse
	 * @return a node containing a String from the CharBuffer
	 */
	protected static StringNode parseString(CharBuffer json) {
		if (json.get() != '"') {
			return null;
		} else {
			StringBuffer data = new StringBuffer();
			char next;
			// Reading stops at the first unescaped '"'; an unterminated string runs get() past the
			// limit and throws BufferUnderflowException, and an unknown escape throws
			// StringIndexOutOfBoundsException.
			while ((next = json.get()) != '"') {
				if (next == '\\') {
					next = json.get();
					if (next == 'u') {
						next = (char) Integer.parseInt(json.subSequence(0, 4).toString(), 16);
						json.position(json.position() + 4);
					} else {
						next = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(next));
					}
				}
				data.append(next);
			}
			return new StringNode(data.toString());
		}
	}
	
	/**
	 * Parse array data from a CharBuffer.
	 * 
	 * @param json the CharBuffer to parse
	 * @return a node containing an array's data from the CharBuffer
	 */
	protected static ArrayNode parseArray(CharBuffer json) {
		if (json.get() != '[') {
			return null;
		} else {
			ArrayNode node = new ArrayNode();
			while (json.hasRemaining()) {
				// Whitespace is skipped both before and after each element so the ']' and ','
				// checks see a structural char.
				trim(json);
				node.add(parse(json));
				trim(json);
				// An empty array "[]" reaches parse with ']' as the start char, which returns
				// null; add ignores the null, so the result is an empty ArrayNode.
				if (json.get(json.position()) == ']') {
					json.get();
					break;
				}
				// Anything other than ',' between elements throws IllegalArgumentException from
				// expect.
				expect(json.get(), ',');
			}
			return node;
		}
	}
	
	/**
	 * Parse object data from a CharBuffer.
	 * 
	 * @param json the CharBuffer to parse
	 * @return a node containing an object's data from the CharBuffer
	 */
	protected static ObjectNode parseObject(CharBuffer json) {
		expect(json.get(), '{');
		ObjectNode node = new ObjectNode();
		trim(json);
		String key;
		// The '}' peek before each key lets "{}" and "{ }" end the loop with an empty node.
		while (json.hasRemaining() && json.get(json.position()) != '}') {
			// Keys are read as strings, with their escapes.
			expect(json.get(json.position()), '"');
			key = parseString(json).value();
			trim(json);
			expect(json.get(), ':');
			trim(json);
			// A value that parse returns as null makes put throw NullPointerException when setting
			// its parent.
			node.put(key, parse(json));
			trim(json);
			if (json.get(json.position()) == '}') {
				break;
			}
			expect(json.get(), ',');
			trim(json);
		}
		// The closing brace is consumed here so the caller resumes after the object.
		json.get();
		return node;
	}
	
	/**
	 * Parse null data from a CharBuffer.
	 * 
	 * @param json the CharBuffer to parse
	 * @return a node containing a null value from the CharBuffer
	 */
	protected static NullNode parseNull(CharBuffer json) {
		if (json.get() == 'n' && json.get() == 'u' && json.get() == 'l' && json.get() == 'l') {
			return new NullNode();
		} else {
			return null;
		}
	}
	
	/**
	 * Read data from a CharBuffer, stopping only at certain characters.
	 * 
	 * @param json the CharBuffer to read
	 * @param trim whether whitespace characters should be omitted from the String
	 * @param targets a list of characters to stop reading at
	 * @return a String containing the data which was read
	 */
	protected static String readFor(CharBuffer json, boolean trim, char... targets) {
		// Returns at the first char matching any target; the target itself is consumed but not
		// included. Reaching the end without a target returns what was collected.
		StringBuilder buffer = new StringBuilder();
		char next;
		while (json.hasRemaining()) {
			next = json.get();
			for (char target : targets) {
				if (next == target) {
					return buffer.toString();
				}
			}
			if (trim && (next == ' ' || next == '\r' || next == '\n' || next == '\t')) {
				continue;
			}
			buffer.append(next);
		}
		return buffer.toString();
	}
	
	/**
	 * Trim whitespace characters from the CharBuffer before the first non-whitespace character.
	 * 
	 * @param json the CharBuffer to trim
	 */
	protected static void trim(CharBuffer json) {
		char next;
		while (json.hasRemaining()) {
			next = json.get(json.position());
			// Only space, CR, LF and tab count as whitespace, matching readFor.
			if (next == ' ' || next == '\r' || next == '\n' || next == '\t') {
				json.get();
				continue;
			}
			break;
		}
	}
	
	/**
	 * Expect a character or series of characters in a String.
	 * 
	 * @param actual the actual character from the data
	 * @param expected a list of expected characters
	 */
	protected static void expect(char actual, char... expected) {
		// The scan does not stop at the first match; isExpected just records whether any matched.
		boolean isExpected = false;
		for (char c : expected) {
			if (actual == c) {
				isExpected = true;
			}
		}
		if (!isExpected) {
			StringBuffer message = new StringBuffer("Expected chars [");
			for (int i = 0; i < expected.length; i++) {
				message.append('\'').append(expected[i]).append('\'');
				if (i < expected.length - 1) {
					message.append(", ");
				}
			}
			message.append("], got '").append(actual).append('\'');
			// Example message for expect('x', ',', ']'): Expected chars [',', ']'], got 'x'.
			throw new IllegalArgumentException(message.toString());
		}
	}
	
}
