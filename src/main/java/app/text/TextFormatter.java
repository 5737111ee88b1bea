package app.text;

/**
 * Starts the string builders the screens use to put a text together piece by piece.
 */
public class TextFormatter {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
