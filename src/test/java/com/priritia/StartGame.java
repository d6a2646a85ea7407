/*
 * Starts a GameServer, points MenuScreen.serverUrl at it and builds the title activity with native
 * graphics. It then draws the window's decor view into a bitmap of the same size, saves it as a
 * PNG and stops the server.
 */
package com.priritia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.priritia.server.GameServer;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): launches title with the game server stand-in and writes target/title.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		GameServer server = new GameServer();
		server.start();
		MenuScreen.serverUrl = server.getBaseUrl();
		View root = Robolectric.buildActivity(title.class).setup().get().getWindow().getDecorView();
		// The bitmap takes the decor view's size after setup, so a view with zero width or height
		// would make createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory, and the target directory must already
		// exist or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/title.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Title screen written to target/title.png (server " + server.getBaseUrl() + ")");
		server.stop();
	}
}
