/*
 * Drives the launched app with Back, Menu and Escape, pause and resume, a resize and leaving, then
 * checks the toasts, whether the activity finishes, the countdown and what was released. Each test
 * starts from a fresh launch.
 */
package com.velvelia.eweticker;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import device.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackAndLifecycleTest {
	private App app;

	@Before
	public void launch() throws InterruptedException {
		app = new App();
	}

	@Test
	public void backTwiceWithinASecondLeaves() {
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals("Pressed Back twice and Mean it..", ShadowToast.getTextOfLatestToast());
		assertFalse(app.device.activity.isFinishing());
		// A second Back straight after the first finishes the activity without another toast, so
		// the count stays at 1.
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(app.device.activity.isFinishing());
	}

	@Test
	public void aSlowerSecondBackOnlyShowsTheToastAgain() throws InterruptedException {
		app.key(KeyEvent.KEYCODE_BACK);
		// Sleeping 1050 ms puts the second press outside the window, so the toast shows again and
		// the activity stays.
		Thread.sleep(1050);
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(app.device.activity.isFinishing());
	}

	@Test
	public void menuIsConsumedAndEscapeLeaves() {
		// Menu is taken without a toast or finishing; a single Escape then finishes the activity.
		app.key(KeyEvent.KEYCODE_MENU);
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(app.device.activity.isFinishing());
		app.key(KeyEvent.KEYCODE_ESCAPE);
		assertTrue(app.device.activity.isFinishing());
	}

	@Test
	public void pauseFreezesTheCountdownAndResumeGoesOn() throws InterruptedException {
		app.press("Start");
		app.seconds(3);
		// libGDX's AndroidGraphics pauses by waiting for its GL thread, so frames must be drawn
		// meanwhile; paused seconds then leave the display at 56.
		app.device.whileWaited(() -> app.device.controller.pause());
		app.seconds(5);
		assertEquals("56", app.admin.displayString);
		app.device.controller.resume();
		// The resume reaches the listener on the next drawn frame; 5 more seconds take the display
		// from 56 to 51.
		app.device.frame();
		app.seconds(5);
		assertEquals("51", app.admin.displayString);
	}

	@Test
	public void resizeRefitsTheStages() {
		app.device.resize(1920, 1200);
		assertEquals(1920, app.admin.stageHUD.getViewport().getScreenWidth());
		assertEquals(1920, GM.PIXEL_WIDTH);
		app.press("Start");
		assertTrue(app.admin.isRunning);
	}

	@Test
	public void leavingHidesAndDisposesTheScreen() throws InterruptedException {
		assertTrue(Gdx.input.isCatchKey(Input.Keys.BACK));
		app.key(KeyEvent.KEYCODE_ESCAPE);
		app.device.whileWaited(() -> app.device.controller.pause());
		assertFalse("the admin let go of the back key", Gdx.input.isCatchKey(Input.Keys.BACK));
		// A texture handle of 0 means the font's texture was disposed.
		assertEquals(0, app.admin.fontBigBlue.getRegion().getTexture().getTextureObjectHandle());
	}
}
