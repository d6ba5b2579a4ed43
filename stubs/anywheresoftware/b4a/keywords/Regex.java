// Replacement of the runtime's regular-expression keywords.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    public static boolean IsMatch(String pattern, String text) {
        return Pattern.matches(pattern, text);
    }

    public static String[] Split(String pattern, String text) {
        if (text.length() == 0)
            return new String[0];
        return text.split(pattern);
    }
}
