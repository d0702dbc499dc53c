package unnamed;

public class TextUtil {

    /**
     * Counts characters as a reader sees them: a character outside the basic plane counts once.
     */
    public static int countChars(String text) {
        return text.codePointCount(0, text.length());
    }
}
