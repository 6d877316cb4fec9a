/*
 * Presses the preset, Start and Reset buttons on the launched app and steps the countdown a second
 * at a time. It checks the display, the arc, the font colour, the tick and buzzer pitches, and
 * which buttons show.
 */
package com.velvelia.eweticker;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
	private App app;

	@Before
	public void launch() throws InterruptedException {
		app = new App();
	}

	@Test
	public void presetsSetTheLengthAndTheDisplay() {
		app.press("2:30");
		// 2:30 is 150 seconds; a length under a minute shows as bare seconds, so 0:30 shows as
		// "30".
		assertEquals(150f, app.admin.timeMax, 0f);
		assertEquals("2:30", app.admin.displayString);
		app.press("0:30");
		assertEquals(30f, app.admin.timeMax, 0f);
		assertEquals("30", app.admin.displayString);
	}

	@Test
	public void countdownTicksGrowsTheArcAndEndsWithTheBuzzer() {
		app.press("0:30");
		app.press("Start");
		assertTrue(app.admin.isRunning);
		App.assertLayout(false);

		app.seconds(1);
		assertEquals("28", app.admin.displayString);
		app.seconds(21);
		assertEquals("7", app.admin.displayString);
		// A 30-second run sweeps 360 degrees at 12 a second, so after 22 seconds the arc is near
		// 264, under 270. One more second makes 276, and four more make 324, past 315.
		assertEquals(22 * 12f, app.admin.timeDegrees, 1f);
		assertTrue("blue below 270 degrees", drawnWith(app.admin.fontBigBlue));
		app.seconds(1);
		assertTrue("yellow past 270 degrees", drawnWith(app.admin.fontBigYellow));
		app.seconds(4);
		assertTrue("red past 315 degrees", drawnWith(app.admin.fontBigRed));

		app.seconds(2);
		assertFalse(app.admin.isRunning);
		// The buzzer plays once, at pitch 0.5, when the run ends.
		assertEquals(Collections.singletonList(0.5f), App.pitches(GM.SOUND_BUZZER_MP3));
		// pitch 1 down to 11 seconds left, 0.5 for the last ten
		Float[] ticks = new Float[29];
		Arrays.fill(ticks, 0, 19, 1f);
		Arrays.fill(ticks, 19, 29, 0.5f);
		assertEquals(Arrays.asList(ticks), App.pitches(GM.SOUND_TICK_MP3));

		// The idle layout comes back on the next frame, with the display at the chosen length and
		// timeDegrees at 1.
		app.device.frame();
		App.assertLayout(true);
		assertEquals("30", app.admin.displayString);
		assertEquals(1f, app.admin.timeDegrees, 0f);
	}

	@Test
	public void resetStopsTheRunAndPresetsAreIgnoredDuringIt() {
		app.press("Start");
		app.seconds(5);
		app.press("2:00");
		TextButton preset = App.button("2:00");
		InputEvent touch = new InputEvent();
		touch.setType(InputEvent.Type.touchDown);
		preset.fire(touch);
		// A preset touched during a run, whether by a touch or by a fired touchDown, leaves
		// timeMax at the default 60.
		assertEquals(60f, app.admin.timeMax, 0f);
		assertEquals("54", app.admin.displayString);

		app.press("Reset");
		assertFalse(app.admin.isRunning);
		App.assertLayout(true);
		assertEquals("1:00", app.admin.displayString);
		assertTrue(App.pitches(GM.SOUND_BUZZER_MP3).isEmpty());
	}

	@Test
	public void widgetsAreMadeOnceOnTheFirstReadyFrame() {
		Object start = App.button("Start");
		app.device.frame();
		app.press("Start");
		app.press("Reset");
		assertEquals(12, device.Start.hud().getActors().size);
		// The Start button made on the first ready frame is the same object after another frame
		// and a run, and the count stays 12.
		assertSame(start, App.button("Start"));
	}

	/** Whether the renderer's last text was laid out with this font's glyphs. */
	private boolean drawnWith(BitmapFont font) {
		app.device.frame();
		// Glyphs are shared objects, so matching the font's glyph for the first character shows
		// which font laid out the text.
		return app.admin.glyphLayout.runs.first().glyphs.first() == font.getData().getGlyph(app.admin.displayString.charAt(0));
	}
}
