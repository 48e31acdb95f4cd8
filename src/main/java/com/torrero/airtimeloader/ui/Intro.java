package com.torrero.airtimeloader.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;

/**
 * Two-slide intro. Skip is hidden, so the user leaves only by paging to Done.
 */
public class Intro extends AppIntro{
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);


              addSlide(new welcomeFragment());
              addSlide(new GuideFragment());
              setBarColor(Color.parseColor("#527074"));
              setSeparatorColor(Color.parseColor("#183331"));

              showStatusBar(true);

              showSkipButton(false);


              // Show the progress button
              setProgressButtonEnabled(true);

              // Set the animation that is used when sliding the slides
              setFlowAnimation();
      }



  @Override
  public void onDonePressed() {
      // handle when the user clicks "Done" button here
      finish();
      // The intro activity is closed here, and HomeActivity opens on Settings in place of the one
      // that started the intro.
      Intent settings = new Intent(getApplicationContext(),HomeActivity.class)
              .putExtra("show_settings",true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(settings);
  }
}
