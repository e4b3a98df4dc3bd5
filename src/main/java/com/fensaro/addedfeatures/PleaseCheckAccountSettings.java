package com.fensaro.addedfeatures;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fensaro.media.R;

public class PleaseCheckAccountSettings extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pleasecheckaccountsettings);

        // set up button:
        Button mButton = (Button) findViewById(R.id.buttonopensettings);
        mButton.setOnClickListener(mButtonOpenSettings);

        Button mButton2 = (Button) findViewById(R.id.buttonclose);
        mButton2.setOnClickListener(mButtonClose);
    }

    private View.OnClickListener mButtonOpenSettings = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            abrirAndroidSettings();
        }
    };

    private View.OnClickListener mButtonClose = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            finish();
        }
    };

    public void abrirAndroidSettings()
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.unlimitedpocketsoftware.nightlightpro")));

        // Finishing right after the launch means returning from the store skips this screen.
        finish();
    }
}
