// Stand-in for the LayaAir engine's bridge back to the script: logs each answer and keeps it, in order, for a test to read.
package layaair.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    public static final List<String> calls = new ArrayList<>();

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", cls.getSimpleName() + "." + method + " " + value);
        calls.add(method + " " + value);
    }
}
