package gank.com.andriodgamesdk;

import android.app.Application;

/**
 * The SDK's Application, which the app's own Application extends. It needs no start-up work of
 * its own: the SDK starts from the game activity (GameApi.onCreate and sdkInit).
 */
public class PluginApplication extends Application {
}
