package com.peldelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * File picker: browses the folders of the shared storage, starting at its root. Picking a file
 * finishes with RESULT_OK and the extras "filePath" (String), "fileName" (String) and "file"
 * (the {@link File}).
 */
public class FileExplore extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * shows the folder being browsed
	 */
	private TextView pathTextView;
	private ArrayAdapter<String> adapter;
	/**
	 * entries shown, in list order; the first is the parent folder when there is one
	 */
	private List<File> entries = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		pathTextView = new TextView(this);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		pathTextView.setPadding(padding, padding, padding, padding);
		layout.addView(pathTextView);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		layout.addView(listView);
		setContentView(layout);

		showFolder(Environment.getExternalStorageDirectory());
	}

	/**
	 * Lists a folder: its parent as "..", then its folders (ending in "/") and files, by name.
	 */
	private void showFolder(File folder) {
		entries.clear();
		adapter.clear();
		pathTextView.setText(folder.getAbsolutePath());
		if (folder.getParentFile() != null) {
			entries.add(folder.getParentFile());
			adapter.add("..");
		}
		File[] files = folder.listFiles();
		if (files != null) {
			List<File> children = Arrays.asList(files);
			Collections.sort(children, new Comparator<File>() {
				@Override
				public int compare(File first, File second) {
					if (first.isDirectory() != second.isDirectory()) {
						return first.isDirectory() ? -1 : 1;
					}
					return first.getName().compareToIgnoreCase(second.getName());
				}
			});
			for (File child : children) {
				entries.add(child);
				adapter.add(child.isDirectory() ? child.getName() + "/" : child.getName());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = entries.get(position);
		if (file.isDirectory()) {
			showFolder(file);
		} else {
			Intent data = new Intent();
			data.putExtra("filePath", file.getAbsolutePath());
			data.putExtra("fileName", file.getName());
			data.putExtra("file", file);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
