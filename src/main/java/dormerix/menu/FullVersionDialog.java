/*
 * Shows a full-screen tiled dialog with a header text and two stacked buttons, No (widget id 200)
 * and Yes (widget id 201). selectedIndex tracks which button has focus. The scroll handlers and
 * handleButton keep it equal to the focused id minus 200. The left soft key, fire and an unhandled
 * button release all end in onLeftSoft, which returns to a new MainMenu only while No is selected.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.system.Assets;
import dormerix.system.OptionsMenu;
import dormerix.screen.ListItem;
import dormerix.screen.Screen;
import dormerix.screen.TextScreen;
import dormerix.system.Layout;

public final class FullVersionDialog extends TiledBackdrop {

    /**
     * 0 means the No button and 1 the Yes button; findWidget(200 + selectedIndex) relies on this
     * mapping.
     */
    private int selectedIndex = 0;
    private TextScreen headerLabel;

    public FullVersionDialog() {
        addSoftKeys(Assets.softLeft, Assets.softLeftPressed, Assets.dialogBack, Assets.dialogBackPressed);
        // The label spans the width between the left and right menu margins and runs from menuY
        // down to mid-screen, above both buttons.
        headerLabel = new TextScreen(Layout.menuX, Layout.menuY, GameState.screenWidth - 2 * Layout.menuX, GameState.screenHeight / 2 - Layout.menuY, false);
        headerLabel.setText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_GET_FULL_VERSION_HEADER"));

        int left = (GameState.screenWidth / 2) - (Assets.buttonImage.getWidth() / 2);
        int top = (GameState.screenHeight / 2) + Assets.buttonImage.getHeight();
        ListItem button = new ListItem(left, top, Assets.buttonImage,
                Assets.buttonFocusImage, Assets.buttonImage, 200);
        button.setText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_NO"));
        addWidget(button);

        left = (GameState.screenWidth / 2) - (Assets.buttonImage.getWidth() / 2);
        // 4 * h / 2 always equals 2h, so with h = 40 on a 320-pixel screen the buttons start at
        // 200 and 240, the second directly under the first.
        top = (GameState.screenHeight / 2) + (4 * Assets.buttonImage.getHeight() / 2);
        button = new ListItem(left, top, Assets.buttonImage,
                Assets.buttonFocusImage, Assets.buttonImage, 201);
        button.setText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_YES"));
        addWidget(button);

        selectedIndex = 0;
        // No starts focused to match selectedIndex = 0.
        findWidget(200).setFocused(true);
    }

    @Override
    public void onHide() {
        cursor = 0;
        listHeight = clipHeight;
    }

    @Override
    public void draw() {
        headerLabel.draw();
    }

    @Override
    public boolean onRightSoft() {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    @Override
    public boolean onLeftSoft() {
        // With Yes selected the key is still consumed, but the screen does not change.
        if (selectedIndex == 0) {
            onRightSoft();
        }
        return true;
    }

    @Override
    public boolean scrollDown() {
        // 1 - x flips between 0 and 1, so with two buttons up and down both just toggle the focus:
        // 0 becomes 1, and 1 becomes 0.
        selectedIndex = 1 - selectedIndex;
        unhoverAll();
        findWidget(200 + selectedIndex).setFocused(true);
        return true;
    }

    @Override
    public boolean scrollUp() {
        selectedIndex = 1 - selectedIndex;
        unhoverAll();
        findWidget(200 + selectedIndex).setFocused(true);
        return true;
    }

    @Override
    public boolean onFire() {
        return onLeftSoft();
    }

    @Override
    public boolean handleButton(int index, boolean pressed) {
        if (pressed) {
            unhoverAll();
        }
        if (super.handleButton(index, pressed)) {
            // Accept any button presses
            if (findWidget(200).isChosen()) {
                selectedIndex = 0;
            } else if (findWidget(201).isChosen()) {
                selectedIndex = 1;
            }
            return true;
        }
        // A release that the base class did not handle, on either button, clears the selection and
        // then acts like the left soft key.
        if (!pressed) {
            unselectAll();
            if (index >= 200 && index <= 201) {
                return onLeftSoft();
            }
        }
        return false;
    }
}
