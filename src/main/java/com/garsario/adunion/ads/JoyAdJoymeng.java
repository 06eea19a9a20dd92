/*
 * Shows a full-screen, untitled Activity holding one picture, chosen by the "buttonValue" string
 * extra of the starting intent. onCreate sets the window flags, builds a vertical LinearLayout
 * holding an ImageView that fills it, and sets the ImageView background to the image that
 * JoyAdUtils.GetPicFromFile loads for the matching value.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garsario.adunion.mix.JoyAdUtils;

public class JoyAdJoymeng extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature has to run before any content is set, which is why it comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(JoyAdJoymeng.this);
		super.setContentView(layout);
		layout.setOrientation(LinearLayout.VERTICAL);

		ImageView imageView = new ImageView(this);
		// The ImageView fills the parent, and the picture is set as its background, so it is
		// scaled to the whole view.
		imageView.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.addView(imageView);

		// the picture shown depends on the button that opened this screen
		Intent intent = this.getIntent();
		String ad_value = intent.getStringExtra("buttonValue");
		// Each value is compared on its own; a value that matches none of the six leaves the view
		// with no picture.
		if (ad_value.equals("gamestart"))
			imageView.setBackgroundDrawable(JoyAdUtils.GetPicFromFile(this, "AdDemo_GameStart.png"));
		if (ad_value.equals("gameexit"))
			imageView.setBackgroundDrawable(JoyAdUtils.GetPicFromFile(this, "AdDemo_QuitGame.png"));
		if (ad_value.equals("gamedefault"))
			imageView.setBackgroundDrawable(JoyAdUtils.GetPicFromFile(this, "AdDemo_MoreGame.png"));
		if (ad_value.equals("gamegift"))
			imageView.setBackgroundDrawable(JoyAdUtils.GetPicFromFile(this, "AdDemo_Gift.png"));
		if (ad_value.equals("gamepause"))
			imageView.setBackgroundDrawable(JoyAdUtils.GetPicFromFile(this, "AdDemo_Custom.png"));
		if (ad_value.equals("gamedetail"))
			imageView.setBackgroundDrawable(JoyAdUtils.GetPicFromFile(this, "AdDemo_Rate.png"));
	}
}
