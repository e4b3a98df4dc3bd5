/*
 * A dialog that lists the subfolders of one folder at a time, starting at the external storage
 * root. Tapping an entry calls showFolder, which keeps mFolder, the path label and the adapter's
 * list in step. OK or Cancel dismisses the dialog and then reports the button to the listener,
 * which can read the chosen folder from getPath.
 */
package com.lanrofen.auxilery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.media.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user move through the folders of the external storage and pick one. OK and Cancel
 * close the dialog and tell the listener BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class FolderPicker extends Dialog implements AdapterView.OnItemClickListener {
	private static final String PARENT_ENTRY = "..";
	private final DialogInterface.OnClickListener mListener;
	private File mFolder = Environment.getExternalStorageDirectory();
	/**
	 * The adapter wraps this list, so showFolder changes it in place and then notifies the
	 * adapter.
	 */
	private final ArrayList<String> mEntries = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private TextView mCurrentFolder;

	public FolderPicker(Context context, DialogInterface.OnClickListener listener, int theme) {
		super(context, theme);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folders);
		mCurrentFolder = (TextView) findViewById(R.id.current_folder);
		mAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mEntries);
		ListView folders = (ListView) findViewById(R.id.folders);
		folders.setAdapter(mAdapter);
		folders.setOnItemClickListener(this);
		findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close(DialogInterface.BUTTON_POSITIVE);
			}
		});
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close(DialogInterface.BUTTON_NEGATIVE);
			}
		});
		// Needs the views set up above, so the first listing happens only after they exist.
		showFolder(mFolder);
	}

	public String getPath() {
		return mFolder.getAbsolutePath();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String entry = mEntries.get(position);
		// ".." is listed only when a parent exists, so getParentFile is non-null here.
		showFolder(entry.equals(PARENT_ENTRY) ? mFolder.getParentFile() : new File(mFolder, entry));
	}

	private void showFolder(File folder) {
		mFolder = folder;
		mCurrentFolder.setText(folder.getAbsolutePath());
		mEntries.clear();
		// The root of the file system gets no ".." entry.
		if (folder.getParentFile() != null) {
			mEntries.add(PARENT_ENTRY);
		}
		ArrayList<String> names = new ArrayList<String>();
		// listFiles gives null for an unreadable folder, which then shows only "..".
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					names.add(child.getName());
				}
			}
		}
		// Only the folder names are sorted, so ".." stays first.
		Collections.sort(names);
		mEntries.addAll(names);
		mAdapter.notifyDataSetChanged();
	}

	private void close(int which) {
		// The dialog is dismissed before the listener runs, and mFolder still holds the last
		// folder shown.
		dismiss();
		mListener.onClick(this, which);
	}
}
