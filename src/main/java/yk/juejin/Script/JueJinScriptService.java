package yk.juejin.Script;

import android.content.Context;

/**
 * The app's script service. BaseApplication creates its one instance at start.
 */
public class JueJinScriptService {
    private static JueJinScriptService sInstance;
    private final Context mContext;

    private JueJinScriptService(Context context) {
        mContext = context;
    }

    public static void initInstance(Context context) {
        sInstance = new JueJinScriptService(context);
    }
}
