package dormerix.system;

/**
 * The application as a product: a demo build is not the full version.
 */
public abstract class MainApplication extends Application
{
    public boolean fullVersion;

    protected MainApplication()
    {
        // Without the Glu-Demo-Enabled property the build counts as the full version.
        fullVersion = !getSettings().getBoolean("Glu-Demo-Enabled", false);
    }
}
