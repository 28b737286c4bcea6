// Stand-in server part: reads the Bible text files it serves (the default Bible's plain-text format).
package standin.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text is a run of books; "&lt;title&gt; &lt;n&gt;" starts chapter n (n = 1 starts a book), and
 * "&lt;chapter&gt;:&lt;verse&gt; &lt;text&gt;" is a verse.
 */
final class BibleText {
    private static final Pattern VERSE = Pattern.compile("(\\d+):(\\d+)\\s*(.*)");
    private static final Pattern HEADING = Pattern.compile("(.+?)\\s+(\\d+)");

    static final class Book {
        final int number;
        final String title;
        /** chapters[c - 1][v - 1] is the text of verse c:v. */
        final List<List<String>> chapters = new ArrayList<>();

        Book(int number, String title) {
            this.number = number;
            this.title = title;
        }

        boolean newTestament() {
            return number > 39;
        }
    }

    private BibleText() {
    }

    static List<Book> parse(File file) {
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Book> books = new ArrayList<>();
        for (String line : lines) {
            Matcher verse = VERSE.matcher(line.trim());
            Matcher heading = HEADING.matcher(line.trim());
            if (verse.matches() && !books.isEmpty()) {
                Book book = books.get(books.size() - 1);
                book.chapters.get(book.chapters.size() - 1).add(verse.group(3));
            } else if (heading.matches()) {
                if ("1".equals(heading.group(2))) {
                    books.add(new Book(books.size() + 1, heading.group(1)));
                }
                books.get(books.size() - 1).chapters.add(new ArrayList<String>());
            }
        }
        return books;
    }
}
