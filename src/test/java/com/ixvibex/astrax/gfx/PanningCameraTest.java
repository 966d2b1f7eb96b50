/*
 * Checks that PanningCamera clamps its zoom between MIN_ZOOM and MAX_ZOOM and that resetZoom goes
 * back to DEFAULT_ZOOM. After each zoom call the camera is updated many times before the current
 * zoom is read, so each assertion compares a settled value.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PanningCameraTest {

    @BeforeAll
    static void frameTime() throws InterruptedException {
        // camera updates run native matrix code
        GdxNativesLoader.load();
        // Calling updateTime twice, 30 ms apart, gives the mock graphics a nonzero frame delta.
        // Installing it as Gdx.graphics lets camera updates read that delta.
        MockGraphics graphics = new MockGraphics();
        graphics.updateTime();
        Thread.sleep(30);
        graphics.updateTime();
        Gdx.graphics = graphics;
    }

    /**
     * 500 updates give the zoom time to reach its target. The return value is the zoom after the
     * last update.
     */
    private static float settle(PanningCamera camera) {
        for (int i = 0; i < 500; i++) {
            camera.update();
        }
        return camera.getCurrentZoom();
    }

    @Test
    void zoomStaysWithinLimits() {
        PanningCamera camera = new PanningCamera(new OrthographicCamera(800, 600), new OrthographicCamera(800, 600));

        camera.zoomOut(1000f);
        assertEquals(PanningCamera.MAX_ZOOM, settle(camera), 0.001f);

        // far past the lower limit, then a step back out starts from the limit, not from below it
        camera.zoomIn(1000f);
        assertEquals(PanningCamera.MIN_ZOOM, settle(camera), 0.001f);
        camera.zoomOut(1f);
        // One step out from the lower limit lands on MIN_ZOOM times ZOOM_FACTOR, so the clamped
        // value became the new starting point.
        assertEquals(PanningCamera.MIN_ZOOM * PanningCamera.ZOOM_FACTOR, settle(camera), 0.001f);

        camera.resetZoom();
        assertEquals(PanningCamera.DEFAULT_ZOOM, settle(camera), 0.001f);
    }
}
