/*
 * Shows the end screen by inflating activity_send_end in onCreate; it reads nothing from its
 * intent.
 */
package com.belriria.ajphoto;

import android.app.Activity;
import android.os.Bundle;

/**
 * The end screen, opened by SendingActivity when the upload ends.
 */
public class SendEndActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_end);
	}
}
