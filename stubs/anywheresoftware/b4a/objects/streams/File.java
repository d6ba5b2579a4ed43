// Replacement of the runtime's file keywords. The assets folder is a marker; asset names resolve without regard to case.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    public static boolean getExternalWritable() {
        return BA.applicationContext.getExternalFilesDir(null) != null;
    }

    /** The asset's name as stored, matched without regard to case. */
    public static String assetName(String name) {
        try {
            String[] names = BA.applicationContext.getAssets().list("");
            if (names != null)
                for (String n : names)
                    if (n.equalsIgnoreCase(name))
                        return n;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return name;
    }

    public static InputStream OpenInputStream(String dir, String fileName) throws IOException {
        if (ASSETS.equals(dir))
            return BA.applicationContext.getAssets().open(assetName(fileName));
        return new java.io.FileInputStream(new java.io.File(dir, fileName));
    }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS.equals(dir)) {
            try (InputStream in = OpenInputStream(dir, fileName)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) {
        try (InputStream in = OpenInputStream(dirSource, fileSource);
                OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String ReadString(String dir, String fileName) {
        try (InputStream in = OpenInputStream(dir, fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static List ReadList(String dir, String fileName) {
        ArrayList<Object> lines = new ArrayList<Object>();
        try (BufferedReader r = new BufferedReader(
                new InputStreamReader(OpenInputStream(dir, fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null)
                lines.add(line);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        List l = new List();
        l.setObject(lines);
        return l;
    }

    public static void WriteString(String dir, String fileName, String text) {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) {
        try {
            OutputStreamWrapper w = new OutputStreamWrapper();
            w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
            return w;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
            setObject(new ByteArrayInputStream(buffer, start, length));
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] buffer, int start, int length) {
            try {
                getObject().write(buffer, start, length);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void Flush() {
            try {
                getObject().flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void Close() {
            try {
                getObject().close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
