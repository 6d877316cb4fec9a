package com.velvelia.eweticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.velvelia.eweticker.Screen.Ticker_Admin;
import com.velvelia.eweticker.Screen.Ticker_Screen;

import device.Device;
import device.Start;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The app as its user runs it: started by the host on the stubs/ device, driven by touches and keys. */
class App {
	final Device<AndroidLauncher> device;
	final Ticker_Admin admin;

	App() throws InterruptedException {
		device = Start.launch(new PrintStream(OutputStream.nullOutputStream()));
		admin = Start.admin();
	}

	Ticker_Screen screen() {
		return (Ticker_Screen) ((EweMain) device.activity.getApplicationListener()).getScreen();
	}

	static TextButton button(String text) {
		for (Actor actor : Start.hud().getActors()) {
			if (((TextButton) actor).getText().toString().equals(text)) return (TextButton) actor;
		}
		throw new AssertionError("no button " + text);
	}

	/** A touch at the middle of where the button is, handed on by the next frame. */
	void press(String text) {
		TextButton b = button(text);
		Vector2 at = Start.hud().stageToScreenCoordinates(b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2)));
		device.touch(at.x, at.y);
		device.frame();
	}

	/** A key pressed and released, a frame, then the toasts and finish that the main thread was handed. */
	void key(int keyCode) {
		device.key(keyCode);
		device.frame();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Frames of one second each, as EweMain hands Ticker_Screen each frame's delta. */
	void seconds(int n) {
		for (int i = 0; i < n; i++) screen().render(1f);
	}

	/** The plays of the sound asset on the device, in order. */
	static List<ShadowSoundPool.Playback> playbacks(String sound) {
		SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
		return shadowOf(pool).getPathPlaybacks(sound);
	}

	/** The pitches at which the sound asset has played. */
	static List<Float> pitches(String sound) {
		List<Float> pitches = new ArrayList<>();
		for (ShadowSoundPool.Playback playback : playbacks(sound)) pitches.add(playback.rate);
		return pitches;
	}

	/** The idle layout: presets and Start shown, Reset hidden; during a run it is the other way round. */
	static void assertLayout(boolean idle) {
		for (Actor actor : Start.hud().getActors()) {
			String text = ((TextButton) actor).getText().toString();
			assertEquals(text, idle != text.equals("Reset"), actor.isVisible());
		}
	}
}
