/*
 * Collects static, process-wide game state and helpers: logical sizes with derived aspect and half
 * values for four coordinate spaces (GPA, HUD, GUI, EWE), the window size and orientation, the
 * clear colour, a pixel-to-meter scale, tag-filtered logging and asset paths. boot reads
 * Gdx.graphics and Gdx.input through reInit, so it can only run once the framework is up; it then
 * resets every space through its setter so derived fields match. The asset helpers get
 * already-loaded textures, atlases and fonts from an AssetManager, switch them to linear
 * filtering, and build Animations from numbered files or sprite sheets.
 */
package com.velvelia.eweticker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

public class GM {
	
	/**
	 * Orientation as reInit derives it from the device's native orientation combined with its
	 * current rotation.
	 */
	public enum SCREEN_ORIENTATION {
		Landscape,
		Portrait,
		ReverseLandscape,
		ReversePortrait;
	}
	
	public static enum LOG_TYPE {
		NORMAL,
		INFO,
		FUNCTION;
	}
	
	/**
	 * Stays Portrait until reInit runs, and keeps its previous value when the rotation is not
	 * exactly 0, 90, 180 or 270.
	 */
	public static SCREEN_ORIENTATION screenOrientation = SCREEN_ORIENTATION.Portrait;
	
	public static final String TAG = "EWE_TAG";
	
	/**
	 * NORMAL messages print whenever LOGGING is true; INFO and FUNCTION messages also need their
	 * own flag, so with these values FUNCTION lines are dropped.
	 */
	public static final Boolean LOGGING = true;
	public static final Boolean LOGGING_FUNCTION = false;
	public static final Boolean LOGGING_INFO = true;
	public static String MSG_DEBUG = "";
	
	public static Vector3 tmpV = new Vector3();
	
	/**
	 * Start at 1 and hold the window size in pixels only after reInit has run.
	 */
	public static int PIXEL_WIDTH = 1;
	public static int PIXEL_HEIGHT = 1;
	public static int PIXEL_HALF_WIDTH = 1;
	public static int PIXEL_HALF_HEIGHT = 1;
	
	/**
	 * The derived aspect and half fields are computed once at class load from these values
	 * (1280x800 gives 1.6, 640, 400); assigning a width or height directly leaves them stale, so
	 * setGpaSize is the way to change the size.
	 */
	public static int GPA_WIDTH = 1280;
	public static int GPA_HEIGHT = 800;
	public static float GPA_ASPECT = (float) GPA_WIDTH /(float) GPA_HEIGHT;
	public static int GPA_HALF_WIDTH = GPA_WIDTH/2;
	public static int GPA_HALF_HEIGHT = GPA_HEIGHT/2;
	
	public static int HUD_WIDTH = 960;
	public static int HUD_HEIGHT = 600;
	public static float HUD_ASPECT = (float) HUD_WIDTH /(float) HUD_HEIGHT;
	public static int HUD_HALF_WIDTH = HUD_WIDTH/2;
	public static int HUD_HALF_HEIGHT = HUD_HEIGHT/2;
	
	public static int GUI_WIDTH = 640;
	public static int GUI_HEIGHT = 400;
	public static float GUI_ASPECT = (float) GUI_WIDTH /(float) GUI_HEIGHT;
	public static int GUI_HALF_WIDTH = GUI_WIDTH/2;
	public static int GUI_HALF_HEIGHT = GUI_HEIGHT/2;
	
	public static int EWE_WIDTH = 960;
	public static int EWE_HEIGHT = 600;
	public static float EWE_ASPECT = (float) EWE_WIDTH /(float) EWE_HEIGHT;
	public static int EWE_HALF_WIDTH = EWE_WIDTH/2;
	public static int EWE_HALF_HEIGHT = EWE_HEIGHT/2;
	
	// Viewport in-use flags.
	public static boolean GPA_IN_USE = false;
	public static boolean HUD_IN_USE = false;
	public static boolean GUI_IN_USE = false;
	public static boolean EWE_IN_USE = false;
	
	// Viewport debug flags.
	public static boolean GPA_VIEWPORT_DEBUG = false;
	public static boolean HUD_VIEWPORT_DEBUG = false;
	public static boolean GUI_VIEWPORT_DEBUG = false;
	public static boolean EWE_VIEWPORT_DEBUG = false;
	
	// Stage debug flags.
	public static boolean GPA_STAGE_DEBUG = false;
	public static boolean HUD_STAGE_DEBUG = false;
	public static boolean GUI_STAGE_DEBUG = false;
	public static boolean EWE_STAGE_DEBUG = false;
	
	/**
	 * setBackgroundColor stores the caller's Color object itself and sets its alpha to 1, so the
	 * caller's instance is changed and later edits to it change the clear colour.
	 */
	private static Color BACKGROUND_COLOR = new Color(0.25f,0.25f,0.25f,1.0f);
	
	/**
	 * Computed once at class load from the initial 960x600 HUD: width 480, height 30, x 240, y
	 * 285; later setHudSize calls do not move or resize the bar.
	 */
	public static final int PROGRESS_BAR_WIDTH = HUD_HALF_WIDTH;
	public static final int PROGRESS_BAR_HEIGHT = HUD_HEIGHT /20;
	public static final int PROGRESS_BAR_X = HUD_HALF_WIDTH -PROGRESS_BAR_WIDTH /2;
	public static final int PROGRESS_BAR_Y = HUD_HALF_HEIGHT -PROGRESS_BAR_HEIGHT /2;
	
	/**
	 * Scratch vectors reused by screen2camera; every call returns the same Vector2, so callers
	 * must copy it before the next call overwrites it.
	 */
	private static Vector2 s2c_retV = new Vector2();
	private static Vector3 s2c_tmpV = new Vector3();
	
	/**
	 * Pixels per meter used by p2m and m2p.
	 */
	private static float PIXELS_TO_METERS = 100f;
	
	public static void boot() {
		// Must come first: it reads the live window size and rotation, then the setters restore
		// each space to its default size even if it was changed earlier.
		reInit();
		setGpaSize(1280, 800);
		setHudSize(960, 600);
		setGuiSize(640, 400);
		setEweSize(960, 600);
	}
	
	public static void loadAssets(AssetManager _assets) {
		// Common Image
		_assets.load(IMAGE_BLANK_IMG, Texture.class);
		_assets.load(IMAGE_WHITE_4PX_IMG, Texture.class);
	}
	
	public static void log(final String sz) {
		log(LOG_TYPE.NORMAL, sz);
	}
	
	public static void log(final LOG_TYPE type, final String sz) {
		// Example: log(INFO, "ready") prints "INFO: ready" under TAG because both LOGGING and
		// LOGGING_INFO are true.
		if(LOGGING == true) {
			switch(type) {
			case NORMAL:
				Gdx.app.log(TAG, sz);
				break;
			case INFO:
				if(LOGGING_INFO == true) {
					Gdx.app.log(TAG, "INFO: " + sz);
				}
				break;
			case FUNCTION:
				if(LOGGING_FUNCTION == true) {
					Gdx.app.log(TAG, "FUNCTION: " + sz);
				}
				break;
			}
		}
	}
	
	public static void reInit() {
		// Integer halves round down, so a 1081-pixel-wide window gives PIXEL_HALF_WIDTH 540.
		PIXEL_WIDTH = Gdx.graphics.getWidth();
		PIXEL_HEIGHT = Gdx.graphics.getHeight();
		PIXEL_HALF_WIDTH = PIXEL_WIDTH /2;
		PIXEL_HALF_HEIGHT = PIXEL_HEIGHT /2;
		
		// Rotation is relative to the native orientation, so a natively landscape device at 90
		// degrees is Portrait while a natively portrait device at 90 degrees is Landscape.
		final Input.Orientation _orientation = Gdx.input.getNativeOrientation();
		switch(_orientation) {
		case Landscape:
			switch(Gdx.input.getRotation()) {
			case 0: screenOrientation = SCREEN_ORIENTATION.Landscape; break;
			case 90: screenOrientation = SCREEN_ORIENTATION.Portrait; break;
			case 180: screenOrientation = SCREEN_ORIENTATION.ReverseLandscape; break;
			case 270: screenOrientation = SCREEN_ORIENTATION.ReversePortrait; break;
			default: break;
			}
			break;
		case Portrait:
			switch(Gdx.input.getRotation()) {
			case 0: screenOrientation = SCREEN_ORIENTATION.Portrait; break;
			case 90: screenOrientation = SCREEN_ORIENTATION.Landscape; break;
			case 180: screenOrientation = SCREEN_ORIENTATION.ReversePortrait; break;
			case 270: screenOrientation = SCREEN_ORIENTATION.ReverseLandscape; break;
			default: break;
			}
			break;
		}
		
	}
	
	public static void clearScreen(final boolean is3d) {
		clearScreen(is3d, BACKGROUND_COLOR);
	}
	
	public static void clearScreen(final boolean is3d,final Color color) {
		// Alpha is forced to 1 regardless of the given colour, so the cleared screen is always
		// opaque.
		Gdx.gl.glClearColor( color.r, color.g, color.b, 1.0f);
		// The depth buffer is cleared only for 3D rendering; 2D frames clear colour alone.
		if(is3d == true) {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		} else {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}
	}
	
	public static Color getBackgroundColor() {
		return BACKGROUND_COLOR;
	}
	public static void setBackgroundColor(Color _color) {
		BACKGROUND_COLOR = _color;
		BACKGROUND_COLOR.a = 1.0f;
	}
	
	public static void setGpaSize(final int _w, final int _h) {
		// Each setter recomputes every derived field from the new size; with a height of 0 the
		// float division yields an infinite aspect rather than an exception.
		GPA_WIDTH = _w;
		GPA_HEIGHT = _h;
		GPA_ASPECT = (float) GPA_WIDTH /(float) GPA_HEIGHT;
		GPA_HALF_WIDTH = GPA_WIDTH/2;
		GPA_HALF_HEIGHT = GPA_HEIGHT/2;
	}
	public static void setHudSize(final int _w, final int _h) {
		HUD_WIDTH = _w;
		HUD_HEIGHT = _h;
		HUD_ASPECT = (float) HUD_WIDTH /(float) HUD_HEIGHT;
		HUD_HALF_WIDTH = HUD_WIDTH/2;
		HUD_HALF_HEIGHT = HUD_HEIGHT/2;
	}
	public static void setGuiSize(final int _w, final int _h) {
		GUI_WIDTH = _w;
		GUI_HEIGHT = _h;
		GUI_ASPECT = (float) GUI_WIDTH /(float) GUI_HEIGHT;
		GUI_HALF_WIDTH = GUI_WIDTH/2;
		GUI_HALF_HEIGHT = GUI_HEIGHT/2;
	}
	public static void setEweSize(final int _w, final int _h) {
		EWE_WIDTH = _w;
		EWE_HEIGHT = _h;
		EWE_ASPECT = (float) EWE_WIDTH /(float) EWE_HEIGHT;
		EWE_HALF_WIDTH = EWE_WIDTH/2;
		EWE_HALF_HEIGHT = EWE_HEIGHT/2;
	}
	
	public static Vector2 screen2camera(float x, float y, Camera cam) {
		// Casting truncates toward zero, so 10.9 becomes 10 before unprojecting.
		return screen2camera((int) x, (int) y, cam);
	}
	public static Vector2 screen2camera(int x, int y, Camera cam) {
		s2c_tmpV.set(x, y, 0);
		// unproject treats x,y as window coordinates with the origin at the top left and maps them
		// through the camera into world units.
		cam.unproject(s2c_tmpV);
		s2c_retV.x = s2c_tmpV.x;
		s2c_retV.y = s2c_tmpV.y;
		return s2c_retV;
	}
	
	public static void setP2M(float f) {
		// Clamped so the divisor in p2m stays positive: setP2M(0) stores 0.01, setP2M(50000)
		// stores 10000.
		PIXELS_TO_METERS = MathUtils.clamp(f, 0.01f, 10000f);
	}
	public static float getP2M() {
		return PIXELS_TO_METERS;
	}
	
	public static float p2m(final float f) {
		// Example: with the default 100, 250 pixels become 2.5 meters; m2p reverses it.
		return f/PIXELS_TO_METERS;
	}
	public static float m2p(final float f) {
		return f*PIXELS_TO_METERS;
	}
	
	// Load and update min and mag filters.
	public static TextureAtlas loadAtlas(String _fn, AssetManager _assets) {
		// The atlas must already be loaded, otherwise the AssetManager get throws; every page
		// texture of the atlas gets linear filtering.
		TextureAtlas atlas = _assets.get(_fn, TextureAtlas.class);
		ObjectSet<Texture> tos = atlas.getTextures();
		for(Texture t : tos) {
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return atlas;
	}
	
	// Load and update min and mag filters.
	public static Texture loadTexture( String _fn, AssetManager _assets ) {
		// Changes the shared texture held by the AssetManager, so every other user of this path
		// also sees linear filtering.
		Texture t = _assets.get(_fn, Texture.class);
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return t;
	}
	
	// Load and update min and mag filters.
	public static BitmapFont loadBitmapFont( final String _fn,  final AssetManager _assets ) {
		// Only the font's first page region is refiltered; any further pages keep their filters.
		BitmapFont f = _assets.get(_fn, BitmapFont.class);
		f.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return f;
	}
	
	public static Animation loadFilesToAnimation(final AssetManager _assets,
			final String fileNamePrefix, final String fileNameSuffix,
			final int frameCount, final int padWidth, final float frameDuration,
			final Animation.PlayMode mode) {
		final TextureRegion[] frames = new TextureRegion[frameCount];
		for(int n=0;n<frameCount;n++) {
			// Example: prefix "walk_", suffix ".png", padWidth 3 and frameCount 3 read
			// walk_000.png, walk_001.png and walk_002.png, each of which must already be loaded.
			final String fileName = fileNamePrefix + padLeftZeros(n, padWidth) + fileNameSuffix;
			frames[n] = new TextureRegion(GM.loadTexture(fileName, _assets));
		}
		final Array<TextureRegion> framesArray = new Array<TextureRegion>(frames);
		return new Animation(frameDuration, framesArray, mode);
	}
	
	public static Animation loadSpriteSheetToAnimation(AssetManager _assets,
			final String fileName, final int frameCols, final int frameRows,
			final float frameDuration, final Animation.PlayMode mode) {
		final Texture t = loadTexture(fileName, _assets);
		// Integer division drops leftover pixels: a 512x256 sheet with 4 columns and 2 rows gives
		// 128x128 frames, numbered 0-3 across the top row and 4-7 across the next.
		final int frameWidth = t.getWidth() / frameCols;
		final int frameHeight = t.getHeight() / frameRows;
		final TextureRegion[][] temp = TextureRegion.split(t, frameWidth, frameHeight);
		final TextureRegion[] frames = new TextureRegion[frameCols * frameRows];
		int index = 0;
		for (int i = 0; i < frameRows; i++) {
			for (int j = 0; j < frameCols; j++) {
				frames[index] = temp[i][j];
				index++;
			}
		}
		final Array<TextureRegion> framesArray = new Array<TextureRegion>(frames);
		return new Animation(frameDuration, framesArray, mode);
	}
	
	public static Animation loadSpriteSheetToAnimation(AssetManager _assets,
			final String fileName, final int frameCols, final int frameRows,
			final int[] frameIndices, final float frameDuration, final Animation.PlayMode mode) {
		final Texture t = loadTexture(fileName, _assets);
		final int frameWidth = t.getWidth() / frameCols;
		final int frameHeight = t.getHeight() / frameRows;
		final TextureRegion[][] temp = TextureRegion.split(t, frameWidth, frameHeight);
		final TextureRegion[] frames = new TextureRegion[frameCols * frameRows];
		int index = 0;
		for (int i = 0; i < frameRows; i++) {
			for (int j = 0; j < frameCols; j++) {
				frames[index] = temp[i][j];
			    index++;
			}
		}
		final Array<TextureRegion> framesArray = new Array<TextureRegion>();
		// Indices refer to the row-major numbering above, may repeat or appear in any order, and
		// each must lie between 0 and frameCols*frameRows-1 or an ArrayIndexOutOfBoundsException
		// is thrown.
		for(int n=0;n<frameIndices.length;n++) {
			final int i = frameIndices[n];
			framesArray.add(frames[i]);
		}
		return new Animation(frameDuration, framesArray, mode);
	}
	
	// Wraparound the given actor at the given width and height boundaries.
	public static void wraparoundActor(final Actor actor, final float width, final float height) {
		// An actor moves only once it is entirely outside the area: with width 960, a 50-wide
		// actor at x -51 jumps to 960, and one past 960 jumps to -50 so it slides back in from the
		// other edge.
		if (actor.getX() + actor.getWidth() < 0) {
			actor.setX(width);
		}
		if (actor.getX() > width) {
			actor.setX(-actor.getWidth());
		}
		if (actor.getY() + actor.getHeight() < 0) {
			actor.setY(height);
		}
		if (actor.getY() > height) {
			actor.setY(-actor.getHeight());
		}
	}
	
	public static Texture createTexture(final int _w, final int _h, final Color cFill, final Color cBorder) {
		// Example: a 32x32 call gives a 32x32 texture filled with cFill and a one-pixel cBorder
		// outline along all four edges.
		final Pixmap pixmap = new Pixmap(_w, _h, Pixmap.Format.RGBA8888);
		pixmap.setColor(cFill);
		pixmap.fill();
		pixmap.setColor(cBorder);
		pixmap.drawLine(0, 0, 0, pixmap.getHeight() - 1);
		pixmap.drawLine(0, pixmap.getHeight() - 1, pixmap.getWidth() - 1, pixmap.getHeight() - 1);
		pixmap.drawLine(pixmap.getWidth() - 1, pixmap.getHeight() - 1, pixmap.getWidth() - 1, 0);
		pixmap.drawLine(pixmap.getWidth() - 1, 0, 0, 0);
		final Texture returnTexture = new Texture(pixmap);
		// The Pixmap is only needed to build the Texture, so it is disposed here to free its
		// memory.
		pixmap.dispose();
		return returnTexture;
	}
	
	public static String padLeftZeros(int in, final int size) {
		// len counts the digits plus one for a minus sign, and zeros are added until len reaches
		// size: (7,3) gives "007", (-7,3) gives "-07", and (1234,3) stays "1234" since nothing is
		// cut.
		boolean negative = false;
		int value, len = 0;
		if (in >= 0) {
			value = in;
		} else {
			negative = true;
			value = in = -in;
			len++;
		}
		if (value == 0) {
			len = 1;
		} else {
			while (value != 0) {
				len++;
				value /= 10;
			}
		}
		final StringBuilder sb = new StringBuilder();
		if (negative) {
			sb.append('-');
		}
		for (int i = size; i > len; i--) {
			sb.append('0');
		}
		sb.append(in);
		return sb.toString();
	}

	/**
	 * Paths are relative to the asset root; loadAssets queues the first two, the rest are loaded
	 * elsewhere by these names.
	 */
	public static final String IMAGE_BLANK_IMG = "images/blank.png";
	public static final String IMAGE_WHITE_4PX_IMG = "images/white_4px.png";
	
	public static final String UI_SKIN_SHADE_JSON = "uiskin/shade/uiskin.json";
	public static final String SOUND_TICK_MP3 = "sounds/tick.mp3";
	public static final String SOUND_BUZZER_MP3 = "sounds/buzzer.mp3";
	
	public static final String FONT_BIG_BLUE_FNT = "fonts/BigBlue.fnt";
	public static final String FONT_BIG_RED_FNT = "fonts/BigRed.fnt";
	public static final String FONT_BIG_YELLOW_FNT = "fonts/BigYellow.fnt";
	
}
