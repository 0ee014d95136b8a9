import io.github.galbevex.javajson.JavaJson;
import io.github.galbevex.javajson.nodes.Node;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Parses the JSON file named by the first argument (UTF-8), or standard input when there is none,
 * and prints the node tree.
 */
public class Example {

	public static void main(String[] args) throws IOException {
		// The file is decoded as UTF-8; the standard input overload takes no charset argument.
		Node tree = args.length > 0 ? JavaJson.parse(new File(args[0]), StandardCharsets.UTF_8) : JavaJson.parse(System.in);
		System.out.println(tree);
	}

}
