/*
 * Checks two things on a LocNativeAPI: which shape a point falls in, and where a camera point sits
 * in the page rectangle. Each test loads its instance first, with setLocHotSpot for polygons or
 * locUnpack for a rectangle, and only then queries it, reading the answer through HitResult fields
 * or Point2f coordinates.
 */
package com.dravaren.basesdk.service.loc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dravaren.basesdk.service.loc.impl.alg.HitResult;
import com.dravaren.basesdk.service.loc.impl.alg.LocNativeAPI;
import com.dravaren.basesdk.service.loc.impl.alg.Point2f;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class LocNativeAPITest {
    // a triangle and, right of it, a square
    private static final float[][] SHAPES = {{0.1f, 0.1f, 0.4f, 0.1f, 0.1f, 0.4f}, {0.5f, 0.5f, 0.7f, 0.5f, 0.7f, 0.7f, 0.5f, 0.7f}};

    @Test
    public void hitInsidePolygonAndNeighboursOutside() {
        LocNativeAPI api = new LocNativeAPI();
        api.setLocHotSpot(SHAPES, new int[]{1, 1});

        // For (0.15, 0.15), x + y = 0.3, which is under 0.5, so the point falls in shape 0.
        assertEquals(0, api.getAvailableFDHitResult(0.15f, 0.15f, 0, 0.01f).HitId);
        // inside the triangle's box but beyond its slanted edge
        HitResult outside = api.getAvailableFDHitResult(0.35f, 0.35f, 0, 0.01f);
        assertEquals(-1, outside.HitId);
        assertEquals(0, outside.HitIdseq.length);

        // just below the square: a neighbour in its column, only outside hit-only mode
        HitResult near = api.getAvailableFDHitResult(0.6f, 0.705f, 1, 0.01f);
        assertEquals(-1, near.HitId);
        assertArrayEquals(new int[]{1}, near.HitIdseq);
        assertArrayEquals(new int[]{1}, near.HitInnb);
        assertEquals(0.005f, near.HitNbdist[0], 1e-4);
        assertEquals(0, api.getAvailableFDHitResult(0.6f, 0.705f, 0, 0.01f).HitIdseq.length);
        assertArrayEquals(new int[]{1}, api.getAvailableFDFrameIndexes(SHAPES, new int[]{1, 1}, 0.6f, 0.6f));
    }

    @Test
    public void pointsAreLocatedInTheUnpackedPageRectangle() {
        LocNativeAPI api = new LocNativeAPI();
        api.locUnpack("40,0,400,200".getBytes(StandardCharsets.UTF_8));

        // The unpacked values map (240, 50) to (240 - 40) / 400 = 0.5 and (50 - 0) / 200 = 0.25.
        Point2f page = api.locPoint(new Point2f[]{new Point2f(240, 50)})[0];
        assertEquals(0.5f, page.x, 1e-6);
        assertEquals(0.25f, page.y, 1e-6);
    }
}
