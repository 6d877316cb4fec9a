/*
 * Draws the countdown each frame from the admin's public state. Until the assets are loaded it
 * shows only a progress bar. Afterwards, while running, it draws a two-layer arc whose sweep is
 * timeDegrees, then the centered time text, whose colour marks how far the run has gone.
 * renderStage runs after the batch ends, so whatever it draws lands on top.
 */
package com.velvelia.eweticker.Screen;

import com.badlogic.gdx.graphics.Color;
import com.velvelia.eweticker.Abstract.AbstractRenderer;
import com.velvelia.eweticker.GM;
import com.velvelia.eweticker.Utils.ShapeManager;

public class Ticker_Renderer extends AbstractRenderer {
	
	private String szTimer = "";
	
	private Ticker_Admin admin;
	
	public Ticker_Renderer (Ticker_Admin _admin)  {
		super(_admin);
		admin = _admin;
	}
	
	@Override
	public void dispose(){
	
		super.dispose();
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}
	
	public void render() {
		
		if(!admin.getAssetsLoaded()){
			
			renderProgressBar(admin.getAssetsLoadingProgress());

		}else{
		
		// The arc is skipped when stopped, leaving only the text that shows the preset.
		if(admin.isRunning){

		    	shapeRenderer.setProjectionMatrix(admin.stageGPA.getCamera().combined);
		    	
		    	shapeRenderer.setAutoShapeType(true);
		    	
		    	shapeRenderer.begin();

		    	// elapsed-time arc, starting from the top of the circle
		    	ShapeManager.Arc(shapeRenderer,GM.GPA_HALF_WIDTH,GM.GPA_HALF_HEIGHT,GM.GPA_HALF_HEIGHT*0.8f,(90f-admin.timeDegrees),admin.timeDegrees,Color.BLACK);
		    	// The chartreuse arc is drawn over the black one at 0.79 instead of 0.8 of the
		    	// half height. Both start at 90 - timeDegrees and sweep timeDegrees, so they
		    	// always end at 90; e.g. 90 degrees elapsed gives start 0 and sweep 90.
		    	ShapeManager.Arc(shapeRenderer,GM.GPA_HALF_WIDTH,GM.GPA_HALF_HEIGHT,GM.GPA_HALF_HEIGHT*0.79f,(90f-admin.timeDegrees),admin.timeDegrees,Color.CHARTREUSE);
		    	
		    	shapeRenderer.end();
			}

			spriteBatch.setProjectionMatrix(admin.stageGPA.getCamera().combined);
			spriteBatch.begin();
			
			if(admin.isRunning){
			}

			// Red after 315 degrees (the last eighth, past 52.5 s of 60), yellow after 270 (past
			// 45 s of 60), and blue otherwise, including while stopped, when timeDegrees is 1.
			if(admin.timeDegrees > 315){
				admin.glyphLayout.setText(admin.fontBigRed, admin.displayString);
				// glyphLayout measures the string first so it can be centered; BitmapFont.draw
				// takes y as the top of the text, hence half the height is added.
				admin.fontBigRed.draw(spriteBatch, admin.displayString, (GM.GPA_HALF_WIDTH-(admin.glyphLayout.width/2)), (GM.GPA_HALF_HEIGHT+(admin.glyphLayout.height/2)));
				
			}else if(admin.timeDegrees > 270){
				admin.glyphLayout.setText(admin.fontBigYellow, admin.displayString);
				admin.fontBigYellow.draw(spriteBatch, admin.displayString, (GM.GPA_HALF_WIDTH-(admin.glyphLayout.width/2)), (GM.GPA_HALF_HEIGHT+(admin.glyphLayout.height/2)));
				
			}else{
				admin.glyphLayout.setText(admin.fontBigBlue, admin.displayString);
				admin.fontBigBlue.draw(spriteBatch, admin.displayString, (GM.GPA_HALF_WIDTH-(admin.glyphLayout.width/2)), (GM.GPA_HALF_HEIGHT+(admin.glyphLayout.height/2)));
				
			}

			spriteBatch.end();
			renderStage();	
		}
	}
}
