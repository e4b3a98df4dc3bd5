/*
 * Receives file paths through intent extras, shows a folder picker, and on confirmation copies
 * each existing source file into the chosen folder under its own file name, asking the media
 * scanner to index each copy. It then returns a result holding the number of failed copies and of
 * destinations that already existed, or a cancelled result, and finishes. The whole copy runs
 * inside the dialog's click callback.
 */
package com.lanrofen.auxilery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.fensaro.addedfeatures.QuickAlertDialog;
import com.fensaro.media.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FolderPickerLauncher extends Activity implements DialogInterface.OnClickListener{

	public final static String NUMBER_OF_ERRORS="numerrors";
	public final static String NUMBER_OF_EXISTING_FILES="numexistingfiles";
	public static final int FOLDER_PICKER_LAUNCHER = 22;
	private int mNumItems;
	private String[] mFilePaths;
	private FolderPicker mFolderDialog;
	private Uri lastUri; 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translucent_background);
		Bundle extras = getIntent().getExtras();
		mNumItems=extras.getInt("numItems");
		mFilePaths=new String[mNumItems];
		String pathToget="path0";
		for(int i=0;i<mNumItems;i++){
			mFilePaths[i]=extras.getString(pathToget);
			// After index i is read, the next key becomes "path" + i + "1", so index 1 reads
			// "path01" and index 2 reads "path11".
			pathToget="path"+(i)+"1";
		}
		
		mFolderDialog = new FolderPicker(this, this, 0);
		mFolderDialog.show();
	}
	public void onClick(DialogInterface dialog, int which) {		
		// Any button other than the positive one is treated as a cancel.
		if(which==DialogInterface.BUTTON_POSITIVE){
			QuickAlertDialog.msgBoxOnContext(	this,
					R.string.app_name,
					R.string.pleasebepatient,
					R.string.dialogOK);
			String destinationFolder=mFolderDialog.getPath();
			int numErrors=0;
			int numExistingFiles=0;
			for(int i=0;i<this.mNumItems;i++){
				File myImageFile = new File(this.mFilePaths[i]);
				if(myImageFile.exists()){
				InputStream inputStream = null;
				OutputStream outputStream = null;
				try {
					inputStream = new FileInputStream(myImageFile);
					// Keeps the source's last '/' and the name after it, appended to the picked
					// folder path; /sdcard/a/b.jpg with folder /sdcard/x gives /sdcard/x/b.jpg.
					String destinationPath=destinationFolder+this.mFilePaths[i].substring(this.mFilePaths[i].lastIndexOf('/'));
					File destFile=new File(destinationPath);
					// An existing destination is counted but still overwritten by the copy below.
					if(destFile.exists())
						numExistingFiles++;
					File f = new File(destinationPath);
					f.createNewFile();
					outputStream = new FileOutputStream(destinationPath);

					// Copies in 32 KB chunks; read returns -1 at end of stream, and only the
					// nLength bytes actually read are written.
					byte[] buffer = new byte[32 * 1024];

					int nLength;
					while ((nLength = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, nLength);
					}
					inputStream.close();
					outputStream.flush();
					outputStream.close();
					MediaScannerConnection.scanFile(
							this,
							new String[] { f.toString() } ,
							null ,
							new MediaScannerConnection.OnScanCompletedListener() {

								public void onScanCompleted( String pPath , Uri pUri ) {
									Log.i( "ExternalStorage" , "Scanned " + pPath + ":" );
									Log.i( "ExternalStorage" , "-> uri=" + pUri );
								}
							}
							);

				} catch (Exception ex) {
					Log.e("tag", ex.getMessage());
					numErrors++;
				} finally {
					// A failed copy closes both streams too. Closing one again does nothing.
					try {
						if (inputStream != null) inputStream.close();
						if (outputStream != null) outputStream.close();
					} catch (Exception ex) {
					}
				}
				}
			}
			Intent returnIntent = new Intent();
			returnIntent.putExtra(NUMBER_OF_ERRORS,numErrors);
			returnIntent.putExtra(NUMBER_OF_EXISTING_FILES,numExistingFiles);
			// The caller reads both counts from the returned intent under the public key
			// constants.
			setResult(RESULT_OK,returnIntent);
		} else{
			Intent returnIntent = new Intent(); 
			setResult(RESULT_CANCELED,returnIntent);     
		} 
		finish();
	}
	private Handler mHandler = new Handler(); 
}
