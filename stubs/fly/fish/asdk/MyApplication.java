// Stand-in for the outside platform SDK's Application, which can't be had here.
package fly.fish.asdk;

import android.app.Application;

public class MyApplication extends Application {
}
