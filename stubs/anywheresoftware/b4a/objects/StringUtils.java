// Replacement of the runtime's string utilities.
package anywheresoftware.b4a.objects;

public class StringUtils {
    public String EncodeUrl(String text, String charset) {
        try {
            return java.net.URLEncoder.encode(text, charset.equalsIgnoreCase("UTF8") ? "UTF-8" : charset);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
