/*
 * Runs the state of a countdown timer screen. The constructor queues skin and sound assets, and on
 * the first READY result from updateBase, makeReady builds the HUD buttons, fonts and sounds.
 * Preset buttons set timeMax while the timer is stopped. Start and Reset flip isRunning and swap
 * which buttons show through setButtonOn. update advances timeAt by each frame's delta and derives
 * the whole seconds left, a 1 to 360 degree progress angle and the text to show. It plays a tick
 * on each change of second and a buzzer at zero. The renderer reads isRunning, timeDegrees,
 * displayString and the three fonts each frame.
 */
package com.velvelia.eweticker.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.velvelia.eweticker.Abstract.AbstractAdmin;
import com.velvelia.eweticker.EweMain;
import com.velvelia.eweticker.GM;
import com.velvelia.eweticker.Utils.AudioManager;

public class Ticker_Admin extends AbstractAdmin  {

	// stuff for drawing
	public BitmapFont fontBigBlue;
	/**
	 * The fonts are created in makeReady and stay null until then; the renderer picks one of the
	 * three by how far the countdown has gone.
	 */
	public BitmapFont fontBigYellow;
	public BitmapFont fontBigRed;

	/**
	 * True between Start and either Reset or the countdown reaching zero; presets are ignored and
	 * the arc is drawn only while it holds.
	 */
	public boolean isRunning = false;

	/**
	 * Countdown length in seconds, set by the preset buttons; makeReady sets it back to 60 when
	 * the UI is built.
	 */
	public float timeMax = 60;
	/**
	 * Seconds elapsed since Start, summed from frame deltas; zeroed on Start, on Reset, at the
	 * end, and on every stopped frame.
	 */
	public float timeAt = 0;
	/**
	 * Elapsed share of timeMax as an angle, kept within 1..360 while running and held at 1
	 * otherwise.
	 */
	public float timeDegrees;
	/**
	 * Whole seconds left, truncated: timeMax 60 and timeAt 0.4 give (int)59.6 = 59.
	 */
	private int iTime = 0;
	/**
	 * Last whole second acted on, so the tick plays once per change of second rather than every
	 * frame.
	 */
	private int iTimeLast = 59;
	/**
	 * Text the renderer draws: prettyTime of the seconds left while running, or of timeMax while
	 * stopped.
	 */
	public String displayString = "";

    private Sound soundBuzzer;
    private Sound soundTick;

	public Ticker_Admin(EweMain _game) {
		super(_game);
		init();
	}
	
	@Override
	public void dispose() {
		// makeReady creates the fonts together; leaving while assets still load finds none.
		if (fontBigBlue != null) {
			fontBigBlue.dispose();
			fontBigYellow.dispose();
			fontBigRed.dispose();
		}
		super.dispose();
	}
	
	
	private Skin skinShade;
	private Button buttonStart;
	private Button buttonReset;
	private Button button30;
	private Button button60;
	private Button button90;
	private Button button120;
	private Button button150;
	private Button button180;
	private Button button210;
	private Button button240;
	private Button button270;
	private Button button300;

	/**
	 * AssetManager.load only queues these files; makeReady fetches them with get on the first
	 * READY frame of update.
	 */
	private void init(){
		
		GM.loadAssets(assetManager);
		
		assetManager.load(GM.UI_SKIN_SHADE_JSON, Skin.class) ;
		
		assetManager.load(GM.SOUND_TICK_MP3,Sound.class);
		assetManager.load(GM.SOUND_BUZZER_MP3,Sound.class);

	}
	
	/**
	 * Needs the queued skin and sounds to be loaded, since get is used on them. It builds every
	 * button, font and sound reference once, and setButtonOn and the renderer rely on these fields
	 * being set.
	 */
	private void makeReady() {

		skinShade = assetManager.get(GM.UI_SKIN_SHADE_JSON,Skin.class);

		buttonStart = new TextButton("Start",skinShade,"round");
		// Start takes three quarters of the width minus a margin and Reset takes the last quarter,
		// both 100 tall at the bottom; e.g. for a width of 1000, Start spans x 10 to 740 and
		// Reset, 230 wide, spans 750 to 980.
		buttonStart.setSize((GM.HUD_WIDTH/4*3)-20,100);
		buttonStart.setPosition(10,10);
		buttonStart.addListener(new buttonStartListener());
		stageHUD.addActor(buttonStart);

		buttonReset = new TextButton("Reset",skinShade,"round");
		buttonReset.setSize((GM.HUD_WIDTH/4)-20,100);
		buttonReset.setPosition(GM.HUD_WIDTH-(buttonReset.getWidth()+20), 10);
		buttonReset.addListener(new buttonResetListener());
		// Reset stays hidden until Start is pressed; setButtonOn keeps its visibility opposite to
		// the other buttons.
		buttonReset.setVisible(false);
		stageHUD.addActor(buttonReset);

		// time preset buttons: ten across the top of the HUD
		float ibx = GM.HUD_WIDTH/10;
		// Each preset button i, counted from 0, sits at x = i * ibx, with its top edge on the
		// HUD's top edge.
		float iby = 60;
		
		button30 = new TextButton("0:30",skinShade,"round");
		button30.setSize(ibx,iby);
		button30.setPosition(0*ibx,GM.HUD_HEIGHT-iby);
		button30.addListener(new button30Listener());
		stageHUD.addActor(button30);

		button60 = new TextButton("1:00",skinShade,"round");
		button60.setSize(ibx,iby);
		button60.setPosition(1*ibx,GM.HUD_HEIGHT-iby);
		button60.addListener(new button60Listener());
		stageHUD.addActor(button60);

		button90 = new TextButton("1:30",skinShade,"round");
		button90.setSize(ibx,iby);
		button90.setPosition(2*ibx,GM.HUD_HEIGHT-iby);
		button90.addListener(new button90Listener());
		stageHUD.addActor(button90);

		button120 = new TextButton("2:00",skinShade,"round");
		button120.setSize(ibx,iby);
		button120.setPosition(3*ibx,GM.HUD_HEIGHT-iby);
		button120.addListener(new button120Listener());
		stageHUD.addActor(button120);

		button150 = new TextButton("2:30",skinShade,"round");
		button150.setSize(ibx,iby);
		button150.setPosition(4*ibx,GM.HUD_HEIGHT-iby);
		button150.addListener(new button150Listener());
		stageHUD.addActor(button150);

		button180 = new TextButton("3:00",skinShade,"round");
		button180.setSize(ibx,iby);
		button180.setPosition(5*ibx,GM.HUD_HEIGHT-iby);
		button180.addListener(new button180Listener());
		stageHUD.addActor(button180);

		button210 = new TextButton("3:30",skinShade,"round");
		button210.setSize(ibx,iby);
		button210.setPosition(6*ibx,GM.HUD_HEIGHT-iby);
		button210.addListener(new button210Listener());
		stageHUD.addActor(button210);

		button240 = new TextButton("4:00",skinShade,"round");
		button240.setSize(ibx,iby);
		button240.setPosition(7*ibx,GM.HUD_HEIGHT-iby);
		button240.addListener(new button240Listener());
		stageHUD.addActor(button240);

		button270 = new TextButton("4:30",skinShade,"round");
		button270.setSize(ibx,iby);
		button270.setPosition(8*ibx,GM.HUD_HEIGHT-iby);
		button270.addListener(new button270Listener());
		stageHUD.addActor(button270);

		button300 = new TextButton("5:00",skinShade,"round");
		button300.setSize(ibx,iby);
		button300.setPosition(9*ibx,GM.HUD_HEIGHT-iby);
		button300.addListener(new button300Listener());
		stageHUD.addActor(button300);

		// stuff for drawing
		fontBigBlue = new BitmapFont(Gdx.files.internal(GM.FONT_BIG_BLUE_FNT));
		// scale(2.5f) multiplies the font's scale, so the countdown text is drawn at 2.5 times the
		// size given in the file.
		fontBigBlue.getData().scale(2.5f);
		fontBigYellow = new BitmapFont(Gdx.files.internal(GM.FONT_BIG_YELLOW_FNT));
		fontBigYellow.getData().scale(2.5f);
		fontBigRed = new BitmapFont(Gdx.files.internal(GM.FONT_BIG_RED_FNT));
		fontBigRed.getData().scale(2.5f);

		soundTick	= assetManager.get(GM.SOUND_TICK_MP3,Sound.class);  
		soundBuzzer	= assetManager.get(GM.SOUND_BUZZER_MP3,Sound.class); 

		// Every fresh build starts at one minute, whatever timeMax held before.
		timeMax = 60f;

	}

	/**
	 * Each preset listener changes timeMax only while stopped. Returning true from touchDown gives
	 * the listener touch focus, so scene2d routes the matching touchUp to it and the touch counts
	 * as handled.
	 */
	private class button30Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 30f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	private class button60Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 60f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	private class button90Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 90f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	private class button120Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 120f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	private class button150Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 150f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	private class button180Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 180f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	private class button210Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 210f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	private class button240Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 240f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	private class button270Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 270f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	private class button300Listener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){timeMax = 300f;}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}


	/**
	 * Start restarts from zero elapsed and hides the presets and Start itself, showing Reset; a
	 * press while already running changes nothing.
	 */
	private class buttonStartListener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(!isRunning){
				timeAt = 0;
				timeDegrees = 1;
				isRunning = true;
				setButtonOn(false);
			}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}

	/**
	 * Reset acts only while running: it clears elapsed time, stops the count and shows the presets
	 * again, without playing the buzzer.
	 */
	private class buttonResetListener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(isRunning){
				timeAt = 0;
				timeDegrees = 1;
				isRunning = false;
				setButtonOn(true);
			}
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){}
	}
	
	/**
	 * The screen calls this once per frame with the frame's delta in seconds, and it always
	 * returns true, so the screen keeps rendering. Counting stops while isWinner or isPaused
	 * holds, leaving all fields as they were.
	 */
	public boolean update(float delta) {

		switch(updateBase(delta)){
			case WANTSWITCH :			
				Gdx.app.exit();
			case READY :
			
				// makeReady runs only once, on the first READY frame, because setReady(true)
				// follows it.
				if(!isReady()){
					makeReady();
					setReady(true);
				}

				if(!isWinner()){
				if(!isPaused()){

				if(isRunning){

					timeAt += delta;
					iTime 				= (int)(timeMax - timeAt);
					
					// elapsed share of timeMax as a percentage, then as degrees of a full circle
					timeDegrees = timeAt / (timeMax / 100);
					timeDegrees = timeDegrees * 3.6f;
					
					// e.g. timeMax 60 and timeAt 15 give 15 / 0.6 = 25 percent, times 3.6 = 90
					// degrees; the clamp keeps the value between 1 and 360 even when timeAt passes
					// timeMax.
					timeDegrees 		= MathUtils.clamp(timeDegrees,1,360);
					
					// counting down
					if(iTime != iTimeLast){
						iTimeLast = iTime;
						// More than 10 seconds left ticks with a last argument of 1f, and 10 down
						// to 1 ticks with 0.5f. Zero or below ends the run, which also covers a
						// large delta jumping straight past zero to a negative count.
						if(iTimeLast > 10){
		    		    	AudioManager.play(soundTick,1,1f);
						}else if(iTimeLast > 0){
							AudioManager.play(soundTick,1,0.5f);
						}else{
							// The run ends once less than one whole second remains: with timeMax
							// 60 that is when timeAt passes 59, since (int)0.8 is 0.
							isRunning = false;
							timeAt = 0;
							AudioManager.play(soundBuzzer,1,0.5f);
							setButtonOn(true);
						}
					}
					
					// Shows "0" on the final frame; the next frame takes the stopped branch and
					// shows timeMax again.
					displayString = prettyTime(iTime);

				}else{
					
					// not running
					
					timeDegrees 		= 1f;
					// Stopped frames keep elapsed time at zero, so the display shows the chosen
					// preset, e.g. timeMax 90 gives iTime 90 and "1:30".
					timeAt = 0;
					iTime = (int)(timeMax - timeAt);
					displayString = prettyTime(iTime);
				}

				}}
				
				break;
			default :
				break;
		}
		return true;
	}
	
	
	@Override
	public boolean keyUp(int keycode) {
		return super.keyUp(keycode);
	}
	@Override
	public boolean keyDown(int keycode) {
		// Returning false marks the key as unhandled here.
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		if(isReady()){
		if(!isPaused()){
		if(!isGameOver()){

		}}}
		// Returning false leaves the touch unhandled for any later processor.
		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	/**
	 * Shows Start and all ten presets when b is true and hides them when it is false, always
	 * setting Reset to the opposite. The buttons must already exist, so this is only valid after
	 * makeReady.
	 */
	private void setButtonOn(boolean b){

		buttonStart.setVisible(b);

		button30.setVisible(b);
		button60.setVisible(b);
		button90.setVisible(b);
		button120.setVisible(b);

		button150.setVisible(b);
		button180.setVisible(b);
		button210.setVisible(b);
		button240.setVisible(b);

		button270.setVisible(b);
		button300.setVisible(b);

		buttonReset.setVisible(!b);
	}	
	
	/**
	 * Splits seconds into minutes and seconds by subtracting 60 until under 60: 150 gives 2 and
	 * 30, returned as "2:" followed by GM.padLeftZeros(30, 2). Under a minute, only the bare
	 * seconds are returned, e.g. "45"; zero or negative input skips the loop and comes back as is.
	 */
	private String prettyTime(int t){

		int iM=0;
		int iS=t;
		while(iS > 59){
			iM++;
			iS -= 60;
		}

		if(iM>0){
			return iM+":"+GM.padLeftZeros(iS,2);
		}
		return ""+iS;
	}	
	
}
