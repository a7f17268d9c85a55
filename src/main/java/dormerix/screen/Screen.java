/*
 * Base for every menu and text screen: it holds a list of Widget objects looked up by integer id,
 * a clip rectangle where the body is drawn, and the key and pointer dispatch that subclasses
 * share. One static current screen is switched with setCurrent, which clears pressed state and
 * runs advance(0) so a subclass places its widgets before the first paint. Each paint calls
 * prepare, layout and draw, then draws the widgets over the whole screen. Input works in two
 * phases: a key or pointer press only marks a widget as pressed, and the matching release triggers
 * the action, such as onLeftSoft, onFire or a scroll.
 */
package dormerix.screen;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.main.KeyEvent;
import dormerix.main.PointerEvent;

import java.util.Vector;

public abstract class Screen {

    /**
     * Widget ids of the soft-key buttons; handleKey, handlePointer and paint treat widgets with
     * these ids apart from the rest.
     */
    public static int LEFT_SOFT = 1;
    public static int RIGHT_SOFT = 2;
    // static and instance constants and variables...
    private static Screen current = null;
    /**
     * Only stored and returned here; nothing in this class switches to it.
     */
    private static Screen pending = null;
    public boolean active = true;
    /**
     * Seconds summed by advance, as returned by getTime.
     */
    private float time = 0;
    /**
     * Cleared by the constructor, refresh and clearRepaint; TextScreen sets it to ask for a
     * redraw.
     */
    public boolean repaint = false;
    // whole screen rectangle
    protected int x, y, width, height;
    // clip rectangle: the actual drawable space
    protected int clipX, clipY, clipWidth, clipHeight;
    protected int cursor;
    /**
     * Height of the list area inside the clip rectangle; subclasses fill it in.
     */
    protected int listHeight;
    protected boolean scrollable = false;
    protected Screen parent = null;
    private Vector widgets = null;
    private boolean initialized = false;
    /**
     * Height of the clip area that layout places above the soft keys.
     */
    public int bodyHeight = 120;

    public void onShow() {
    }

    // static and instance methods
    /**
     * Sets the screen.
     */
    public static void setCurrent(final Screen screen) {
        Screen.current = screen;

        if (Screen.current != null) {
            // refresh clears pressed widgets first, then advance(0) lets the screen position its
            // widgets without adding time.
            Screen.current.refresh();
            // Prepare the screen (clip area, etc)
            Screen.current.advance(0);

        }
    }

    /**
     * Returns the current screen.
     */
    public static Screen getCurrent() {
        return Screen.current;
    }

    public static void setPending(final Screen screen) {
        Screen.pending = screen;
    }

    /**
     * Returns the pending screen.
     */
    public static Screen getPending() {
        return Screen.pending;
    }

    public final void clearRepaint() {

        this.repaint = false;

    }

    /**
     *
     * @return True if the screen is active.
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * Returns the running time of the screen, in seconds (since 0).
     */
    public final float getTime() {
        return time;
    }

    public final boolean needsRepaint() {
        return repaint;
    }

    // widget methods
    protected final void addWidget(final Widget widget) {
        widgets.addElement(widget);
    }

    /**
     * Linear search that returns the first widget with the id, or null when none matches.
     */
    protected final Widget findWidget(final int id) {

        final int sz = widgets.size();

        for (int i = 0; i < sz; i++) {
            final Widget b = (Widget) widgets.elementAt(i);
            if (b.getId() == id) {
                return b;
            }
        }
        return null;
    }

    /**
     * Removes only the first widget with the id and reports whether one was found.
     */
    protected final boolean removeWidget(final int id) {
        final int sz = widgets.size();

        for (int i = 0; i < sz; i++) {
            final Widget b = (Widget) widgets.elementAt(i);
            if (b.getId() == id) {
                widgets.removeElementAt(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every widget whose id is at least start. It walks backwards so each removal shifts
     * only elements already checked. It always returns true.
     */
    protected final boolean removeItems(final int start) {
        int sz = widgets.size();

        for (int i = sz - 1; i >= 0; i--) {
            final Widget w = (Widget) widgets.elementAt(i);
            if (w.getId() >= start) {
                widgets.removeElementAt(i);
            }
        }
        return true;
    }

    /**
     * Returns the first widget, in insertion order, whose area contains the point, so earlier
     * widgets win where areas overlap.
     */
    private Widget hitTest(final int x, final int y) {
        final int sz = widgets.size();

        for (int i = 0; i < sz; i++) {
            final Widget b = (Widget) widgets.elementAt(i);
            if (b.contains(x, y)) {
                return b;
            }
        }
        return null;
    }

    protected final void unselectAll() {
        final int sz = widgets.size();

        for (int i = 0; i < sz; i++) {
            final Widget b = (Widget) widgets.elementAt(i);
            b.setPressed(false);
        }

    }

    protected final void unhoverAll() {
        final int sz = widgets.size();

        for (int i = 0; i < sz; i++) {
            final Widget b = (Widget) widgets.elementAt(i);
            b.setHovered(false);
        }

    }

    public final void setParent(final Screen parent) {
        this.parent = parent;
    }

    public final Screen getParent() {
        return this.parent;
    }

    public final void setScrollable(final boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Replaces both soft-key buttons: each old one is removed first, and a null image leaves that
     * side with no button. Both sit on the bottom edge, the left one at x 0 and the right one
     * flush with the right edge, each sized by its image.
     */
    public void addSoftKeys(final Image skLeft, final Image skLeftS, final Image skRight, final Image skRightS) {
        int bx = 0;
        int by = 0;
        int width = 0;
        int height = 0;

        // Add left button
        removeWidget(Screen.LEFT_SOFT);

        if (skLeft != null) {
            // Create left buttons
            height = skLeft.getHeight();
            by = GameState.screenHeight - height;

            addWidget(new Widget(bx, by,
                    skLeft,
                    skLeftS, skLeft, Screen.LEFT_SOFT));

        }

        // Add right button
        removeWidget(Screen.RIGHT_SOFT);

        if (skRight != null) {
            // Create right buttons
            width = skRight.getWidth();
            height = skRight.getHeight();
            bx = GameState.screenWidth - width;
            by = GameState.screenHeight - height;

            addWidget(new Widget(bx, by,
                    skRight,
                    skRightS, skRight, Screen.RIGHT_SOFT));

        }
    }

    /**
     * Draws the screen body; paint calls it after prepare and layout and before the widgets.
     */
    public abstract void draw();

    public abstract void prepare();

    public void onHide() {
    }

    /**
     * Clears the redraw flag and every pressed state; setCurrent calls it when the screen becomes
     * current.
     */
    public void refresh() {
        this.repaint = false;

        unselectAll();

    }

    /**
     * Shows the left soft key pressed and hovered after clearing other presses; returns false when
     * the screen has no such key.
     */
    public final boolean pressLeftSoft() {
        final Widget b = findWidget(Screen.LEFT_SOFT);
        unselectAll();
        if (b != null) {
            b.setPressed(true);
            b.setHovered(true);
            return true;
        }
        return false;
    }

    public final boolean pressRightSoft() {
        final Widget b = findWidget(Screen.RIGHT_SOFT);
        unselectAll();
        if (b != null) {
            b.setPressed(true);
            b.setHovered(true);
            return true;
        }
        return false;
    }

    /**
     * By default the select key shows the left soft key pressed, matching onFire, which acts as
     * onLeftSoft.
     */
    public boolean pressSelect() {
        return pressLeftSoft();
    }

    public boolean pressUp() {
        return false;
    }

    public boolean pressDown() {
        return false;
    }

    public boolean onLeftSoft() {
        System.out.println("lSB!!!");
        return false;
    }

    public boolean onRightSoft() {
        System.out.println("rSB!!!");
        return false;
    }

    /**
     * By default a press shows the widget pressed and hovered, and a release is left unhandled. It
     * expects id to belong to an existing widget.
     */
    public boolean handleButton(final int id, final boolean pressed) {
        if (pressed) {
            final Widget b = findWidget(id);
            unselectAll();
            b.setPressed(true);
            b.setHovered(true);
            return true;
        }
        return false;
    }

    public boolean scrollUp() {
        return false;
    }

    public boolean scrollDown() {
        return false;
    }

    public boolean onFire() {
        return onLeftSoft();
    }

    /**
     * Receives every key press before handleKey's own mapping; handleKey returns its result only
     * for keys with no other meaning.
     */
    public boolean onKey(final int id) {

        return false;
    }

    // Key codes 50, 52, 53, 54 and 56 are the number keys 2, 4, 5, 6 and 8
    public boolean handleKey(final KeyEvent event) {

        // If key released
        if (!event.pressed) {
            // On release, pressed marks are cleared before the action runs, so the pressed look
            // lasts only while the key is held. Keys 52 and 54 are reported unhandled.
            unselectAll();
            if (event.code == GameState.LEFT_SOFT_KEY) {
                return onLeftSoft();
            } else if (event.code == GameState.RIGHT_SOFT_KEY) {
                return onRightSoft();
            } else if (event.code == 53) {
                return onFire();
            } else if (event.code == 50) {
                return scrollUp();
            } else if (event.code == 56) {
                return scrollDown();
            } else if (event.code == 52) {
                return false;
            } else if (event.code == 54) {
                return false;
            }

            return false;
        }

        // If key pressed
        boolean typed = onKey(event.code); // every key is typed too: debug codes use the number keys
        // A press of a mapped key only shows the matching widget pressed; the action follows on
        // release.
        if (event.code == GameState.LEFT_SOFT_KEY) {
            return pressLeftSoft();
        } else if (event.code == GameState.RIGHT_SOFT_KEY) {
            return pressRightSoft();
        } else if (event.code == 53) {
            return pressSelect();
        } else if (event.code == 52) {
            return false;
        } else if (event.code == 54) {
            return false;
        } else if (event.code == 56) {
            return pressDown();
        } else if (event.code == 50) {
            return pressUp();
        } else {
            return typed;
        }
    }

    public boolean handlePointer(final PointerEvent event) {
        // Actions 1 and 2 count as a touch that is still down; every other action counts as a
        // release.
        boolean released = (event.action != 1 && event.action != 2);

        if (!released) {
            // A touch over any widget goes to handleButton, which subclasses may extend, for
            // example to select an item.
            Widget b = hitTest(event.x, event.y);
            if (b != null) {
                handleButton(b.getId(), true);
                return true;
            }
        } else {

            System.out.println(">" + event.x + "," + event.y);
            Widget b = hitTest(event.x, event.y);
            // A release acts only over a hoverable or pressable widget. Soft keys go to their own
            // handlers, and any other widget goes to handleButton with pressed false.
            if (b != null && (b.isHoverable() || b.isPressable())) {
                System.out.println("Found:" + b);
                unselectAll();
                // Check key
                final int id = b.getId();
                if (id == LEFT_SOFT) {
                    return onLeftSoft();
                }
                if (id == RIGHT_SOFT) {
                    return onRightSoft();
                }

                // Release over key
                return handleButton(id, false);
            }
            System.out.println("Not found:(");
        }
        return false;
    }

    public final void paint() {
        // layout runs on every paint, so a subclass with its own clip rectangle overrides layout
        // to keep its values.
        prepare();

        layout();

        // Draw specific screen
        draw();
        // Draw common buttons
        if (Screen.current == this) {
            Graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            // Draw buttons
            final int widgetsz = widgets.size();
            for (int i = 0; i < widgetsz; i++) {
                Widget w = (Widget) widgets.elementAt(i);


                w.draw();
            }
        } else {
            Graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            // Draw buttons except the soft keys
            final int widgetsz = widgets.size();
            for (int i = 0; i < widgetsz; i++) {
                Widget w = ((Widget) widgets.elementAt(i));
                if (w != null && w.getId() != Screen.LEFT_SOFT && w.getId() != Screen.RIGHT_SOFT) {
                    w.draw();
                }
            }
        }
    }

    /**
     * Updates the running time.
     */
    public void advance(float delta) {
        time += delta;
    }

    // end instance methods
    // constructor methods
    /**
     * Initializes a Screen.
     */
    public Screen() {
        this.repaint = false;
        this.parent = null;
        // The widget list must exist before layout runs and before subclass constructors add
        // widgets. layout runs inside this constructor, before subclass field initializers, so an
        // override sees those fields at their defaults.
        widgets = new Vector();
        // Prepare
        layout();

    }

    /**
     * With a screen height of 320 and bodyHeight 120, the clip area starts at 320 - 22 - 120 = 178
     * and spans the full screen width.
     */
    public void layout() {
        // Visible area sits just above the soft keys and has the requested body height
        int visibleY = GameState.screenHeight - 22 - this.bodyHeight; // 22: keys height

        this.clipX = 0;
        this.clipY = visibleY;
        this.clipWidth = GameState.screenWidth;
        this.clipHeight = this.bodyHeight;
    }
}
