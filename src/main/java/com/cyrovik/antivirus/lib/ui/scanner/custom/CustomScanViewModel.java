package com.cyrovik.antivirus.lib.ui.scanner.custom;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.cyrovik.antivirus.lib.scanner.CustomScanManager;
import com.cyrovik.antivirus.lib.util.CyroVikEngine;
import com.cyrovik.providers.StatisticManager;

import java.io.File;
import java.util.Arrays;

import unnamed.AppComponent;

/**
 * The custom scan's file picker: the folder shown, its entries, and the selection of the
 * scanner's CustomScanManager (a selected folder stands for all beneath it).
 */
public class CustomScanViewModel extends ViewModel
{
	private CustomScanManager manager;
	private File root;
	private File folder;
	private File[] entries = new File[0];

	/** Starts at the extra "fpath" unless the model already holds the picker of a re-created screen. */
	public void restoreState(Bundle extras, boolean isRestore)
	{
		if (manager != null && isRestore)
			return;
		manager = AppComponent.getInstance().getScanner().getCustomScan();
		root = new File(extras != null && extras.getString("fpath") != null ? extras.getString("fpath") : "/");
		open(root);
	}

	public CustomScanManager getManager()
	{
		return manager;
	}

	public File getFolder()
	{
		return folder;
	}

	public File[] getEntries()
	{
		return entries;
	}

	/** Shows the folder's entries, folders first, each group by name. */
	public void open(File dir)
	{
		File[] list = CyroVikEngine.ListFilesNoLinks(dir.getPath());
		entries = list != null ? list : new File[0];
		Arrays.sort(entries, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareTo(b.getName()));
		folder = dir;
		manager.setCurrentFolder(dir, entries);
	}

	/** Goes to the parent folder; false at the start folder. */
	public boolean up()
	{
		if (folder.equals(root) || folder.getParentFile() == null)
			return false;
		open(folder.getParentFile());
		return true;
	}

	public void toggle(File file)
	{
		if (manager.isSel(file))
			manager.removeSelFile(file);
		else
			manager.addSelFile(file);
	}

	public boolean hasSelection()
	{
		return !manager.getSelectedFiles().isEmpty();
	}

	public void startScan()
	{
		AppComponent.getInstance().getScanner().startScan(StatisticManager.ScanType.CUSTOM, 0);
	}
}
