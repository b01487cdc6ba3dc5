// Stand-in game: every effect the stand-in host reports is one printed line, also kept for tests.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Out {
    private static final List<String> LINES = new ArrayList<>();

    private Out() {
    }

    public static synchronized void print(String line) {
        System.out.println(line);
        LINES.add(line);
    }

    /** The lines printed since the last call, which are then forgotten. */
    public static synchronized List<String> take() {
        List<String> lines = new ArrayList<>(LINES);
        LINES.clear();
        return lines;
    }
}
