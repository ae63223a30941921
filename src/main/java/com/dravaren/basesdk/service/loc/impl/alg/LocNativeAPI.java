/*
 * Two setter calls hold the state the other methods use. locUnpack stores the image rectangle that
 * locPoint maps through, and setLocHotSpot stores the polygons that getAvailableFDHitResult tests;
 * getAvailableFDFrameIndexes works only on the shapes passed to it. Before locUnpack the rectangle
 * is all zero, so locPoint divides by zero and gives infinite or NaN coordinates. Before
 * setLocHotSpot there are no shapes, so a hit test returns HitId -1 and empty arrays.
 */
package com.dravaren.basesdk.service.loc.impl.alg;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates points on the recognised page and tests them against its hotspots. Page coordinates
 * run from 0 to 1 across the page. The unpacked location data is the page's rectangle in the
 * uploaded image, as the text "left,top,width,height" (pixels). A hotspot is a polygon given as
 * x,y pairs.
 */
public class LocNativeAPI {

    /**
     * Detect mode that tests for a hit without collecting neighbours; any other value collects
     * them.
     */
    private static final int MODE_HIT = 0;

    private float left, top, width, height;
    private float[][] shapes = new float[0][];

    /**
     * The Java locator needs no model or camera files; it works from the unpacked location data.
     */
    public void init(String modelPath, String cameraParamPath, int width, int height) {
    }

    /**
     * Needs at least four comma-separated numbers; for example "10,20,200,100" gives left 10, top
     * 20, width 200 and height 100. Fewer values throw ArrayIndexOutOfBoundsException, non-numbers
     * throw NumberFormatException, and extra values are ignored. The bytes are decoded with the
     * platform charset.
     */
    public void locUnpack(byte[] buff) {
        String[] values = new String(buff).trim().split(",");
        left = Float.parseFloat(values[0]);
        top = Float.parseFloat(values[1]);
        width = Float.parseFloat(values[2]);
        height = Float.parseFloat(values[3]);
    }

    /**
     * Image points to page points.
     */
    public Point2f[] locPoint(Point2f[] points) {
        Point2f[] result = new Point2f[points.length];
        for (int i = 0; i < points.length; i++) {
            // With the rectangle above, image point (110, 70) maps to ((110 - 10) / 200, (70 - 20)
            // / 100) = (0.5, 0.5); points outside the rectangle give values below 0 or above 1.
            result[i] = new Point2f((points[i].x - left) / width, (points[i].y - top) / height);
        }
        return result;
    }

    /**
     * The array is kept, not copied, so later changes the caller makes to it show up in hit tests.
     */
    public void setLocHotSpot(float[][] shapes, int[] types) {
        // every shape type is a polygon of its points here
        this.shapes = shapes;
    }

    /**
     * Indexes of the given shapes that contain the point.
     */
    public int[] getAvailableFDFrameIndexes(float[][] shapes, int[] types, float x, float y) {
        // Scans in index order, so the result is ascending. types is not read, and an empty shapes
        // array gives an empty result.
        List<Integer> hits = new ArrayList<>();
        for (int i = 0; i < shapes.length; i++) {
            if (contains(shapes[i], x, y)) {
                hits.add(i);
            }
        }
        int[] result = new int[hits.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = hits.get(i);
        }
        return result;
    }

    /**
     * Tests the point against the hotspots set last. In any mode but hit-only, the hotspots whose
     * bounding box lies within thre of the point are listed as neighbours.
     */
    public HitResult getAvailableFDHitResult(float x, float y, int detectMode, float thre) {
        HitResult result = new HitResult();
        List<float[]> near = new ArrayList<>();
        for (int i = 0; i < shapes.length; i++) {
            // HitId keeps the first, lowest-index shape that contains the point, even when later
            // shapes overlap it.
            if (result.HitId < 0 && contains(shapes[i], x, y)) {
                result.HitId = i;
            }
            float[] box = box(shapes[i]);
            // Distance from the point to the shape's bounding box, 0 inside the box. For example,
            // box (0.2, 0.2, 0.4, 0.3) and point (0.3, 0.5) give dx 0, dy 0.2 and dist 0.2.
            float dx = Math.max(0, Math.max(box[0] - x, x - box[2]));
            float dy = Math.max(0, Math.max(box[1] - y, y - box[3]));
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            if (detectMode != MODE_HIT && dist <= thre) {
                // dx 0 means the point lies within the box's horizontal span, so the example above
                // is listed with 1 when thre is at least 0.2. A shape that contains the point has
                // dist 0 and is listed too.
                near.add(new float[]{i, dx == 0 ? 1 : 0, dist});
            }
        }
        result.HitIdseq = new int[near.size()];
        result.HitInnb = new int[near.size()];
        result.HitNbdist = new float[near.size()];
        for (int i = 0; i < near.size(); i++) {
            result.HitIdseq[i] = (int) near.get(i)[0];
            result.HitInnb[i] = (int) near.get(i)[1];
            result.HitNbdist[i] = near.get(i)[2];
        }
        return result;
    }

    /**
     * Even-odd rule: a ray from the point to the right crosses the polygon's edges an odd number
     * of times when the point is inside.
     */
    private static boolean contains(float[] polygon, float x, float y) {
        boolean inside = false;
        // n counts whole x, y pairs, so an odd trailing value is ignored.
        int n = polygon.length / 2;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = polygon[i * 2], yi = polygon[i * 2 + 1];
            float xj = polygon[j * 2], yj = polygon[j * 2 + 1];
            // The y test skips edges that do not straddle the point's row, horizontal ones
            // included, so yj - yi is never zero in the division; the x test keeps only crossings
            // to the right of the point. For example, the square (0,0),(1,0),(1,1),(0,1) and point
            // (0.5, 0.5) cross one edge, so the point is inside.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * left, top, right, bottom
     */
    private static float[] box(float[] polygon) {
        // Starts inverted so that the first point sets every side.
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i + 1 < polygon.length; i += 2) {
            box[0] = Math.min(box[0], polygon[i]);
            box[1] = Math.min(box[1], polygon[i + 1]);
            box[2] = Math.max(box[2], polygon[i]);
            box[3] = Math.max(box[3], polygon[i + 1]);
        }
        return box;
    }
}
