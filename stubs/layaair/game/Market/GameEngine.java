// Stand-in for the LayaAir engine: keeps its options and lifecycle state and shows a plain solid view.
// It runs no JavaScript; the game's calls into demo.JSBridge are made by tests instead.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    public final Map<String, String> options = new HashMap<>();
    public String state = "created";
    private final View view;

    public GameEngine(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(24, 96, 160));
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        state = "running";
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        state = "paused";
    }

    @Override
    public void game_plugin_onResume() {
        state = "running";
    }

    @Override
    public void game_plugin_onDestory() {
        state = "destroyed";
    }
}
