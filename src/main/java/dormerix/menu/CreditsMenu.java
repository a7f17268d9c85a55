/*
 * Shows the localized credits text in a tiled menu. There is a back button on the right only, and
 * it does something only when the menu has a parent screen.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.screen.Screen;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsMenu;

public final class CreditsMenu extends TiledMenu
{

	public CreditsMenu(boolean showOverlay, int tileIndex, boolean showOk, Screen parent)
	{
		// The screen passed in as parent is handed to the superclass; onRightSoft later checks it.
		super(Layout.menuX, Layout.menuY, GameState.screenWidth - 2 * Layout.menuX, Layout.menuHeight, true, 0, false, parent);
		System.out.println("");
		this.tileIndex = 1;
		onHide();
		setText(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_CREDITS_TEXT"));
		addSoftKeys(null, null, Assets.backButton, Assets.backButtonPressed);
	}

	@Override
	public final boolean onRightSoft()
	{
		// Without a parent the key press is reported as not handled, so it falls through to the
		// caller.
		if(parent != null)
		{
			repaint = true;
			return true;
		}
		
		return false;
	}

	@Override
	public final boolean onLeftSoft()
	{
		return false;
	}
}
