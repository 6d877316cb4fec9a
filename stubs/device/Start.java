package device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.velvelia.eweticker.AndroidLauncher;
import com.velvelia.eweticker.Screen.Ticker_Admin;

import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's start: Robolectric launches AndroidLauncher as a phone would, the device gives it a
 * 960x600 surface and draws frames until the idle screen is up, printing what each frame shows.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws InterruptedException {
		launch(System.out);
	}

	/** Launches the app and draws frames until its assets are in and the idle screen is up. */
	public static Device<AndroidLauncher> launch(PrintStream out) throws InterruptedException {
		Device<AndroidLauncher> device = new Device<>(AndroidLauncher.class, 960, 600);
		for (int frame = 1; frame <= 2000; frame++) {
			device.frame();
			if (!admin().getAssetsLoaded()) {
				out.printf("frame %d: loading bar at %.0f%%%n", frame, admin().getAssetsLoadingProgress() * 100);
				Thread.sleep(5);
				continue;
			}
			StringBuilder shown = new StringBuilder(), hidden = new StringBuilder();
			for (Actor actor : hud().getActors()) {
				(actor.isVisible() ? shown : hidden).append(" [").append(((TextButton) actor).getText()).append(']');
			}
			out.printf("frame %d: display \"%s\"%n  buttons shown:%s%n  buttons hidden:%s%n",
					frame, admin().displayString, shown, hidden);
			return device;
		}
		throw new IllegalStateException("the assets did not load");
	}

	/** The screen's logic, which Ticker_Screen hands input after the HUD stage. */
	public static Ticker_Admin admin() {
		return (Ticker_Admin) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1);
	}

	public static Stage hud() {
		return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
	}
}
