/*
 * Consumer that releases a Surface and its SurfaceTexture together and ignores the value it is
 * given.
 */
package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/**
 * Called by the camera library once a provided surface is no longer used: releases the surface and
 * its texture together.
 */
public final class ReleaseCallback implements Consumer {
    public final Surface surface;
    public final int kind;
    public final SurfaceTexture texture;

    public ReleaseCallback(Surface surface, int kind, SurfaceTexture texture) {
        this.surface = surface;
        this.kind = kind;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        // The surface is released first, then the texture, whatever result arrives.
        surface.release();
        texture.release();
    }
}
