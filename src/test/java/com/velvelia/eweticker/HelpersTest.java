/*
 * Calls GM's static helpers and the AbstractAdmin, AbstractRenderer, AudioManager and ShapeManager
 * helpers directly, then checks their results: logging, orientation from display rotation, HUD
 * sizes and coordinate mapping, the pixel-metre scale, wraparound and zero padding, asset loading
 * and animations, drawing state, sound playbacks and the debug overlay. Most tests build an App
 * first so that Gdx and the admin exist. The nested Renderer runs each drawing helper once and
 * records state for the asserts.
 */
package com.velvelia.eweticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Surface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ClasspathFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvelia.eweticker.Abstract.AbstractAdmin;
import com.velvelia.eweticker.Abstract.AbstractRenderer;
import com.velvelia.eweticker.GM.SCREEN_ORIENTATION;
import com.velvelia.eweticker.Utils.AudioManager;
import com.velvelia.eweticker.Utils.ShapeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The helpers that GM, AbstractAdmin, AbstractRenderer, AudioManager and ShapeManager offer screens. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void logsNormalAndInfoButNotFunction() throws InterruptedException {
		// The launch sets up Gdx, which logging goes through; its own log lines are cleared next,
		// so only these three calls are counted.
		new App();
		ShadowLog.clear();
		GM.log("a");
		GM.log(GM.LOG_TYPE.INFO, "b");
		GM.log(GM.LOG_TYPE.FUNCTION, "c");
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GM.TAG)) logged.add(item.msg);
		// Plain messages are logged as given, INFO ones get the "INFO: " prefix, and FUNCTION ones
		// are not written at all.
		assertEquals(Arrays.asList("a", "INFO: b"), logged);
	}

	@Test
	public void orientationFollowsTheRotationFromEitherNativeOrientation() throws InterruptedException {
		int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
		SCREEN_ORIENTATION L = SCREEN_ORIENTATION.Landscape, P = SCREEN_ORIENTATION.Portrait;
		SCREEN_ORIENTATION RL = SCREEN_ORIENTATION.ReverseLandscape, RP = SCREEN_ORIENTATION.ReversePortrait;
		// Rows are the two native orientations and columns are rotations 0, 90, 180 and 270: a
		// portrait-native display turned 90 degrees reads as Landscape, and a landscape-native one
		// reads as Portrait.
		SCREEN_ORIENTATION[][] expected = {{P, L, RP, RL}, {L, P, RL, RP}};
		String[] natives = {"port", "land"};
		for (int n = 0; n < 2; n++) {
			// "land" turns a portrait-native display; at rotation 0 it is a landscape-native one
			RuntimeEnvironment.setQualifiers(natives[n]);
			// Rotation is set back to 0 before each launch, so the app starts in the native
			// orientation under test.
			shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
			new App();
			for (int r = 0; r < 4; r++) {
				shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotations[r]);
				// GM.reInit recomputes screenOrientation from the new rotation, and the assert
				// reads it after each change.
				GM.reInit();
				assertEquals(natives[n] + " " + r, expected[n][r], GM.screenOrientation);
			}
		}
	}

	@Test
	public void sizesCoordinatesAndMetres() throws InterruptedException {
		App app = new App();
		GM.setHudSize(801, 400);
		// The half width uses integer division, 801 / 2 = 400, while the aspect keeps the
		// fraction, 801 / 400 = 2.0025.
		assertEquals(400, GM.HUD_HALF_WIDTH);
		assertEquals(801 / 400f, GM.HUD_ASPECT, 0f);
		// boot puts the HUD back to 960 wide, the width of the device surface from the launch.
		GM.boot();
		assertEquals(960, GM.HUD_WIDTH);
		assertEquals(960, GM.PIXEL_WIDTH);
		// screen y runs down, the HUD's y up
		assertEquals(100, GM.screen2camera(100.7f, 0.9f, app.admin.stageHUD.getCamera()).x, 0.01f);
		// Screen y 0 is the top edge, which is HUD y 600.
		assertEquals(600, GM.screen2camera(100, 0, app.admin.stageHUD.getCamera()).y, 0.01f);

		// P2M is pixels per metre and is held between 0.01 and 10000: 0 becomes 0.01, and 1e6
		// becomes 10000.
		GM.setP2M(0);
		assertEquals(0.01f, GM.getP2M(), 0f);
		GM.setP2M(1e6f);
		assertEquals(10000f, GM.getP2M(), 0f);
		GM.setP2M(50);
		// At 50 pixels a metre, 250 pixels is 5 metres and 5 metres is 250 pixels.
		assertEquals(5f, GM.p2m(250), 0f);
		assertEquals(250f, GM.m2p(5), 0f);
	}

	@Test
	public void wraparoundAndPadding() {
		Actor actor = new Actor();
		// A 10-wide actor at x -11 lies wholly left of 0 (its right side is at -1), so wrapping
		// moves it to the right edge, 100.
		actor.setBounds(-11, 50, 10, 10);
		GM.wraparoundActor(actor, 100, 80);
		assertEquals(100, actor.getX(), 0f);
		// At exactly 100 it is not yet past the edge, so it stays.
		GM.wraparoundActor(actor, 100, 80);
		assertEquals(100, actor.getX(), 0f);
		actor.setX(101);
		// Past 100 it goes to -10, one actor width left of 0; y wraps the same way against the
		// height 80.
		GM.wraparoundActor(actor, 100, 80);
		assertEquals(-10, actor.getX(), 0f);
		actor.setY(-11);
		GM.wraparoundActor(actor, 100, 80);
		assertEquals(80, actor.getY(), 0f);
		actor.setY(81);
		GM.wraparoundActor(actor, 100, 80);
		assertEquals(-10, actor.getY(), 0f);

		assertEquals("007", GM.padLeftZeros(7, 3));
		// The sign counts toward the width: -7 padded to 3 gives "-07".
		assertEquals("-07", GM.padLeftZeros(-7, 3));
		assertEquals("000", GM.padLeftZeros(0, 3));
		// A number wider than the width is not cut: 1234 keeps all four digits.
		assertEquals("1234", GM.padLeftZeros(1234, 2));
	}

	@Test
	public void assetsLoadLinearAndSheetsSplitRowMajor() throws InterruptedException {
		// The launch provides the GL context that textures need.
		new App();
		AssetManager assets = new AssetManager();
		// The font and atlas are queued beside what GM.loadAssets puts on the manager, and
		// finishLoading blocks until all of them are in.
		GM.loadAssets(assets);
		assets.load(GM.FONT_BIG_RED_FNT, BitmapFont.class);
		assets.load("uiskin/shade/uiskin.atlas", TextureAtlas.class);
		assets.finishLoading();
		// Each load helper leaves its texture Linear-filtered, checked on the texture's mag
		// filter, the font's min filter and the atlas's first page.
		assertEquals(TextureFilter.Linear, GM.loadTexture(GM.IMAGE_BLANK_IMG, assets).getMagFilter());
		assertEquals(TextureFilter.Linear, GM.loadBitmapFont(GM.FONT_BIG_RED_FNT, assets).getRegion().getTexture().getMinFilter());
		assertEquals(TextureFilter.Linear, GM.loadAtlas("uiskin/shade/uiskin.atlas", assets).getTextures().first().getMagFilter());

		// white_4px.png split 2 by 2, a second a frame: frame 1 is row 0, column 1
		Animation<TextureRegion> sheet = GM.loadSpriteSheetToAnimation(assets, GM.IMAGE_WHITE_4PX_IMG, 2, 2, 1, Animation.PlayMode.NORMAL);
		// With a frame duration of 1, getKeyFrame(t) is frame t. The cells are 2 pixels square, so
		// frame 1 starts at x 2, y 0, and frame 2, the first of row 1, starts at y 2.
		assertEquals(2, sheet.getKeyFrame(1).getRegionX());
		assertEquals(0, sheet.getKeyFrame(1).getRegionY());
		assertEquals(2, sheet.getKeyFrame(2).getRegionY());
		// An index list picks cells in its own order, with repeats allowed: {3, 0, 3} gives cell 3
		// at (2, 2), then cell 0 at x 0, then cell 3 again.
		Animation<TextureRegion> chosen = GM.loadSpriteSheetToAnimation(assets, GM.IMAGE_WHITE_4PX_IMG, 2, 2, new int[] {3, 0, 3}, 1, Animation.PlayMode.NORMAL);
		assertEquals(2, chosen.getKeyFrame(0).getRegionX());
		assertEquals(2, chosen.getKeyFrame(0).getRegionY());
		assertEquals(0, chosen.getKeyFrame(1).getRegionX());
		assertEquals(2, chosen.getKeyFrame(2).getRegionY());
		try {
			// A 2 by 2 sheet has cells 0 to 3, so index 4 throws.
			GM.loadSpriteSheetToAnimation(assets, GM.IMAGE_WHITE_4PX_IMG, 2, 2, new int[] {4}, 1, Animation.PlayMode.NORMAL);
			fail("index 4 of a 2 by 2 sheet");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}

		// These frames are read from the classpath, not the Android assets, through a manager of
		// their own.
		AssetManager frames = new AssetManager(new ClasspathFileHandleResolver());
		frames.load("frames/walk_00.png", Texture.class);
		frames.load("frames/walk_01.png", Texture.class);
		frames.finishLoading();
		// Names are the prefix, a two-digit index and the suffix, so frame 1 is the texture loaded
		// as walk_01.png.
		Animation<TextureRegion> walk = GM.loadFilesToAnimation(frames, "frames/walk_", ".png", 2, 2, 1, Animation.PlayMode.NORMAL);
		assertSame(frames.get("frames/walk_01.png", Texture.class), walk.getKeyFrame(1).getTexture());

		Texture made = GM.createTexture(5, 3, Color.RED, Color.WHITE);
		assertEquals(5, made.getWidth());
		assertEquals(3, made.getHeight());
	}

	@Test
	public void drawingHelpersAndSounds() throws InterruptedException {
		App app = new App();
		Color background = new Color(1, 0, 0, 0.5f);
		GM.setBackgroundColor(background);
		// The stored background comes back with alpha 1, not the 0.5 that was given.
		assertEquals(1f, GM.getBackgroundColor().a, 0f);
		GM.clearScreen(true);

		// Every viewport debug flag and both in-use flags are switched on, so drawAll runs with
		// each of them set.
		GM.GPA_IN_USE = GM.EWE_IN_USE = GM.GPA_VIEWPORT_DEBUG = GM.HUD_VIEWPORT_DEBUG = GM.GUI_VIEWPORT_DEBUG = GM.EWE_VIEWPORT_DEBUG = true;
		Renderer renderer = new Renderer(app.admin);
		// The texture comes from the admin's private asset manager, which is read by reflection.
		renderer.drawAll(GM.loadTexture(GM.IMAGE_WHITE_4PX_IMG, ReflectionHelpers.getField(app.admin, "assetManager")));
		assertNull("renderStage freed the loading bar", renderer.loadingTexture);
		// renderBackground leaves the sprite batch blending, as drawAll records right after it.
		assertTrue(renderer.blending);
		// Arc switched the auto-typed shape renderer to Filled.
		assertEquals(ShapeRenderer.ShapeType.Filled, renderer.arcType);
		assertEquals(600, AbstractRenderer.createProgressBarTexture(600, 20).getWidth());

		Sound tick = Gdx.audio.newSound(Gdx.files.internal(GM.SOUND_TICK_MP3));
		AudioManager.play(tick);
		AudioManager.play(tick, 0.5f);
		AudioManager.play(tick, 1, 0.5f);
		// Volume scales both sides, the third argument is the pitch, and a pan of -1 sends all the
		// volume left, which gives 1.0/0.0.
		AudioManager.play(tick, 1, 1, -1);
		List<String> played = new ArrayList<>();
		for (ShadowSoundPool.Playback p : App.playbacks(GM.SOUND_TICK_MP3)) {
			played.add(p.leftVolume + "/" + p.rightVolume + "@" + p.rate);
		}
		assertEquals(Arrays.asList("1.0/1.0@1.0", "0.5/0.5@1.0", "1.0/1.0@0.5", "1.0/0.0@1.0"), played);
	}

	@Test
	public void debugOverlayShowsFpsStatusLinesAndTheDebugMessage() throws InterruptedException {
		App app = new App();
		GM.EWE_IN_USE = true;
		for (int i = 1; i <= 20; i++) {
			// addStatusLine is not public, so it is called by reflection.
			ReflectionHelpers.callInstanceMethod(AbstractAdmin.class, app.admin, "addStatusLine", ClassParameter.from(String.class, "line " + i));
		}
		assertEquals("line 15", app.admin.szStatusList.get(14));
		assertEquals("line 20", app.admin.szStatusList.get(15));
		GM.MSG_DEBUG = "hello";
		// One frame draws the overlay. It clears slot 15, shows MSG_DEBUG on the first status
		// label with the second label empty, puts the FPS on labelStatus and then empties
		// MSG_DEBUG.
		app.device.frame();
		assertEquals("", app.admin.szStatusList.get(15));
		assertEquals("hello", app.admin.labelStatusList.get(0).getText().toString());
		assertEquals("", app.admin.labelStatusList.get(1).getText().toString());
		assertTrue(app.admin.labelStatus.getText().toString().startsWith(" FPS: "));
		assertEquals("", GM.MSG_DEBUG);
	}

	/** A screen's renderer that calls each drawing helper once. */
	private static class Renderer extends AbstractRenderer {
		/**
		 * Recorded during drawAll for the test to check afterwards.
		 */
		boolean blending;
		ShapeRenderer.ShapeType arcType;

		Renderer(AbstractAdmin admin) {
			super(admin);
		}

		void drawAll(Texture texture) {
			Matrix4 m = new Matrix4();
			// The progress bar is drawn before renderStage, which frees its texture, so
			// loadingTexture is null afterwards.
			renderProgressBar(0.5f);
			renderStage();
			renderBackground(texture, m, 10, 10);
			blending = spriteBatch.isBlendingEnabled();
			renderBB(new Sprite(texture), Color.RED, m);
			renderRect(1, 2, 3, 4, Color.BLUE, m);
			renderPolly(new Polygon(new float[] {0, 0, 10, 0, 10, 10}), 5, 5, m);
			// With auto shape type on, begin() needs no type, and Arc can change the type itself.
			shapeRenderer.setAutoShapeType(true);
			shapeRenderer.begin();
			ShapeManager.Arc(shapeRenderer, 0, 0, 10, 0, 90, Color.CHARTREUSE);
			arcType = shapeRenderer.getCurrentType();
			shapeRenderer.end();
		}
	}
}
