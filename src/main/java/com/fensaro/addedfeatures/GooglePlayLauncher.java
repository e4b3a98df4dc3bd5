/*
 * Shows a prompt asking the user to rate an app in Google Play. onCreate reads optional intent
 * extras for the message text, a message id and the store package id, falling back to built-in
 * defaults when they are missing or empty. The rate button records the user's answer in
 * preferences and opens the store listing, while the other button just closes the screen.
 */
package com.fensaro.addedfeatures;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensaro.media.R;

public class GooglePlayLauncher extends Activity
{
	private static String COOLANDROIDAPPZ_URI = "com.fensaro.media";
	private static String COOLANDROIDAPPZ_TEXT = "Would you like to insert or update your rating of this app in Google Play?";
	private String URIString = "";
	private String msgIDString = "";

	private TextView mTexto;
	private int textResource = 0;
	private String stringTextResource = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.googleplaylauncher);

        textResource = getIntent().getIntExtra("com.fensaro.addedfeatures.textresource", 0);

        stringTextResource = getIntent().getStringExtra("com.fensaro.addedfeatures.stringtextresource");
    	if (stringTextResource == null || stringTextResource.isEmpty())
    		stringTextResource = COOLANDROIDAPPZ_TEXT;

        msgIDString = getIntent().getStringExtra("com.fensaro.addedfeatures.msgid");

        URIString = getIntent().getStringExtra("com.fensaro.addedfeatures.uristring");
    	if (URIString == null || URIString.isEmpty())
    		URIString = COOLANDROIDAPPZ_URI;

        mTexto = (TextView)findViewById(R.id.textView2);

        // A nonzero text resource id takes priority, so the string extra is shown only when no id
        // was passed.
        if (textResource != 0)
        	mTexto.setText(textResource);
        else
        	mTexto.setText(stringTextResource);

        // set up button:
        Button mButton = (Button) findViewById(R.id.buttonrate);
        mButton.setOnClickListener(mButtonRate);

        // set up button:
        Button mButton2 = (Button) findViewById(R.id.buttonbacktogame);
        mButton2.setOnClickListener(mButtonBackToGame);
    }

    private View.OnClickListener mButtonRate = new View.OnClickListener()
    {
        public void onClick(View v)
        {
        	// Storing "yes" under the message id is what LauncherHelper's "Until OK Clicked" mode
        	// reads to stop showing this prompt.
        	if (msgIDString != null && msgIDString != "")
        		PrefereneceSettingsHelper.salvarString(msgIDString, "yes");
        	abrirGooglePlay();
        }
    };

    private View.OnClickListener mButtonBackToGame = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            finish();
        }
    };

    public void abrirGooglePlay()
    {
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+URIString)));
    	finish();
    }
}
