// Stand-in for the outside platform SDK's launch listener, which can't be had here.
package fly.fish.aidl;

public interface CallBackListener {

	void callback(int code, boolean isHasExitBox);
}
