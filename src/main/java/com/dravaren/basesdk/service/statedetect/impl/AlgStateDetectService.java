/*
 * Every stateful method is synchronized, so frames from the camera and results fed back from
 * recognition callbacks see one consistent state. initParams must run before detectFrame, because
 * the grid and JPEG steps index the frame by the preview and ROI sizes; it ends in reInit.
 * detectFrame compares each frame's grid with three stored grids and with the last upload time.
 * The ids set through updateBrsState decide whether fingertip uploads are allowed.
 */
package com.dravaren.basesdk.service.statedetect.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.dravaren.basesdk.service.statedetect.IAlgStateDetectService;
import com.dravaren.basesdk.service.statedetect.UploadInfo;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

/**
 * Decides per preview frame what goes up. The region of interest is reduced to a grid of mean
 * luma values. A frame whose grid changed since the previous frame is moving and stays local.
 * Once the scene has been still long enough, it goes up for recognition when it differs in many
 * cells from the last frame sent for recognition (a new page), or, on a recognised page, for the
 * fingertip when only a few cells differ (a finger over the page).
 */
public class AlgStateDetectService implements IAlgStateDetectService {

    /**
     * 16 by 16 gives 256 cells, so with PAGE_CHANGE a frame needs more than 76.8 changed cells,
     * that is 77 or more, to count as a new page.
     */
    private static final int GRID = 16;
    // a cell whose mean luma moved by more than this has changed
    private static final int CELL_THRESHOLD = 24;
    // above this share of changed cells the frame shows another page
    private static final float PAGE_CHANGE = 0.3f;
    /**
     * brsState value that makes a page upload wait for coverGap instead of frontGap.
     */
    private static final int COVER = 1;
    private static final int JPEG_QUALITY = 90;

    private int previewWidth, previewHeight;
    private int roiX, roiY, roiWidth, roiHeight;
    private boolean fingerSupport;
    /**
     * All in milliseconds, compared with differences of SystemClock.elapsedRealtime.
     */
    private long fingerDelay, frontGap, coverGap, uploadGap;

    @Nullable
    private int[] lastGrid;        // previous frame
    @Nullable
    private int[] brsGrid;         // last frame sent for recognition
    @Nullable
    private int[] fdsGrid;         // last frame sent for the fingertip
    /**
     * Time of the last frame whose grid changed; the still time is measured from it.
     */
    private long stillSince;
    /**
     * -1 means nothing has gone up yet, which skips the uploadGap wait.
     */
    private long lastUploadTime = -1;
    /**
     * "-1" until updateBrsState reports a page; while pageId is "-1" no fingertip-only upload
     * happens.
     */
    private String bookId = "-1";
    private String pageId = "-1";
    private int brsState;
    private int fingerX = -1, fingerY = -1;

    @Override
    public synchronized void initParams(int previewWidth, int previewHeight, int roiX, int roiY, int roiWidth, int roiHeight,
                                        int fingerFlag, int handleEdge, int proposeHand,
                                        int fingerDelay, int frontGap, int coverGap, int uploadGap) {
        // handleEdge and proposeHand have no effect on this detector
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.roiX = roiX;
        this.roiY = roiY;
        this.roiWidth = roiWidth;
        this.roiHeight = roiHeight;
        // Any value but 1 turns fingertip uploads off.
        this.fingerSupport = fingerFlag == 1;
        this.fingerDelay = fingerDelay;
        this.frontGap = frontGap;
        this.coverGap = coverGap;
        this.uploadGap = uploadGap;
        // Clears the grids, so the first frame after this counts as moving and the first still
        // frame counts as a new page.
        reInit();
    }

    @Override
    public synchronized UploadInfo detectFrame(byte[] yuvData) {
        long now = SystemClock.elapsedRealtime();
        int[] grid = lumaGrid(yuvData);
        UploadInfo info = new UploadInfo();
        // Set on every result, even one that uploads nothing.
        info.width = roiWidth;
        info.height = roiHeight;

        // The first frame has nothing to compare with and counts as moving; a single cell past the
        // threshold is enough to restart the still time.
        boolean moving = lastGrid == null || changedCells(grid, lastGrid) > 0;
        // Stored before any return, so the next frame is compared with this one.
        lastGrid = grid;
        if (moving) {
            stillSince = now;
            return info;
        }
        long still = now - stillSince;
        info.dState = still;
        // Throttle: with uploadGap 1000 and the last upload at 5000 ms, a still frame at 5600
        // reports dState but uploads nothing.
        if (lastUploadTime >= 0 && now - lastUploadTime < uploadGap) {
            return info;
        }

        // Without a reference every cell counts as changed (256 > 76.8), so the first still frame
        // qualifies as a new page.
        int changed = brsGrid == null ? grid.length : changedCells(grid, brsGrid);
        if (changed > grid.length * PAGE_CHANGE) {
            // If the scene has not been still long enough, nothing goes up and brsGrid stays as it
            // was, so later still frames of the same scene try again.
            if (still >= (brsState == COVER ? coverGap : frontGap)) {
                info.uploadDst = fingerSupport ? 3 : 1;
                // This frame becomes the page's reference; clearing fdsGrid lets the first
                // fingertip on it go up.
                brsGrid = grid;
                fdsGrid = null;
            }
        } else if (changed == 0) {
            // the finger has left the page: the same spot may be pointed at again
            fdsGrid = null;
        } else if (fingerSupport && !"-1".equals(pageId) && still >= fingerDelay
                && (fdsGrid == null || changedCells(grid, fdsGrid) > 0)) {
            // Reached with 1 to 76 changed cells, a small difference from the page upload that is
            // taken as a finger. A frame equal to the last fingertip upload is not sent twice.
            info.uploadDst = 2;
            fdsGrid = grid;
        }

        if (info.uploadDst != 0) {
            lastUploadTime = now;
            // The context carries what was last fed back through updateBrsState and
            // updateFdsState, which is the result of an earlier upload, not of this frame.
            info.algContextJson = "{\"brsState\":" + brsState + ",\"bookId\":" + bookId + ",\"pageId\":" + pageId
                    + ",\"fingerX\":" + fingerX + ",\"fingerY\":" + fingerY + "}";
            info.imgData = roiJpeg(yuvData);
        }
        return info;
    }

    @Override
    public synchronized void reInit() {
        // Preview size, ROI, gaps, fingerSupport and stillSince are kept; only the grids, the
        // upload time and the fed-back results are cleared.
        lastGrid = null;
        brsGrid = null;
        fdsGrid = null;
        lastUploadTime = -1;
        bookId = "-1";
        pageId = "-1";
        brsState = 0;
        fingerX = -1;
        fingerY = -1;
    }

    @Override
    public synchronized void updateFingerSupportFlag(boolean support) {
        fingerSupport = support;
    }

    @Override
    public void updateBrsState(String bookId, String pageId) {
        // Passes brsState 0, so the next page upload waits for frontGap.
        updateBrsState(bookId, pageId, 0);
    }

    @Override
    public synchronized void updateBrsState(String bookId, String pageId, int brsState) {
        // On "-1" the frame sent stays the reference, so an unknown page is not sent again until
        // the scene changes or reInit runs.
        this.bookId = bookId;
        this.pageId = pageId;
        this.brsState = brsState;
    }

    @Override
    public synchronized void updateFdsState(int x, int y) {
        fingerX = x;
        fingerY = y;
    }

    /**
     * Mean luma of each cell of the region of interest, from the Y plane of the NV21 frame.
     */
    private int[] lumaGrid(byte[] nv21) {
        // Each pixel maps to a cell by integer division. With roiWidth 320, x 100 goes to column
        // 100*16/320 = 5; with roiHeight 240, y 100 goes to row 1600/240 = 6, so cellRow is 96.
        int[] sum = new int[GRID * GRID];
        int[] count = new int[GRID * GRID];
        for (int y = 0; y < roiHeight; y++) {
            // Offset of the ROI row in the Y plane, which fills the first
            // previewWidth*previewHeight bytes of NV21 row by row.
            int row = (roiY + y) * previewWidth + roiX;
            int cellRow = y * GRID / roiHeight * GRID;
            for (int x = 0; x < roiWidth; x++) {
                int cell = cellRow + x * GRID / roiWidth;
                sum[cell] += nv21[row + x] & 0xff;
                count[cell]++;
            }
        }
        for (int i = 0; i < sum.length; i++) {
            // A cell with no pixels, possible when a side of the ROI is under 16 pixels, gets mean
            // 0.
            sum[i] = count[i] == 0 ? 0 : sum[i] / count[i];
        }
        return sum;
    }

    /**
     * Counts the cells whose means differ by more than CELL_THRESHOLD; both grids have GRID*GRID
     * entries.
     */
    private static int changedCells(int[] a, int[] b) {
        int n = 0;
        for (int i = 0; i < a.length; i++) {
            if (Math.abs(a[i] - b[i]) > CELL_THRESHOLD) {
                n++;
            }
        }
        return n;
    }

    /**
     * The region of interest converted from NV21 to RGB and compressed as JPEG.
     */
    private byte[] roiJpeg(byte[] nv21) {
        int[] pixels = new int[roiWidth * roiHeight];
        // After the Y plane, NV21 holds interleaved V and U bytes, one pair per 2x2 block of
        // pixels.
        int uvStart = previewWidth * previewHeight;
        for (int y = 0; y < roiHeight; y++) {
            int py = roiY + y;
            for (int x = 0; x < roiWidth; x++) {
                int px = roiX + x;
                int lum = nv21[py * previewWidth + px] & 0xff;
                // Each chroma row is previewWidth bytes and serves two pixel rows. px & ~1 rounds
                // down to the even column where V sits, so px 7 reads V at column 6 and U at
                // column 7.
                int uv = uvStart + (py >> 1) * previewWidth + (px & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                // Common YCbCr-to-RGB coefficients, with chroma centred on 128.
                int r = clamp(lum + 1.402f * v);
                int g = clamp(lum - 0.344f * u - 0.714f * v);
                int b = clamp(lum + 1.772f * u);
                // Packed ARGB with opaque alpha, the layout createBitmap takes for ARGB_8888.
                pixels[y * roiWidth + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, roiWidth, roiHeight, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // The bitmap is needed only for compression, so its pixel memory is freed at once.
        bitmap.recycle();
        return out.toByteArray();
    }

    private static int clamp(float value) {
        // Rounds, then limits to 0..255: 300.4 gives 255 and -3.2 gives 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    /**
     * Nothing to acquire or release; all state lives in fields set by initParams and reInit.
     */
    @Override
    public void start(@Nullable Context context) {
    }

    @Override
    public void stop() {
    }
}
