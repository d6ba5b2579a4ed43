// Replacement of the runtime's JSON reader and writer, on Android's org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public List NextArray() {
        try {
            List l = new List();
            l.setObject(toList(new JSONArray(new JSONTokener(text))));
            return l;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static java.util.List<Object> toList(JSONArray a) throws JSONException {
        ArrayList<Object> out = new ArrayList<Object>();
        for (int i = 0; i < a.length(); i++)
            out.add(toValue(a.get(i)));
        return out;
    }

    private static Object toValue(Object v) throws JSONException {
        if (v instanceof JSONArray)
            return toList((JSONArray) v);
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
            for (java.util.Iterator<String> it = o.keys(); it.hasNext();) {
                String k = it.next();
                m.put(k, toValue(o.get(k)));
            }
            return m;
        }
        return v == JSONObject.NULL ? null : v;
    }

    /** Writes maps and lists as JSON, keys in insertion order. */
    public static class JSONGenerator {
        private java.util.List<Object> list;

        public void Initialize2(List list) {
            this.list = list.getObject();
        }

        public String ToString() {
            StringBuilder sb = new StringBuilder();
            write(sb, list);
            return sb.toString();
        }

        private static String quote(String s) {
            StringBuilder q = new StringBuilder("\"");
            for (char ch : s.toCharArray()) {
                if (ch == '"' || ch == '\\')
                    q.append('\\').append(ch);
                else if (ch < 0x20)
                    q.append(String.format("\\u%04x", (int) ch));
                else
                    q.append(ch);
            }
            return q.append('"').toString();
        }

        private static void write(StringBuilder sb, Object v) {
            if (v instanceof anywheresoftware.b4a.AbsObjectWrapper)
                v = ((anywheresoftware.b4a.AbsObjectWrapper<?>) v).getObjectOrNull();
            if (v instanceof java.util.Map) {
                sb.append('{');
                boolean first = true;
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet()) {
                    if (!first)
                        sb.append(',');
                    first = false;
                    sb.append(quote(String.valueOf(e.getKey()))).append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (v instanceof java.util.List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (java.util.List<?>) v) {
                    if (!first)
                        sb.append(',');
                    first = false;
                    write(sb, o);
                }
                sb.append(']');
            } else if (v == null)
                sb.append("null");
            else if (v instanceof Number || v instanceof Boolean)
                sb.append(v);
            else
                sb.append(quote(String.valueOf(v)));
        }
    }
}
