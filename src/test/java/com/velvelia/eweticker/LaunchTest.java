/*
 * Launches through Device rather than Start.launch, so the first frame still shows the loading
 * bar. It then draws frames until the assets are in and checks the idle screen.
 */
package com.velvelia.eweticker;

import static org.junit.Assert.*;

import com.velvelia.eweticker.Screen.Ticker_Admin;

import device.Device;
import device.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsTheLoadingBarThenTheIdleScreen() throws InterruptedException {
		Device<AndroidLauncher> device = new Device<>(AndroidLauncher.class, 960, 600);
		device.frame();
		// The renderer is fetched once; the same object later has its loading texture gone.
		Object renderer = ReflectionHelpers.getField(((EweMain) device.activity.getApplicationListener()).getScreen(), "renderer");
		assertFalse(Start.admin().getAssetsLoaded());
		assertNotNull("the loading bar is drawn", ReflectionHelpers.getField(renderer, "loadingTexture"));

		// Assets load while frames run, so this draws up to 2000 frames 5 ms apart.
		for (int i = 0; i < 2000 && !Start.admin().getAssetsLoaded(); i++) {
			Thread.sleep(5);
			device.frame();
		}
		Ticker_Admin admin = Start.admin();
		assertTrue(admin.getAssetsLoaded());
		assertNull("the loading bar is gone", ReflectionHelpers.getField(renderer, "loadingTexture"));
		assertEquals("1:00", admin.displayString);
		assertEquals(12, Start.hud().getActors().size);
		App.assertLayout(true);
	}
}
