/*
 * Shows a settings screen whose check boxes mirror integer flags, 1 or 0, read through
 * PrefereneceSettingsHelper.cargarInt and written back through salvarInt on each change. Its
 * buttons close the screen, clear the hidden-folder list, start a media rescan or open an external
 * file manager. onCreate wires every view first and only then reads remote strings from AppBrain
 * settings. Those strings decide whether a Google Play prompt or a quick alert dialog is raised
 * from this screen. The Google Play prompt and the file manager fallback both start
 * GooglePlayLauncher, handing it text and a package name as intent extras.
 */
package com.fensaro.addedfeatures;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.fensaro.media.R;

import java.lang.reflect.Method;

public class SettingsMenu extends Activity {
    private ScrollView mScrollView;
    public static final String PREFS_NAME = "Preferencias3DGalleryFree";

    public static boolean stopPicassa = false;
    public static boolean orderASC = false;

    private Button okButton;
    private CheckBox controlMovies;
    private CheckBox sortShareDescending;
    private CheckBox enableCopyToFolder;
    private CheckBox enableHideFolders;
    private Button forceMediaScannerButton;
    private Button openFullFileBrowser;
    private Button resetHiddenFoldersButton;
    private CheckBox cbStopPicassa;
    
    /**
     * Remote settings strings filled in onCreate. They start empty, so if reading them fails no
     * location check matches and no prompt is shown.
     */
    private String mOpenGooglePlayText = "";
	private String mOpenGooglePlayURI = "";
	private String mOpenGooglePlayShowMessageFrequency = "";
	private String mOpenGooglePlayMsgID = "";
	private String mOpenGooglePlayCancelIfURIExists = "";
	private String mOpenGooglePlayLocation = "";
	
	private String mQuickAlertText = "";
	private String mQuickAlertShowMessageFrequency = "";
	private String mQuickAlertMsgID = "";
	private String mQuickAlertLocation = "";

    @Override   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingslayout) ;
        
        // Lets links in the help text respond to taps.
        TextView mTexto = (TextView) findViewById(R.id.textView3);
        mTexto.setMovementMethod(LinkMovementMethod.getInstance());

        okButton=(Button)findViewById(R.id.buttonOKSettings);
        okButton.setOnClickListener (new View.OnClickListener()
        { public void onClick(View v)
        { onOKButton(); }});

        resetHiddenFoldersButton=(Button)findViewById(R.id.buttonResetHiddenFolders);
        resetHiddenFoldersButton.setOnClickListener (new View.OnClickListener()
        { public void onClick(View v)
        { onResetHiddenFoldersButton(); }});
        
        forceMediaScannerButton=(Button)findViewById(R.id.buttonForceMediaScanner);
        forceMediaScannerButton.setOnClickListener (new View.OnClickListener()
        { public void onClick(View v)
        { onForceMediaScannerButton(); }});

        openFullFileBrowser = (Button)findViewById(R.id.buttonOpenFullFileBrowser);
        openFullFileBrowser.setOnClickListener (new View.OnClickListener()
        { public void onClick(View v)
        {   onOpenFullFileBrowser();}});

        cbStopPicassa=(CheckBox)findViewById(R.id.checkBoxStopPicassa);
        cbStopPicassa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onStopPicassaClick(isChecked);
            }
        });
        // The state is set after the listener is attached. If the loaded state differs from the
        // layout's initial state, the listener fires and writes the same value back. A default of
        // 0 means unchecked when nothing has been stored.
        cbStopPicassa.setChecked(PrefereneceSettingsHelper.cargarInt("stoppicassa", 0) == 1);

        controlMovies=(CheckBox)findViewById(R.id.checkBoxControlMovies);
        controlMovies.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onControlMoviesClick(isChecked);
            }
        });
        controlMovies.setChecked(PrefereneceSettingsHelper.cargarInt("controlmovies", 0) == 1);

        sortShareDescending=(CheckBox)findViewById(R.id.checkBoxSortShareDescending);
        sortShareDescending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSortShareDescendingClick(isChecked);
            }
        });
        sortShareDescending.setChecked(PrefereneceSettingsHelper.cargarInt("sortsharedescending", 0) == 1);

        enableCopyToFolder=(CheckBox)findViewById(R.id.checkBoxEnableCopyToFolder);
        enableCopyToFolder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onEnableCopyToFolderClick(isChecked);
            }
        });
        // Unlike the other boxes, this one defaults to 1, so it shows checked when no value has
        // been stored yet.
        enableCopyToFolder.setChecked(PrefereneceSettingsHelper.cargarInt("enablecopytofolder", 1) == 1);

        enableHideFolders=(CheckBox)findViewById(R.id.checkBoxEnableHideFolders);
        enableHideFolders.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onEnableHideFoldersClick(isChecked);
            }
        });
        // If the stored value is already 1 and the listener fires here, onEnableHideFoldersClick
        // reads 1 back and skips its explanation dialog.
        enableHideFolders.setChecked(PrefereneceSettingsHelper.cargarInt("enablehidefolders", 0) == 1);
        
        mScrollView = (ScrollView) findViewById(R.id.ayudaTextContainerXML);
        disableScrollbarFading(mScrollView);
        
        // Each lookup falls back to an empty string. If any call throws, the lookups after it are
        // skipped and those fields keep their empty defaults.
        try {
			mOpenGooglePlayText = AppBrain.getSettings().get("OGP_Text", "");
			mOpenGooglePlayURI = AppBrain.getSettings().get("OGP_URI", "");
			mOpenGooglePlayShowMessageFrequency = AppBrain.getSettings().get("OGP_Frequency", "");
			mOpenGooglePlayMsgID = AppBrain.getSettings().get("OGP_ID", "");
			mOpenGooglePlayCancelIfURIExists = AppBrain.getSettings().get("OGP_CancelIf", "");
			mOpenGooglePlayLocation = AppBrain.getSettings().get("OGP_MessageLocation", "");
			mQuickAlertText = AppBrain.getSettings().get("QA_Text", "");
			mQuickAlertShowMessageFrequency = AppBrain.getSettings().get("QA_Frequency", "");
			mQuickAlertMsgID = AppBrain.getSettings().get("QA_ID", "");
			mQuickAlertLocation = AppBrain.getSettings().get("QA_MessageLocation", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Only the exact, case-sensitive value SettingsMenu triggers each check, so any other
        // location leaves that message to other screens or to none.
        if(mOpenGooglePlayLocation.equals("SettingsMenu")){
        	checkAndOpenGooglePlay();
        }
        if(mQuickAlertLocation.equals("SettingsMenu")){
        	checkAndQuickAlert();
        }
    }

	/**
	 * Uses getPackageInfo only as an existence test. NameNotFoundException gives false, and any
	 * returned info gives true; the info itself is discarded.
	 */
	public boolean isPackageExists(String targetPackage){
     PackageManager pm= getPackageManager();
     try {
         pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA);
     } catch (PackageManager.NameNotFoundException e) {
         return false;
     }
     return true;
	}
    
    /**
     * Opens GooglePlayLauncher only when LauncherHelper agrees and the URI string, used as a
     * package name, is not installed. The installed check runs only when the cancel flag is
     * exactly yes; with any other value it is skipped and never cancels.
     */
    private void checkAndOpenGooglePlay() {
		boolean abrirIntent = LauncherHelper.checkIfOpenGooglePlay(mOpenGooglePlayText, mOpenGooglePlayURI, mOpenGooglePlayShowMessageFrequency, mOpenGooglePlayMsgID);
		boolean cancelBecauseURIExists = false;
        if(mOpenGooglePlayCancelIfURIExists.compareTo("yes") == 0){
        	cancelBecauseURIExists = isPackageExists(mOpenGooglePlayURI);
        }
        if(abrirIntent && !cancelBecauseURIExists){
        	Intent i = new Intent (this, GooglePlayLauncher.class);
    		// Passes the remote text, package string and message id on to the launcher activity.
    		i.putExtra("com.fensaro.addedfeatures.stringtextresource", mOpenGooglePlayText);
            i.putExtra("com.fensaro.addedfeatures.uristring", mOpenGooglePlayURI);
            i.putExtra("com.fensaro.addedfeatures.msgid", mOpenGooglePlayMsgID);
            startActivity(i);
        }
    }
    
    /**
     * Raises a dialog with the app name as title, the remote text as body and the close string as
     * button label, but only when LauncherHelper approves.
     */
    private void checkAndQuickAlert() {
		boolean abrirDialog = LauncherHelper.checkIfOpenQuickAlert(mQuickAlertText, mQuickAlertShowMessageFrequency, mQuickAlertMsgID);
		if(abrirDialog){
			QuickAlertDialog.msgBoxOnContext(this, getText(R.string.app_name).toString(),
				mQuickAlertText, getText(R.string.close).toString());
		}
    }

    /**
     * Each check box handler maps checked to 1 and unchecked to 0 under its own key. onCreate
     * reads the same key strings back, so a key renamed in one place must be renamed in the other.
     */
    void onSortShareDescendingClick(boolean isChecked)
    {
        if (isChecked) {
            PrefereneceSettingsHelper.salvarInt("sortsharedescending", 1);

        } else {
            PrefereneceSettingsHelper.salvarInt("sortsharedescending", 0);

        }
    }

    void onEnableCopyToFolderClick(boolean isChecked)
    {
        if (isChecked) {
            PrefereneceSettingsHelper.salvarInt("enablecopytofolder", 1);

        } else {
            PrefereneceSettingsHelper.salvarInt("enablecopytofolder", 0);

        }
    }

    /**
     * The explanation dialog appears only on a change from a stored 0 to checked. The read must
     * come before the write; otherwise the stored value would already be 1 and the dialog would
     * never show.
     */
    void onEnableHideFoldersClick(boolean isChecked)
    {
        if (isChecked) {
            if (PrefereneceSettingsHelper.cargarInt("enablehidefolders", 0) == 0) {
                QuickAlertDialog.msgBoxOnContext(this, R.string.app_name, R.string.hidefoldersexplanation, R.string.close);
            }
            PrefereneceSettingsHelper.salvarInt("enablehidefolders", 1);
        } else {
            PrefereneceSettingsHelper.salvarInt("enablehidefolders", 0);
        }
    }

    void onControlMoviesClick(boolean isChecked)
    {
        if (isChecked) {
            PrefereneceSettingsHelper.salvarInt("controlmovies", 1);

        } else {
            PrefereneceSettingsHelper.salvarInt("controlmovies", 0);
        }
    }

    void onStopPicassaClick(boolean isChecked)
    {
        if (isChecked) {
            PrefereneceSettingsHelper.salvarInt("stoppicassa", 1);
            
        } else {
            PrefereneceSettingsHelper.salvarInt("stoppicassa", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void startPleaseRateUs(int option){
        Intent i = new Intent (this, GooglePlayLauncher.class);
        i.putExtra("com.unlimitedpocketsoftware.nightlight.profeature", option);
        startActivity(i);
    }

    /**
     * Fallback for onOpenFullFileBrowser. It hands GooglePlayLauncher a string resource id under
     * the textresource key, unlike the string text under stringtextresource in
     * checkAndOpenGooglePlay, along with the OI File Manager package name.
     */
    void downloadOIFileExplorer(){
        Intent i = new Intent (this, GooglePlayLauncher.class);
        i.putExtra("com.fensaro.addedfeatures.textresource", R.string.youneedtodownloadoifilemanager);
        i.putExtra("com.fensaro.addedfeatures.uristring", "org.openintents.filemanager");
        startActivity(i);
    }

    /**
     * Launches the file manager's main activity by explicit package/class component name. If that
     * app is not installed, startActivity throws and the catch falls back to
     * downloadOIFileExplorer; any other exception takes the same path.
     */
    private void onOpenFullFileBrowser(){
        try {
            Intent intent= new Intent(Intent.ACTION_MAIN);
            intent.setComponent(ComponentName.unflattenFromString("org.openintents.filemanager/org.openintents.filemanager.FileManagerActivity"));
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            startActivity(intent);

         }
        catch (Exception e)
         {
            e.printStackTrace();
            downloadOIFileExplorer();
         }
    }

    void onOKButton(){
        finish();
    }

    /**
     * Writes an empty string as the hidden folder list, then tells the user a restart is needed
     * for the change to apply.
     */
    void onResetHiddenFoldersButton(){
        PrefereneceSettingsHelper.salvarString("hiddenfolders", "");
        QuickAlertDialog.msgBoxOnContext(this, R.string.app_name, R.string.restartforchangestoapply, R.string.details_ok);

    }

    void onForceMediaScannerButton(){
        // The notice is shown before the rescan is asked for because the rescan can take a
        // while.
        QuickAlertDialog.msgBoxOnContext(this, R.string.app_name, R.string.pleasebepatient, R.string.close);

        // Before Android 4.4 this announces the external storage root as newly mounted, so the media
        // scanner walks it again. From 4.4 on only the system may send that broadcast, so the
        // scanner is asked for the root itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent (Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(intent);
        } else {
            MediaScannerConnection.scanFile(this, new String[] { Environment.getExternalStorageDirectory().getPath() }, null, null);
        }
    }


    /**
     * Looks up View.setScrollbarFadingEnabled by reflection and calls it with false so the scroll
     * bar stays visible instead of fading. Any failure, such as the method not being found or the
     * call throwing, is swallowed, and the view keeps its default fading behaviour.
     */
    public static void disableScrollbarFading(ScrollView view)
	 {
		   try
		   {
		           Method setScrollbarFadingEnabled = View.class.getDeclaredMethod("setScrollbarFadingEnabled", new Class[] {boolean.class});
		           setScrollbarFadingEnabled.setAccessible(true);
		           setScrollbarFadingEnabled.invoke(view, new Object[] {false});
		   }
		   catch(Exception ex)
		   {
		   }
	 }

}
