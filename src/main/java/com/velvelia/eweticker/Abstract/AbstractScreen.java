package com.velvelia.eweticker.Abstract;

import com.badlogic.gdx.Screen;
import com.velvelia.eweticker.EweMain;

//Base class to handle mutual functionality for all our screens

public abstract class AbstractScreen implements Screen
{
    protected Boolean is3d = false;

    //Class to hold reference to game object
    protected EweMain game;

    //Flag to hold the paused status
    protected boolean paused;

    //Flag for switching Screens
    protected boolean SwitchingScreens;

    /**
     * Screens start unpaused and not switching. is3d is only stored here for subclasses to read.
     */
    public AbstractScreen(EweMain _game, boolean _is3d)
    {
        game = _game;
        is3d = _is3d;

        paused = false;
        SwitchingScreens = false;
    }

    /**
     * Every Screen callback stays abstract, so each screen must supply its whole lifecycle,
     * dispose included.
     */
    @Override
    public abstract void dispose();

    @Override
    public abstract void render(float delta);

    @Override
    public abstract void resize(int width, int height);

    @Override
    public abstract void show();

    @Override
    public abstract void hide();

    @Override
    public abstract void pause();

    @Override
    public abstract void resume();

}
