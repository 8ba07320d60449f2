/*
 * Shows a full-screen splash with a portrait and a landscape variant, then on a tap sends the user
 * either to the terms screen or straight to the home screen. onCreate reads from private
 * preferences whether the terms were accepted, binds the two layouts and their enter buttons, and
 * picks the visible layout from the display's width and height. The tap handler starts the chosen
 * screen and then finishes this one. The overridden startActivity and finish add slide-up and
 * slide-down transitions around those calls.
 */
package com.zalsatro.clinicalpearlsecg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.TermsOfUse;

public class Splash extends AppCompatActivity implements View.OnClickListener {
	
	private LinearLayout portraitLayout,landscapeLayout;
	private boolean termsAccepted;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		preferences = getSharedPreferences("reg_pref", MODE_PRIVATE);
		// The flag is read only once, here. A change made elsewhere later is not seen by onClick
		// until the activity is created again. It defaults to false, so a first run goes to the
		// terms screen.
		this.termsAccepted	= this.preferences.getBoolean("is_terms", false);

		// bindViews must run before applyOrientation, because applyOrientation dereferences both
		// layout fields.
		bindViews();
		applyOrientation(); 
	}

	private void bindViews(){
		portraitLayout=(LinearLayout)findViewById(R.id.ll_potrait);
		landscapeLayout=(LinearLayout)findViewById(R.id.ll_landscap);
		findViewById(R.id.ll_enter_landscap).setOnClickListener(this);
		findViewById(R.id.ll_enter_potrait).setOnClickListener(this);
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is set after super.finish because overridePendingTransition takes effect
		// only when called right after finish or startActivity.
		playExitAnimation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);  
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		playEnterAnimation();
	}

	protected void playEnterAnimation() {
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}

	protected void playExitAnimation() {
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
	}

	/** Shows the portrait or landscape splash layout to match the display. */
	public int applyOrientation() {
		int orientation = 0;
		Display display = this.getWindowManager().getDefaultDisplay();
		// When width equals height, the result is ORIENTATION_SQUARE and neither layout's
		// visibility is changed, so both keep their state from the layout file.
		if (display.getWidth() == display.getHeight()) {
			orientation = Configuration.ORIENTATION_SQUARE;

		} else {
			// For example, a 1080 by 1920 display gives portrait, and 1920 by 1080 gives
			// landscape.
			if (display.getWidth() < display.getHeight()) {
				orientation = Configuration.ORIENTATION_PORTRAIT;
				System.out.println("Portrait-------->"+orientation);
				portraitLayout.setVisibility(View.VISIBLE);
				landscapeLayout.setVisibility(View.GONE);
				
			} else {
				orientation = Configuration.ORIENTATION_LANDSCAPE;
				System.out.println("Landscape------->"+orientation);
				portraitLayout.setVisibility(View.GONE);
				landscapeLayout.setVisibility(View.VISIBLE);
			}
		}
		return orientation;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The two buttons behave alike; they differ only in which layout holds them.
		case R.id.ll_enter_landscap:
			Intent int_terms;
			if (!termsAccepted) {
				int_terms	= new Intent(this, TermsOfUse.class);
			}
			else {
				int_terms	= new Intent(this, HomeActivity.class);
			}
			
			startActivity(int_terms);
			
			finish();
			break;
		case R.id.ll_enter_potrait:
			Intent int_term;
			if (!termsAccepted) {
				int_term	= new Intent(this, TermsOfUse.class);
			}
			else {
				int_term	= new Intent(this, HomeActivity.class);
			}
			
			startActivity(int_term);
			finish();
			break;

		}
		
	}

}
