/*
 * SJSDK holds one of these from the start, so lifecycle forwarding has a target before a platform
 * registers its own. A subclass overrides only the hooks it needs and leaves the rest silent.
 */
package com.mirorix.sj.callinterfaceimpl;

import android.content.Intent;
import android.os.Bundle;

/**
 * The game activity's lifecycle as SJSDK forwards it; each method does nothing here.
 */
public class ActivityCallbackAdapter {

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed() {
	}
}
