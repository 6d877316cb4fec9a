package com.velvelia.eweticker.Abstract;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velvelia.eweticker.EweMain;
import com.velvelia.eweticker.GM;

import java.util.ArrayList;

/**
 * Base for a screen's logic. It owns the asset manager, the four stages and the on-screen debug
 * lines, and turns the Android back key into a request to switch.
 */
public abstract class AbstractAdmin implements Disposable, InputProcessor
{
    public String szStatus; // used to print string on-screen
    protected float assetsLoadingProgress = 0;
    public int maxStatusLines = 16; // Max lines of status text
    public int currentStatusLine = 0; // Next line of status text used 

    /**
     * Set only by a double back press. Once true, updateBase reports WANTSWITCH on every later
     * call, as nothing here clears it.
     */
    protected boolean wantSwitch = false; // Used to track if we want to go to Menu

    private long backPressLast = 0;
    private long backPressThis = 0;
    private long backPressDiff = 0;

    protected EweMain game;

    protected AssetManager assetManager;

    protected boolean assetsLoaded; // all assets loaded via gdx assetmgr ?

    public Stage stageGPA; // Game Play Area stage
    public Stage stageHUD; // For Score etc Objects
    public Stage stageGUI; // Gui Element Objects eg. dpad
    public Stage stageEWE; // Ewe Debugging text overlay for debugging

    public BitmapFont fontDefault;
    public GlyphLayout glyphLayout;
    public StringBuilder stringBuilderStatus;
    public Label labelStatus; // label to put top line on screen
    public ArrayList<Label> labelStatusList;   // List of labels to write debugmessages on screen
    public ArrayList<String> szStatusList;
    public OrthographicCamera cameraPixel; // used for RAW pixel rendering as for progress bar
    public Viewport viewportPixel; // create and set viewport using above camera

    private boolean paused, gameOver, winner, ready;

    protected enum UpdateStatus
    {
        LOADING, READY, WANTSWITCH
    }

    public AbstractAdmin(EweMain _game)
    {
        this.game = _game;
        assetManager = new AssetManager();
        assetsLoadingProgress = 0;
        assetsLoaded = false;

        stageGPA = new Stage(new FitViewport(GM.GPA_WIDTH, GM.GPA_HEIGHT));
        stageGPA.setDebugAll(GM.GPA_STAGE_DEBUG);

        stageHUD = new Stage(new FitViewport(GM.HUD_WIDTH, GM.HUD_HEIGHT));
        stageHUD.setDebugAll(GM.HUD_STAGE_DEBUG);

        stageGUI = new Stage(new FitViewport(GM.GUI_WIDTH, GM.GUI_HEIGHT));
        stageGUI.setDebugAll(GM.GUI_STAGE_DEBUG);

        stageEWE = new Stage(new FitViewport(GM.EWE_WIDTH, GM.EWE_HEIGHT));
        stageEWE.setDebugAll(GM.EWE_STAGE_DEBUG);

        // setup fonts etc..
        fontDefault = new BitmapFont(); // use default bmfont library font
        // All status labels share this font, so the scale applies to every line.
        fontDefault.getData().setScale(1.5f);
        glyphLayout = new GlyphLayout(); // needed for measuring text
        stringBuilderStatus = new StringBuilder(); // For Displaying FPS etc on screen

        labelStatus = new Label("Fps: ", new Label.LabelStyle(fontDefault, Color.WHITE));
        labelStatus.setPosition((int) (GM.EWE_WIDTH * 0.01), 10);
        stageEWE.addActor(labelStatus);

        labelStatusList = new ArrayList<Label>();
        Label nl;
        szStatusList = new ArrayList<String>();
        for (int i = 0; i < maxStatusLines; i++)
        {
            nl = new Label(" ", new Label.LabelStyle(fontDefault, Color.WHITE));
            nl.setPosition((int) (GM.EWE_WIDTH * 0.01), GM.EWE_HEIGHT - ((i * 30) + 30));
            stageEWE.addActor(nl);
            labelStatusList.add(nl);
            szStatusList.add("");
        }

        cameraPixel = new OrthographicCamera(GM.PIXEL_WIDTH, GM.PIXEL_HEIGHT);
        viewportPixel = new FitViewport(GM.PIXEL_WIDTH, GM.PIXEL_HEIGHT, cameraPixel);

        // Handle the android back and menu keys manually
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);

        paused = false;
        gameOver = false;
        winner = false;
        ready = false;
    }

    @Override
    public void dispose()
    {
        Gdx.input.setCatchBackKey(false);
        Gdx.input.setCatchMenuKey(false);

        // Dispose of all disposable objects (eg default font etc)
        fontDefault.dispose();
        stageEWE.dispose();
        stageGUI.dispose();
        stageHUD.dispose();
        stageGPA.dispose();
        assetManager.dispose();
    }

    /**
     * Returns LOADING until every queued asset is in, then WANTSWITCH if requested, else READY.
     * READY is returned even while not ready, but the stages only act after setReady(true).
     */
    protected UpdateStatus updateBase(float delta)
    {
        UpdateStatus returnStatus;

        // wait for assets to load
        if (!assetsLoaded)
        {
            // Loads a slice of the queue per call. Once it returns true it is not called again.
            assetsLoaded = assetManager.update();
        }
        // Only now can we create objects that depend on these assets.
        if (!assetsLoaded)
        {
            assetsLoadingProgress = assetManager.getProgress(); // Update the progress bar
            returnStatus = UpdateStatus.LOADING;

        } else
        {
            if (wantSwitch)
            {
                returnStatus = UpdateStatus.WANTSWITCH;

            } else
            {
                if (isReady())
                {
                    // Lines are cleared before the stages act, so text added during act shows this
                    // frame and older text does not linger.
                    szStatus = ""; // Reset the debug text
                    currentStatusLine = 0; // Reset the debug text line tracker
                    for (int i = 0; i < maxStatusLines; i++)
                    {
                        szStatusList.set(i, "");
                    }// Clear out previous screen text

                    doActs(delta);
                }
                returnStatus = UpdateStatus.READY;
            }
        }
        return returnStatus;
    }

    private void doActs(float delta)
    {
        // Game play freezes while paused or game over. HUD, GUI and debug stages keep acting so
        // buttons and text still respond.
        if ((GM.GPA_IN_USE) && (!isPaused()) && (!isGameOver()))
        {
            stageGPA.act(delta);
        }
        if (GM.HUD_IN_USE)
            stageHUD.act(delta);

        if (GM.GUI_IN_USE)
            stageGUI.act(delta);

        if (GM.EWE_IN_USE)
            stageEWE.act(delta);
    }

    public boolean getAssetsLoaded()
    {
        return assetsLoaded;
    }

    public float getAssetsLoadingProgress()
    {
        return assetsLoadingProgress;
    }

    /**
     * Lines past the last slot all overwrite it: with 16 lines, the 20th call writes index 15. The
     * counter is reset on each ready update.
     */
    protected void addStatusLine(String szline)
    {
        int lineNbr = MathUtils.clamp(currentStatusLine, 0, maxStatusLines - 1);
        szStatusList.set(lineNbr, szline);
        currentStatusLine++; // bump along to next line
    }

    // flips the paused status
    protected void togglePaused()
    {
        paused = !paused;
    }

    protected boolean isPaused()
    {
        return paused;
    }

    /**
     * A null argument throws NullPointerException when unboxed; the same holds for the other
     * Boolean setters.
     */
    protected void setReady(Boolean b)
    {
        ready = b;
    }

    protected boolean isReady()
    {
        return ready;
    }

    protected void setGameOver(Boolean b)
    {
        gameOver = b;
    }

    protected boolean isGameOver()
    {
        return gameOver;
    }

    protected void setWinner(Boolean b)
    {
        winner = b;
    }

    protected boolean isWinner()
    {
        return winner;
    }

    @Override
    public boolean keyUp(int keycode)
    {
        boolean result = false;

        // escape closes the app
        if (keycode == Keys.ESCAPE)
        {
            Gdx.app.exit(); // close app, do this first of all
        }
        // process back button 
        // Only return to main menu when BACK pressed twice very fast!
        if (keycode == Keys.BACK)
        {
            result = true;
            backPressThis = TimeUtils.millis();
            // backPressLast starts at 0, so the first press always sees a huge gap and only shows
            // the toast. A second press within 1000 ms, inclusive, requests the switch.
            backPressDiff = TimeUtils.timeSinceMillis(backPressLast);
            backPressLast = backPressThis;
            if (backPressDiff > 1000)
            {
                game.actionResolver.showToast("Pressed Back twice and Mean it..");
            } else
            {
                wantSwitch = true;
            }
        }

        // process android menu key
        // detect menu button but ignore for now.
        if (keycode == Keys.MENU)
        {
            // The menu key is consumed so it goes no further, but no action is taken.
            result = true;
        }

        return result;
    }
}
