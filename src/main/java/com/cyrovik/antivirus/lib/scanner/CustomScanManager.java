/*
 * Tracks which files and folders the user has picked for a custom scan while browsing folder by
 * folder. The picks live in filesSet, and a folder also counts as picked when the FileLister lists
 * at least one child and every child is picked. setCurrentFolder must be called on each navigation
 * with the new folder's listing. On moving up to the parent, a fully picked folder's child entries
 * collapse into one entry for the folder; on entering a folder covered by a picked ancestor, its
 * listing is added entry by entry. isSelectAllInCurrentFolder caches whether every item in the
 * current listing is covered.
 */
package com.cyrovik.antivirus.lib.scanner;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class CustomScanManager implements Serializable
{
	public interface FileLister
	{
		public File[] listFiles(File dir);
	}

	private LinkedHashSet<File> filesSet = new LinkedHashSet<File>();
	/**
	 * Not serialized, so it must be set again after deserializing; until then isSel only checks
	 * the set itself.
	 */
	private transient FileLister fileLister;
	private File currentFolder = null;
	private File[] currentFolderListFile = null;
	private boolean isSelectAllInCurrentFolder;

	public CustomScanManager()
	{
		;
	}

	public void setFileLister(FileLister fileLister)
	{
		this.fileLister = fileLister;
	}

	public void dumpFileSet()
	{
		System.out.println("---------------");
		for (File f : filesSet)
		{
			System.out.println(f.getAbsolutePath());
		}
	}

	public void addSelFile(File file)
	{
		filesSet.add(file);

		// Once the flag is true, adding never clears it; otherwise every add rescans the whole
		// current listing.
		if(!isSelectAllInCurrentFolder)
			isSelectAllInCurrentFolder = isCurrentFolderFullySelected();
	}

	private void addSelFiles(File[] files)
	{
		// Setting the flag first makes each addSelFile below skip that rescan.
		isSelectAllInCurrentFolder = true;
		for (File f : files)
		{
			addSelFile(f);
		}
	}

	public void removeSelFile(File file)
	{
		// Besides the file itself, this drops every entry inside it and every picked folder that
		// contains it, since a picked ancestor would still cover the file.
		filesSet.remove(file);

		Iterator<File> it = filesSet.iterator();
		while(it.hasNext())
		{
			File rm = it.next(); // must be called before you can call it.remove()
			// The separator is appended so that removing "/a/b" drops "/a/b/c" but not "/a/bc";
			// both "/" and "\\" are tried.
			if(file.isDirectory() && (rm.getAbsolutePath().startsWith(file.getAbsolutePath() + "/") ||
				rm.getAbsolutePath().startsWith(file.getAbsolutePath() + "\\")))
			{
				it.remove();
				continue;
			}

			if(rm.isDirectory() && (file.getAbsolutePath().startsWith(rm.getAbsolutePath() + "/") ||
				file.getAbsolutePath().startsWith(rm.getAbsolutePath() + "\\")))
			{
				it.remove();
				continue;
			}
		}

		isSelectAllInCurrentFolder = isCurrentFolderFullySelected();
	}

	private boolean isCurrentFolderFullySelected()
	{
		// An empty or missing listing never counts as fully selected.
		if(currentFolderListFile == null || currentFolderListFile.length == 0)
			return false;
		for(File f : currentFolderListFile)
		{
			// An item is covered when it or any of its ancestors passes isSel; the first three
			// ancestor levels are checked inline and the rest by isSelOrAncestorSelected.
			boolean ret = false;
			File parent = f.getParentFile();
			if(isSel(f)) ret = true;
			else if(parent != null)
			{
				File gparent = parent.getParentFile();
				if(isSel(parent)) ret = true;
				else if(gparent != null)
				{
					File ggparent = gparent.getParentFile();
					if(isSel(gparent)) ret = true;
					else if(ggparent != null)
					{
						File gggparent = ggparent.getParentFile();
						if(isSel(ggparent) || (gggparent != null && isSelOrAncestorSelected(gggparent)))
						{
							ret = true;
						}
					}
				}
			}
			if(!ret)
			{
				return false;
			}
		}

		return true;
	}

	public boolean isSel(File file)
	{
		if(filesSet.contains(file))
		{
			return true;
		}

		// A folder that is not in the set counts as picked only when its listing is non-empty and
		// every child passes isSel, which walks the whole subtree.
		if(file.isDirectory() && fileLister != null)
		{
			File[] list = fileLister.listFiles(file);
			if (list != null && list.length > 0)
			{
				boolean ok = true;
				for(File f : list)
				{
					if(!isSel(f))
					{
						ok = false;
						break;
					}
				}
				if(ok)
				{
					return true;
				}
			}
		}

		return false;
	}

	private boolean isSelOrAncestorSelected(File file)
	{
		File parent = file.getParentFile();
		return isSel(file) || (parent != null && isSelOrAncestorSelected(parent));
	}

	public void setCurrentFolder(File newCurrentFolder, File[] newCurrentFolderListFile)
	{
		// The first call only records the folder and its listing.
		if(currentFolder == null)
		{
			currentFolder = newCurrentFolder;
			currentFolderListFile = newCurrentFolderListFile;
			return;
		}

		File parent = currentFolder.getParentFile();
		// Moving up to the parent of the current folder.
		if(parent != null && parent.equals(newCurrentFolder))
		{
			if (isSelectAllInCurrentFolder)
			{
				File[] sel = currentFolderListFile;
				if (currentFolderListFile != null)
				{
					for(File f : sel)
					{
						filesSet.remove(f);
					}
				}

				isSelectAllInCurrentFolder = false;
				addSelFile(currentFolder);
			}

			currentFolder = newCurrentFolder;
			currentFolderListFile = newCurrentFolderListFile;

			isSelectAllInCurrentFolder = isCurrentFolderFullySelected();
			if (isSelectAllInCurrentFolder && currentFolderListFile != null)
			{
				filesSet.remove(currentFolder);
				addSelFiles(currentFolderListFile);
			}
		}
		else
		{
			currentFolder = newCurrentFolder;
			currentFolderListFile = newCurrentFolderListFile;

			boolean ret = false;
			// Any other move: the new folder is fully covered when it or any ancestor passes
			// isSel, using the same unrolled walk as above.
			parent = currentFolder.getParentFile();
			if(isSel(currentFolder)) ret = true;
			else if(parent != null)
			{
				File gparent = parent.getParentFile();
				if(isSel(parent)) ret = true;
				else if(gparent != null)
				{
					File ggparent = gparent.getParentFile();
					if(isSel(gparent)) ret = true;
					else if(ggparent != null)
					{
						File gggparent = ggparent.getParentFile();
						if(isSel(ggparent) || (gggparent != null && isSelOrAncestorSelected(gggparent)))
						{
							ret = true;
						}
					}
				}
			}
			isSelectAllInCurrentFolder = ret;

			// With an empty listing the folder's own entry is kept.
			if (ret && newCurrentFolderListFile != null && newCurrentFolderListFile.length > 0)
			{
				filesSet.remove(currentFolder);
				addSelFiles(newCurrentFolderListFile);
			}
		}
	}

	public boolean isSelAllInCurrentFolder()
	{
		return isSelectAllInCurrentFolder;
	}

	public LinkedHashSet<File> getSelectedFiles()
	{
		// Returns the live set, so changes made by the caller affect this manager.
		return filesSet;
	}

	public void selAll()
	{
		// With no listing, the current folder itself is picked instead.
		if(currentFolderListFile != null && currentFolderListFile.length > 0)
		{
			addSelFiles(currentFolderListFile);
		}
		else
		{
			addSelFile(currentFolder);
		}
	}

	public void unselAll()
	{
		// Clears each listed item through removeSelFile, which also drops any picked ancestor
		// folder that contained it.
		if(currentFolderListFile != null)
		{
			for(File f : currentFolderListFile)
			{
				removeSelFile(f);
			}
			isSelectAllInCurrentFolder = false;
		}
		else
		{
			filesSet.remove(currentFolder);
			isSelectAllInCurrentFolder = false;
		}
	}
}
