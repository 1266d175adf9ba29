// Stand-in for the LayaAir engine's config: the properties of config.ini and the network-check switch.
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds config.ini properties; init closes the stream and only prints read errors.
 */
public class config {
    private static config instance;
    public boolean m_bCheckNetwork = true;
    private final Properties properties = new Properties();

    public static config GetInstance() {
        if (instance == null) instance = new config();
        return instance;
    }

    public void init(InputStream is) {
        try (InputStream in = is) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getProperty(String key, String defValue) {
        return properties.getProperty(key, defValue);
    }
}
