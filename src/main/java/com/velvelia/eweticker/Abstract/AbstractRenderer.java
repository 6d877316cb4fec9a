/*
 * Draws everything an AbstractAdmin owns: its four scene2d stages, optional debug outlines of
 * their viewports, and a progress bar for the asset-loading screen. It also has helpers that
 * outline sprites, rectangles and polygons, and one that draws an opaque background. Every method
 * shares one SpriteBatch and one ShapeRenderer, so each helper begins and ends its own batch
 * rather than nesting inside another. The loading texture is built lazily by renderProgressBar and
 * freed by the next renderStage call or by dispose, so loading frames and normal frames must not
 * be mixed within one frame.
 */
package com.velvelia.eweticker.Abstract;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velvelia.eweticker.GM;

public abstract class AbstractRenderer implements Disposable
{
    /**
     * Scratch state reused by renderPolly on every call; it is overwritten each time and holds
     * nothing between calls.
     */
    private float[] vertsTMP;
    private Rectangle rectTMP = new Rectangle();
    private Vector2 vSrcTMP = new Vector2();
    private Vector2 vDestTMP = new Vector2();
    private float rotTMP = 0f;
    private float widthTMP = 0f;
    private float heightTMP = 0f;

    /**
     * Non-null only between a renderProgressBar call and the next renderStage or dispose; this
     * renderer owns and frees it.
     */
    public Texture loadingTexture = null;

    private AbstractAdmin abstractAdmin;

    protected SpriteBatch spriteBatch;
    protected ShapeRenderer shapeRenderer;

    public AbstractRenderer(AbstractAdmin _abstractAdmin)
    {
        abstractAdmin = _abstractAdmin;

        spriteBatch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void dispose()
    {
        if (loadingTexture != null)
            loadingTexture.dispose();

        shapeRenderer.dispose();
        spriteBatch.dispose();
    }

    protected void resize(int width, int height)
    {
        // GM.reInit runs before the viewport updates. HUD and GUI pass centerCamera true, so their
        // cameras are re-centred on their world. GPA, EWE and the pixel viewport keep their
        // current camera position.
        GM.reInit();
        abstractAdmin.viewportPixel.update(width, height, false);
        abstractAdmin.stageGPA.getViewport().update(width, height, false);
        abstractAdmin.stageHUD.getViewport().update(width, height, true);
        abstractAdmin.stageGUI.getViewport().update(width, height, true);
        abstractAdmin.stageEWE.getViewport().update(width, height, false);
    }

    protected void renderStage()
    {
        renderStage(true, true, true, true);
    }

    protected void renderStage(boolean _wantGPA, boolean _wantHUD, boolean _wantGUI, boolean _wantEWE)
    {
        // clear texture as may have loading progress picture used 
        if (loadingTexture != null)
        {
            loadingTexture.dispose();
            loadingTexture = null;
        }

        // Stages draw in the order GPA, HUD, GUI, EWE, so each later stage appears over the
        // earlier ones. Each is skipped if either its GM IN_USE flag or the caller's flag is
        // false.
        if ((GM.GPA_IN_USE) && (_wantGPA))
            renderGpaStage();

        if ((GM.HUD_IN_USE) && (_wantHUD))
            renderHudStage();

        if ((GM.GUI_IN_USE) && (_wantGUI))
            renderGuiStage();

        if ((GM.EWE_IN_USE) && (_wantEWE))
            renderEweStage();

        // Borders are drawn after all stages so they sit on top. They check only the caller flag
        // here; renderViewportBorder then checks the GM debug flag.
        if (_wantGPA)
            renderGpaViewportBorder();

        if (_wantHUD)
            renderHudViewportBorder();

        if (_wantGUI)
            renderGuiViewportBorder();

        if (_wantEWE)
            renderEweViewportBorder();
    }

    private void renderGpaStage()
    {
        // apply sets the GL viewport and this stage's camera. Without it the stage would draw into
        // whatever viewport was applied last.
        abstractAdmin.stageGPA.getViewport().apply();
        abstractAdmin.stageGPA.draw();
    }

    private void renderGpaViewportBorder()
    {
        renderViewportBorder(abstractAdmin.stageGPA.getViewport(), GM.GPA_VIEWPORT_DEBUG, Color.RED, Color.RED,
            abstractAdmin.stageGPA.getCamera().combined, 10);
    }

    private void renderGuiStage()
    {
        abstractAdmin.stageGUI.getViewport().apply();
        abstractAdmin.stageGUI.draw();
    }

    private void renderGuiViewportBorder()
    {
        renderViewportBorder(abstractAdmin.stageGUI.getViewport(), GM.GUI_VIEWPORT_DEBUG, Color.GREEN, Color.GREEN,
            abstractAdmin.stageGUI.getCamera().combined, 10);
    }

    private void renderHudStage()
    {
        abstractAdmin.stageHUD.getViewport().apply();
        abstractAdmin.stageHUD.draw();
    }

    private void renderHudViewportBorder()
    {
        renderViewportBorder(abstractAdmin.stageHUD.getViewport(), GM.HUD_VIEWPORT_DEBUG, Color.YELLOW, Color.YELLOW,
            abstractAdmin.stageHUD.getCamera().combined, 10);
    }

    private void renderEweStage()
    {
        abstractAdmin.stageEWE.getViewport().apply();
        // Labels are filled before draw so this frame shows this frame's FPS and status lines.
        renderFpsText();
        abstractAdmin.stageEWE.draw();
    }

    private void renderEweViewportBorder()
    {
        renderViewportBorder(abstractAdmin.stageEWE.getViewport(), GM.EWE_VIEWPORT_DEBUG, Color.WHITE, Color.WHITE,
            abstractAdmin.stageEWE.getCamera().combined, 10);
    }

    private void renderFpsText()
    {
        // Setup debugger information like the status labels
        abstractAdmin.stringBuilderStatus.setLength(0); // Clear current string
        abstractAdmin.stringBuilderStatus.append(" FPS: ").append(Gdx.graphics.getFramesPerSecond())
            .append("  " + abstractAdmin.szStatus);
        abstractAdmin.labelStatus.setText(abstractAdmin.stringBuilderStatus);

        // A pending GM.MSG_DEBUG becomes the next status line and is then cleared, so it is added
        // only once. Past maxStatusLines, addStatusLine clamps the index and overwrites the last
        // line.
        if (GM.MSG_DEBUG.length() > 0)
        {
            abstractAdmin.addStatusLine(GM.MSG_DEBUG);
            GM.MSG_DEBUG = "";
        }

        // Every label is rewritten, including empty strings, so text cleared by updateBase also
        // disappears from the screen.
        for (int i = 0; i < abstractAdmin.maxStatusLines; i++)
        {
            abstractAdmin.labelStatusList.get(i).setText(abstractAdmin.szStatusList.get(i));
        }
    }

    private void renderViewportBorder(Viewport vp, Boolean isDebug, Color c1, Color c2, Matrix4 _matrix, int _offset)
    {
        if (isDebug)
        {
            vp.apply();

            shapeRenderer.setProjectionMatrix(_matrix);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(c2);
            // The outline is inset by _offset on every side. For an 800x480 world and offset 10,
            // the rectangle is drawn at (10,10) with size 780x460.
            shapeRenderer.rect(_offset, _offset, vp.getWorldWidth() - (_offset * 2), vp.getWorldHeight() - (_offset * 2));
            shapeRenderer.end();
        }
    }

    /**
     * progress runs from 0 to 1, as from AssetManager.getProgress; 0.5 fills half the bar width.
     * The background texture is built once and kept until renderStage or dispose frees it.
     */
    protected void renderProgressBar(float progress)
    {
        if (loadingTexture == null)
        {
            // The texture is sized to the HUD world. Drawn at (0,0) at its own size below, it
            // fills the HUD area exactly.
            loadingTexture = createProgressBarTexture(GM.HUD_WIDTH, GM.HUD_HEIGHT);
        }

        spriteBatch.setProjectionMatrix(abstractAdmin.stageHUD.getCamera().combined);
        spriteBatch.begin();
        spriteBatch.draw(loadingTexture, 0, 0);
        spriteBatch.end();

        shapeRenderer.setProjectionMatrix(abstractAdmin.stageHUD.getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.BLACK);
        // The outline is drawn first, then the filled part over it. For a bar 400 wide and
        // progress 0.25, the fill is 100 wide.
        shapeRenderer.rect(GM.PROGRESS_BAR_X, GM.PROGRESS_BAR_Y, GM.PROGRESS_BAR_WIDTH, GM.PROGRESS_BAR_HEIGHT);
        shapeRenderer.end();

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(new Color(0x2e1816ff));
        shapeRenderer.rect(GM.PROGRESS_BAR_X, GM.PROGRESS_BAR_Y, GM.PROGRESS_BAR_WIDTH * progress, GM.PROGRESS_BAR_HEIGHT);
        shapeRenderer.end();
    }

    // creates a texture with a horizontal colour gradient for the loading screen
    public static Texture createProgressBarTexture(float _w, float _h)
    {
        Pixmap pixmap = new Pixmap((int) _w, (int) _h, Pixmap.Format.RGBA8888);

        Color c, c1, c2;
        c = new Color(0xffffffff);
        c1 = new Color(0x2e1816ff);
        c2 = new Color(0x67524dff);
        for (int x = 0; x < _w; x++)
        {
            // This reduces to |w/2 - x| / (w/2): 0 at the centre column and 1 at both edges. For
            // w=800, x=400 gives 0 (colour c2), x=200 gives 0.5, and x=0 gives 1 (colour c1).
            // Alpha stays at c's initial 1.
            float at = MathUtils.clamp(Math.abs(_w / 2 - x) / ((_w / 200)) / 100, 0f, 1f);
            c.r = MathUtils.lerp(c2.r, c1.r, at);
            c.g = MathUtils.lerp(c2.g, c1.g, at);
            c.b = MathUtils.lerp(c2.b, c1.b, at);
            pixmap.setColor(c);
            // Each column is painted as one vertical line the full height of the pixmap.
            pixmap.drawLine(x, 0, x, (int) _h);
        }
        Texture returnTexture = new Texture(pixmap);
        // The Texture has already uploaded the pixels, so the Pixmap's memory can be released
        // here.
        pixmap.dispose();

        return returnTexture;
    }

    protected void renderBackground(Texture texture, Matrix4 matrix, int w, int h)
    {

        spriteBatch.setProjectionMatrix(matrix);
        spriteBatch.begin();
        // With blending off, the background overwrites what is beneath it, alpha included.
        // Blending is switched back on before end so later draws with this batch still blend.
        spriteBatch.disableBlending();
        spriteBatch.setColor(Color.WHITE);
        // The whole source texture is stretched to w by h world units, with no flipping.
        spriteBatch.draw(texture, 0, 0, w, h, 0, 0, texture.getWidth(), texture.getHeight(), false, false);
        spriteBatch.enableBlending();
        spriteBatch.end();
    }

    protected void renderBB(Sprite s, Color c, Matrix4 matrix)
    {
        shapeRenderer.setProjectionMatrix(matrix);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(c);
        // The sprite's axis-aligned bounding box already accounts for its rotation and scale, so a
        // rotated sprite gets a larger box.
        Rectangle r = s.getBoundingRectangle();
        shapeRenderer.rect(r.x, r.y, r.width, r.height);
        shapeRenderer.end();
    }

    public void renderRect(float _x, float _y, float _w, float _h, Color _c, Matrix4 _m)
    {
        shapeRenderer.setProjectionMatrix(_m);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(_c);

        shapeRenderer.rect(_x, _y, _w, _h);

        shapeRenderer.end();
    }

    public void renderPolly(Polygon _poly, float x, float y, Matrix4 _m)
    {
        // Vertices are the polygon's local, untransformed ones. rectTMP now refers to the
        // polygon's own bounding rectangle, which is outlined in white without the x,y offset.
        vertsTMP = _poly.getVertices();
        rotTMP = _poly.getRotation();
        rectTMP = _poly.getBoundingRectangle();
        widthTMP = rectTMP.width / 2;
        heightTMP = rectTMP.height / 2;

        shapeRenderer.setProjectionMatrix(_m);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.rect(rectTMP.x, rectTMP.y, rectTMP.width, rectTMP.height);
        shapeRenderer.setColor(Color.RED);

        // Vertices come in x,y pairs, so the loop steps by 2. Edges are red, and the closing edge
        // from the last vertex back to the first is green.
        for (int at = 0; at < vertsTMP.length; at = at + 2)
        {
            vSrcTMP = new Vector2(vertsTMP[at] - widthTMP, (vertsTMP[at + 1] - heightTMP));
            if (at == vertsTMP.length - 2)
            {
                // closing edge back to the first vertex
                shapeRenderer.setColor(Color.GREEN);
                vDestTMP = new Vector2(vertsTMP[0] - widthTMP, vertsTMP[1] - heightTMP);
            } else
            {
                vDestTMP = new Vector2(vertsTMP[at + 2] - widthTMP, vertsTMP[at + 3] - heightTMP);
            }
            // Each end is rotated by the polygon's rotation in degrees about the point (half
            // bounding width, half bounding height), then shifted back. For example, with a 20x20
            // box, vertex (10,0) becomes (0,-10), rotates 90 degrees to (10,0), and shifts to
            // (20,10) before x and y are added.
            vSrcTMP = vSrcTMP.rotate(rotTMP);
            vDestTMP = vDestTMP.rotate(rotTMP);
            vSrcTMP.x = vSrcTMP.x + widthTMP;
            vSrcTMP.y = vSrcTMP.y + heightTMP;
            vDestTMP.x = vDestTMP.x + widthTMP;
            vDestTMP.y = vDestTMP.y + heightTMP;

            shapeRenderer.line(vSrcTMP.x + x, vSrcTMP.y + y, vDestTMP.x + x, vDestTMP.y + y);

        }
        shapeRenderer.end();
    }

}
