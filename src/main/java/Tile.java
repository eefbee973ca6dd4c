/*
 * Draws a single board cell on a MIDP Graphics context, picking what to paint from the tile's
 * imageIndex, its state and the canvas-wide level number. Position comes from the tile's own x and
 * y, while the cell size and every image come from static data shared by all tiles, so those must
 * be set before paint is first called. The owner sets state and calls paint once per frame. paint
 * itself advances phase in the timer state and tick in the count state. reset blanks the tile and
 * restarts phase.
 */
import javax.microedition.lcdui.Graphics;

/**
 * One cell of the board. Each tile draws itself from shared images in AussieTogsCanvas, choosing by
 * imageIndex, state and AussieTogsCanvas.levelIndex.
 */
class Tile {

    /**
     * Shared by every tile. paint fills a box one pixel narrower than this, so neighbouring boxes
     * keep a one-pixel gap. It is set elsewhere before any box is drawn.
     */
    public static int fillWidth;

    /**
     * Works like fillWidth but for height: a value of 20 gives a 19-pixel-tall fill.
     */
    public static int fillHeight;

    /**
     * Only values 1 to 5 select a branch in paint, and any other value draws nothing. The value
     * less one also indexes alienImages, so 1 reads alienImages[0].
     */
    public int imageIndex = 0; // 1-based index into the tile images

    /**
     * Starts at 5, which matches none of the STATE_ constants, so a new tile paints nothing until
     * its owner assigns a state.
     */
    public int state = 5;

    /**
     * Used as the left edge of every draw, since images are anchored TOP|LEFT.
     */
    public int x = 0; // x-coordinate of the tile

    /**
     * Used as the top edge of every draw and of the box fill.
     */
    public int y = 0; // y-coordinate of the tile

    /**
     * Counts paints made while state is STATE_TIMER. paint adds one after drawing, and reset sets
     * it back to 0.
     */
    int phase = 0;

    /**
     * Counts paints made while state is STATE_COUNT. Nothing shown here ever clears it, not even
     * reset().
     */
    int tick = 0;

    /**
     * Draws the level's plain block image with nothing on top.
     */
    public final static int STATE_ICON = 0;

    /**
     * Draws an orange fill, then a level block image, then the tile's alien image clipped to 18 by
     * 18 pixels.
     */
    public final static int STATE_BOX = 1;

    /**
     * Set by reset. paint draws nothing in this state.
     */
    public final static int STATE_RESET = 2;

    /**
     * In this state paint only sets a colour and then advances phase.
     */
    public final static int STATE_TIMER = 3;

    public final static int STATE_COUNT = 4;

    public boolean active;

    /**
     * Leaves state at 5, so the caller must set a state before the tile shows anything.
     */
    Tile(int imageIndex, int ax, int ay) {
        this.imageIndex = imageIndex;
        x = ax;
        y = ay;
    }

    /**
     * Icon and box images are drawn only when AussieTogsCanvas.levelIndex is 0 or 1, and other
     * levels skip them. After a box draw the clip is left at the full screen, not at what it was
     * on entry. In most drawing states the current colour is left white.
     */
    public void paint(Graphics g) {
        // The five imageIndex branches below hold the same code, and only the
        // alienImages[imageIndex - 1] lookup differs between them. A change in one must be copied
        // into all five.
        if (imageIndex == 1)
        {
            if (state == STATE_ICON) {
                if (AussieTogsCanvas.levelIndex == 0) {
                    // Level 0 uses block 4 and level 1 uses block 0 for the plain icon.
                    g.drawImage(AussieTogsCanvas.blockImages[4], x, y, Graphics.TOP | Graphics.LEFT);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    g.drawImage(AussieTogsCanvas.blockImages[0], x, y, Graphics.TOP | Graphics.LEFT);
                }
            } else if (state == STATE_BOX) {
                // The orange fill is drawn first so the block image sits over it.
                g.setColor(252, 128, 0);
                // One pixel is left off the right and bottom so adjacent cells show a seam.
                g.fillRect(x, y, fillWidth - 1, fillHeight - 1);
                g.setColor(255, 255, 255);

                if (AussieTogsCanvas.levelIndex == 0) {
                    g.drawImage(AussieTogsCanvas.blockImages[1], x, y, Graphics.TOP | Graphics.LEFT);
                    // The clip keeps only the top-left 18 by 18 pixels of the alien image.
                    // Example: a tile at (40, 60) with imageIndex 3 draws blockImages[1] at (40,
                    // 60), clips to (45, 65, 18, 18) and draws alienImages[2] at (45, 65).
                    g.setClip(x + 5, y + 5, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x + 5, y + 5, Graphics.TOP | Graphics.LEFT);
                    // Widens the clip back to the whole screen so that later drawing by other
                    // tiles is not cut to this cell.
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    // Level 1 uses block 2 and draws the alien flush with the cell corner, with no
                    // 5-pixel inset.
                    g.drawImage(AussieTogsCanvas.blockImages[2], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(x, y, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                }

            } else if (state == STATE_RESET) {

            } else if (state == STATE_TIMER) {
                // All three phase bands pick the same white colour and nothing is drawn. A phase
                // of 5 or more matches no band and leaves the colour unchanged.
                if (phase < 1) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 1 && phase < 3) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 3 && phase < 5) {
                    g.setColor(255, 255, 255);
                }
            } else if (state == STATE_COUNT) {
                // The bands are tick below 3, tick 3 to 5, and tick above 8. Values 6 to 8 set no
                // colour.
                if (tick < 3) {
                    g.setColor(255, 255, 255);
                } else if (tick >= 3 && tick < 6) {
                    g.setColor(255, 255, 255);
                } else if (tick > 8) {
                    g.setColor(255, 255, 255);
                }
                // Adds one step per paint in this state. The count keeps rising and is read only
                // in these bands.
                tick++;
            }
        } else if (imageIndex == 2)
        {
            // Same drawing as imageIndex 1, except the box state shows alienImages[1].
            if (state == STATE_ICON) {
                if (AussieTogsCanvas.levelIndex == 0) {
                    g.drawImage(AussieTogsCanvas.blockImages[4], x, y, Graphics.TOP | Graphics.LEFT);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    g.drawImage(AussieTogsCanvas.blockImages[0], x, y, Graphics.TOP | Graphics.LEFT);
                }
            } else if (state == STATE_BOX) {
                g.setColor(252, 128, 0);
                g.fillRect(x, y, fillWidth - 1, fillHeight - 1);
                g.setColor(255, 255, 255);

                if (AussieTogsCanvas.levelIndex == 0) {
                    g.drawImage(AussieTogsCanvas.blockImages[1], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(x + 5, y + 5, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x + 5, y + 5, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    g.drawImage(AussieTogsCanvas.blockImages[2], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(x, y, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                }
            } else if (state == STATE_RESET) {

            } else if (state == STATE_TIMER) {
                if (phase < 1) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 1 && phase < 3) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 3 && phase < 5) {
                    g.setColor(255, 255, 255);
                }
            } else if (state == STATE_COUNT) {
                if (tick < 3) {
                    g.setColor(255, 255, 255);
                } else if (tick >= 3 && tick < 6) {
                    g.setColor(255, 255, 255);
                } else if (tick > 8) {
                    g.setColor(255, 255, 255);
                }
                tick++;
            }
        } else if (imageIndex == 3)
        {
            // Same drawing as imageIndex 1, except the box state shows alienImages[2].
            if (state == STATE_ICON) {
                if (AussieTogsCanvas.levelIndex == 0) {
                    g.drawImage(AussieTogsCanvas.blockImages[4], x, y, Graphics.TOP | Graphics.LEFT);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    g.drawImage(AussieTogsCanvas.blockImages[0], x, y, Graphics.TOP | Graphics.LEFT);
                }
            } else if (state == STATE_BOX) {
                g.setColor(252, 128, 0);
                g.fillRect(x, y, fillWidth - 1, fillHeight - 1);
                g.setColor(255, 255, 255);

                if (AussieTogsCanvas.levelIndex == 0) {
                    g.drawImage(AussieTogsCanvas.blockImages[1], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(x + 5, y + 5, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x + 5, y + 5, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    g.drawImage(AussieTogsCanvas.blockImages[2], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(x, y, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                }
            } else if (state == STATE_RESET) {

            } else if (state == STATE_TIMER) {
                if (phase < 1) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 1 && phase < 3) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 3 && phase < 5) {
                    g.setColor(255, 255, 255);
                }
            } else if (state == STATE_COUNT) {
                if (tick < 3) {
                    g.setColor(255, 255, 255);
                } else if (tick >= 3 && tick < 6) {
                    g.setColor(255, 255, 255);
                } else if (tick > 8) {
                    g.setColor(255, 255, 255);
                }
                tick++;
            }
        } else if (imageIndex == 4)
        {
            // Same drawing as imageIndex 1, except the box state shows alienImages[3].
            if (state == STATE_ICON) {
                if (AussieTogsCanvas.levelIndex == 0) {
                    g.drawImage(AussieTogsCanvas.blockImages[4], x, y, Graphics.TOP | Graphics.LEFT);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    g.drawImage(AussieTogsCanvas.blockImages[0], x, y, Graphics.TOP | Graphics.LEFT);
                }
            } else if (state == STATE_BOX) {
                g.setColor(252, 128, 0);
                g.fillRect(x, y, fillWidth - 1, fillHeight - 1);
                g.setColor(255, 255, 255);

                if (AussieTogsCanvas.levelIndex == 0) {
                    g.drawImage(AussieTogsCanvas.blockImages[1], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(x + 5, y + 5, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x + 5, y + 5, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    g.drawImage(AussieTogsCanvas.blockImages[2], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(x, y, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                }
            } else if (state == STATE_RESET) {

            } else if (state == STATE_TIMER) {

                if (phase < 1) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 1 && phase < 3) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 3 && phase < 5) {
                    g.setColor(255, 255, 255);
                }
            } else if (state == STATE_COUNT) {
                if (tick < 3) {
                    g.setColor(255, 255, 255);
                } else if (tick >= 3 && tick < 6) {
                    g.setColor(255, 255, 255);
                } else if (tick > 8) {
                    g.setColor(255, 255, 255);
                }
                tick++;
            }
        } else if (imageIndex == 5)
        {
            // Same drawing as imageIndex 1, except the box state shows alienImages[4]. This is the
            // last branch, so imageIndex 0 or 6 falls through with nothing drawn.
            if (state == STATE_ICON) {
                if (AussieTogsCanvas.levelIndex == 0) {
                    g.drawImage(AussieTogsCanvas.blockImages[4], x, y, Graphics.TOP | Graphics.LEFT);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    g.drawImage(AussieTogsCanvas.blockImages[0], x, y, Graphics.TOP | Graphics.LEFT);
                }
            } else if (state == STATE_BOX) {
                g.setColor(252, 128, 0);
                g.fillRect(x, y, fillWidth - 1, fillHeight - 1);
                g.setColor(255, 255, 255);

                if (AussieTogsCanvas.levelIndex == 0) {
                    g.drawImage(AussieTogsCanvas.blockImages[1], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(x + 5, y + 5, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x + 5, y + 5, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                } else if (AussieTogsCanvas.levelIndex == 1) {
                    g.drawImage(AussieTogsCanvas.blockImages[2], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(x, y, 18, 18);
                    g.drawImage(AussieTogsCanvas.alienImages[imageIndex - 1], x, y, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, AussieTogsCanvas.screenWidth, AussieTogsCanvas.screenHeight);
                }
            } else if (state == STATE_RESET) {

            } else if (state == STATE_TIMER) {

                if (phase < 1) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 1 && phase < 3) {
                    g.setColor(255, 255, 255);
                } else if (phase >= 3 && phase < 5) {
                    g.setColor(255, 255, 255);
                }
            } else if (state == STATE_COUNT) {
                if (tick < 3) {
                    g.setColor(255, 255, 255);
                } else if (tick >= 3 && tick < 6) {
                    g.setColor(255, 255, 255);
                } else if (tick > 8) {
                    g.setColor(255, 255, 255);
                }
                tick++;
            }
        }

        // Runs after the imageIndex branches, so phase advances on every timer-state paint even
        // when imageIndex is outside 1 to 5. Example: after reset, the owner sets STATE_TIMER and
        // three paints move phase from 0 to 3. The third paint reads phase 2 and so picks the
        // middle band.
        if (state == STATE_TIMER) {
            phase++;
        }
    }

    /**
     * Blanks the tile and restarts its timer count. The tile stays blank until the owner sets
     * another state.
     */
    public void reset() {
        state = STATE_RESET;
        phase = 0;
    }
}
