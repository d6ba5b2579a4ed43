package mnh.comercial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): launches it on the shipped database, prints the texts the screen shows, one per
 * line, and writes a screenshot of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        // Permissions are granted up front so launch does not stop at the permission requests.
        host.grantAll();
        View window = host.launch().getWindow().getDecorView();
        for (String text : AppHost.texts(window))
            System.out.println(text);
        // Drawing real pixels needs the NATIVE graphics mode; target/ must already exist for the
        // PNG.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
