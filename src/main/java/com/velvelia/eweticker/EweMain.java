/*
 * Game entry point holding the platform ActionResolver; create, called by the framework, starts on
 * a Ticker_Screen built with this game.
 */
package com.velvelia.eweticker;

import com.badlogic.gdx.Game;
import com.velvelia.eweticker.Screen.Ticker_Screen;
import com.velvelia.eweticker.Utils.System.ActionResolver;

public class EweMain extends Game {
	
	public ActionResolver actionResolver;
	
	public EweMain(ActionResolver _actionResolver) {
		actionResolver = _actionResolver;
	}
	
	@Override
	public void create() {
		setScreen(new Ticker_Screen(this));
	}
}
