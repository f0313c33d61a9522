/*
 * Runs as a Robolectric test with native graphics so the view tree can be drawn into a real
 * bitmap. start and waitFor come from ServerTest. The run waits until TopActivity's listLayout
 * holds 20 children, then prints and draws the whole window.
 */
package com.talravan.king;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The README's start command (mvn test -Dtest=AppRun): the app from Start to TopActivity against
// the stand-in server; prints what the screen shows and writes target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends ServerTest {

    /**
     * Walks the tree depth first. A view that is not VISIBLE hides its whole subtree, and only
     * TextViews with text are printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void run() throws IOException {
        TopActivity top = start(null);
        // Printing earlier could show a partly filled list.
        waitFor(() -> top.listLayout.getChildCount() == 20);
        View screen = top.getWindow().getDecorView();
        System.out.println("TopActivity shows:");
        print(screen);
        // Sized to the decor view so the image covers the full window; PNG ignores the quality
        // value 100. Writing throws IOException if the target directory is missing.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
