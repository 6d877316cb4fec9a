/*
 * Hosts the countdown screen. show resets the GM flags so that only the HUD is in use with all
 * debug drawing off, then creates a fresh Ticker_Admin and Ticker_Renderer and routes input to the
 * admin's HUD stage before the admin itself. Each render frame clears the screen, advances the
 * admin unless paused, and draws unless update returned false. hide disposes both objects, so a
 * later show builds them again.
 */
package com.velvelia.eweticker.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.velvelia.eweticker.Abstract.AbstractScreen;
import com.velvelia.eweticker.EweMain;
import com.velvelia.eweticker.GM;

public class Ticker_Screen extends AbstractScreen {
	
	private Ticker_Admin admin;
	private Ticker_Renderer renderer;
	
	public Ticker_Screen (EweMain _game)  {
		
		super(_game,false);

    }
	
	@Override
	public void show() {

		GM.boot();
		
		GM.GPA_IN_USE = false;
		GM.HUD_IN_USE = true;
		GM.GUI_IN_USE = false;
		GM.EWE_IN_USE = false;
		
		GM.GPA_STAGE_DEBUG = false;
		GM.HUD_STAGE_DEBUG = false;
		GM.GUI_STAGE_DEBUG = false;
		GM.EWE_STAGE_DEBUG = false;
		
		GM.GPA_VIEWPORT_DEBUG = false;
		GM.HUD_VIEWPORT_DEBUG = false;
		GM.GUI_VIEWPORT_DEBUG = false;
		GM.EWE_VIEWPORT_DEBUG = false;
		
		// create app & renderer
		admin = new Ticker_Admin(game);
		renderer = new Ticker_Renderer(admin);
		
		InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(admin.stageHUD);
        // pass anything NOT handled by the HUD stage to the admin
        im.addProcessor(admin);

        Gdx.input.setInputProcessor(im);
 	}

	@Override
	public void dispose() {
		
		admin.dispose();
		renderer.dispose();
	}
	
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void resize(int width, int height) {
		
		renderer.resize(width, height);
	}
	
	@Override
	public void pause() {
		// Pausing stops only admin updates; render still draws the last state.
		paused = true;
	}

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void render(float delta) {
		
		GM.clearScreen(is3d);

		if(!SwitchingScreens){

			if(!paused){
			     // A false result from update marks a screen switch and skips both updating and
			     // drawing from then on.
			     SwitchingScreens = !admin.update(delta);
			}
			
			if(!SwitchingScreens){
			
				renderer.render();
			}
		}
	}
}
