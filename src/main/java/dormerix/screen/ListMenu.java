/*
 * Shows a vertical, paged list of text items with up and down arrow buttons, and leaves the
 * response to a chosen item to subclasses through onSelect. Items are ListItem widgets with ids
 * from 1000 upward, kept both in the items vector and in the screen's widget list; the arrows use
 * ids 100 and 101. Keys and taps change only selected and the window firstVisible..lastVisible.
 * Each advance then hides every item, places the ones in the window centered in the list area,
 * hovers the selected one, and shows an arrow only when more items lie in its direction.
 */
package dormerix.screen;

import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.system.Assets;

import java.util.Vector;

public abstract class ListMenu extends Screen {

    // constants...
    private static final int HEIGHT = 28;
    // variables...
    private Vector items = new Vector();
    private int firstVisible = 0;
    /**
     * Exclusive end of the shown window; it may run past the item count, which the loop in advance
     * and the down arrow test allow for.
     */
    private int lastVisible = 0;
    private boolean navEnabled = true;
    /**
     * Index of the highlighted item, or -1 for none, which onFire ignores.
     */
    protected int selected = 0;
    private int pageSize = 0;

    /**
     * Creates an empty list with scroll buttons above and below it.
     */
    public ListMenu() {
        super();

        // The list pages through its own items, so the screen is marked not scrollable, and the
        // list takes the clip height that layout set during Screen's constructor.
        this.scrollable = false;
        super.listHeight = super.clipHeight;

        this.firstVisible = 0;

        // On touch screens nothing starts highlighted; from -1, scrollDown selects item 0 and
        // scrollUp wraps to the last item.
        if (GameState.touchScreen) {
            this.selected = -1;
        }
        // Integer division: with the default body height of 120, 120 / 28 gives 4 rows, so the
        // first window is items 0 to 3.
        this.lastVisible = this.listHeight / ListMenu.HEIGHT;
        this.pageSize = this.lastVisible;

        int upY = clipY - ListMenu.HEIGHT;
        int downY = clipY + clipHeight - 14 + 2;

        // Scroll buttons
        removeWidget(100);
        removeWidget(101);

        int bx = GameState.screenWidth / 2 - Assets.arrowUp.getWidth() / 2;

        Button up = new Button(bx, upY, Assets.arrowUp, Assets.arrowUpFocus, 100);
        up.setScreen(this);
        up.setDirection(1.0f);
        addWidget(up);
        up.setVisible(true);

        Button down = new Button(bx, downY, Assets.arrowDown, Assets.arrowDownFocus, 101);
        down.setScreen(this);
        down.setDirection(-1.0f);
        addWidget(down);
        down.setVisible(true);
    }

    /**
     * Items are drawn as widgets by the screen itself.
     */
    @Override
    public final void draw() {
    }

    @Override
    public final void advance(float delta) {
        super.advance(delta);

        unhoverAll();

        // Set selected item
        if (selected >= 0) {
            Widget b = findWidget(1000 + selected);

            if (b != null) {
                b.setHovered(true);
            }
        }

        // Compute visibles
        int oy = 0;
        int visibleY = 0;

        final int sz = items.size();
        for (int i = 0; i < sz; i++) {
            ListItem w = (ListItem) items.elementAt(i);
            w.setVisible(false);
        }

        // Center list based on items heights
        int free = listHeight - items.size() * HEIGHT;

        // free is the unused height; 3 items in 120 pixels leave 120 - 84 = 36, so rows start 18
        // pixels down. When the items overflow, only the window's rows count: 4 rows leave 120 -
        // 112 = 8, an offset of 4.
        if (free < 0) {
            free = listHeight - (lastVisible - firstVisible) * HEIGHT;
        }

        for (int i = firstVisible; i < lastVisible && i < items.size(); i++) {
            oy = free / 2;     // Center the item on the list
            visibleY = (clipY) + oy + (i - firstVisible) * HEIGHT;

            ListItem w = (ListItem) items.elementAt(i);

            w.setVisible(true);
            w.setY(visibleY);
        }

        // Compute arrow visible
        Widget v;

        v = findWidget(100);
        if (firstVisible == 0) {
            v.setVisible(false);
        } else {
            v.setVisible(true);
        }
        v = findWidget(101);
        if (lastVisible >= items.size()) {
            v.setVisible(false);
        } else {
            v.setVisible(true);
        }
    }

    @Override
    public final void onHide() {
        this.cursor = 0;
        super.listHeight = super.clipHeight;
    }

    public boolean onLeftSoft() {
        return false;
    }

    public boolean onRightSoft() {
        return false;
    }

    /**
     * Called when the item at the given index is chosen.
     *
     * @param index the index of the item being selected
     */
    public abstract void onSelect(int index);

    /**
     * Removes all the items from the list.
     */
    public final void clearItems() {
        items.removeAllElements();
        // Removing ids from 1000 up drops every item widget but keeps the arrows and soft keys;
        // new ids come from items.size(), so numbering restarts at 1000.
        removeItems(1000);
    }

    /**
     * Appends an item (string) to the list.
     *
     * @param text the label of the item to add
     */
    public final void addItem(final String text) {
        Image itemImage,
         focusImage;

        itemImage = Assets.itemImage;
        focusImage = Assets.itemFocusImage;

        int x = 0;

        if (itemImage != null) {
            x = (GameState.screenWidth - itemImage.getWidth()) / 2;
        }

        final ListItem item = new ListItem(x, 0,
                itemImage, focusImage, itemImage, 1000 + items.size());

        item.setText(text);
        item.setAlignment(0);
        item.setFocusable(false);

        addWidget(item);

        items.addElement(item);
    }

    // Button events  
    public boolean handleButton(final int id, final boolean pressed) {


        // A press highlights the touched widget and, for an item, makes it selected; the arrows
        // scroll only on release, and a released item returns false.
        if (pressed) {
            final Widget b = findWidget(id);

            unselectAll();
            b.setPressed(true);

            if (id >= 1000) {
                this.selected = id - 1000;
            }

            return true;
        }

        if (id == 100) {
            scrollUp();
            return true;
        }
        if (id == 101) {
            scrollDown();
            return true;
        }

        return false;
    }

    // Key events
    public final boolean pressUp() {
        // A key press only shows the arrow as pressed; the scroll itself runs on key release, when
        // handleKey calls scrollUp.
        Widget u = findWidget(100);
        if (u != null) {
            u.setPressed(true);
        }
        return true;
    }

    public final boolean pressDown() {

        Widget u = findWidget(101);
        if (u != null) {
            u.setPressed(true);
        }
        return true;
    }

    public final boolean scrollUp() {
        if (navEnabled) {
            if (selected > 0) {
                selected = selected - 1;

                if (selected < this.firstVisible) {
                    --firstVisible;
                    --lastVisible;

                    // Recover from negative
                    if (firstVisible < 0) {
                        lastVisible -= firstVisible;
                        firstVisible = 0;

                    }
                }
            } else {
                // Wrap to the last item
                selected = items.size() - 1;
                // Wrapping from the top selects the last item and ends the window on it: with 10
                // items and 4 rows, selected 9 gives window 6 to 9. A list shorter than a page
                // gives a negative start, so the window resets to 0..pageSize.
                lastVisible = selected + 1;
                firstVisible = lastVisible - pageSize;

                // Recover from negative
                if (firstVisible < 0) {
                    firstVisible = 0;
                    lastVisible = pageSize;

                }
            }
        }


        return true;
    }

    public final boolean scrollDown() {
        if (navEnabled) {
            final int sz = items.size();
            if (selected < sz - 1) {
                selected = selected + 1;

                if (selected >= this.lastVisible) {
                    ++this.firstVisible;
                    ++this.lastVisible;

                }
            } else {
                // Wrap to the first item
                this.firstVisible = 0;
                selected = 0;
                this.lastVisible = pageSize;

            }
        }
        return true;
    }

    public final boolean onFire() {
        if (navEnabled && selected != -1) {
            onSelect(selected);
        }

        return true;
    }
}
