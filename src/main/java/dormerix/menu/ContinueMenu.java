package dormerix.menu;

import dormerix.main.GameState;
import dormerix.screen.Screen;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsMenu;

public final class ContinueMenu
    extends TiledMenu
{
    public ContinueMenu()
    {
        super(Layout.menuX, Layout.menuY, GameState.width - 2 * Layout.menuX, Layout.menuHeight, true);
        setup();
        tileIndex = 1;

        if(GameState.current != null)
            GameState.current.pause();

        setButtons(Assets.okButton, Assets.okButtonPressed, null, null);
        setText(GameState.texts.get(OptionsMenu.languageIndex, "ID_CONTINUE2"));
    }

    @Override
    public final boolean onRightSoft()
    {
        return true;
    }

    @Override
    public final boolean onLeftSoft()
    {
        GameState.stopGame();
        Screen.setCurrent(new MainMenu());
        return true;
    }
}
