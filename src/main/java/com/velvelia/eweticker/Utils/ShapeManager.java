/*
 * Draws a filled, colored arc on a caller-supplied ShapeRenderer that must already have begun.
 */
package com.velvelia.eweticker.Utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class ShapeManager {

    public static void Arc (ShapeRenderer shapeRenderer, float x, float y, float radius, float start, float degrees, Color color){
        // This leaves the renderer in Filled mode for later draws.
        shapeRenderer.set(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(color);

        shapeRenderer.arc(x, y, radius, start, degrees);
    }
}
