/*
 * Tracks which files and folders the user has marked for a custom scan while browsing one folder
 * at a time. Marks live in one ordered set; a folder counts as marked when it is in the set or,
 * with a FileLister installed, when every child it lists is marked, checked recursively.
 * setCurentFolder is called on each move with the folder and its listing: moving up to the parent
 * folds a fully marked listing back into the folder entry, and entering a folder under a mark
 * expands that mark into the folder's children. The isSelectAllInCurentFolder flag caches whether
 * the whole current listing is marked and is kept in step by the add, remove, select and deselect
 * methods.
 */
package com.cyrovik.antivirus.lib.scaner;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;

@SuppressWarnings("serial") 
public class CustomScanManager implements Serializable {
	
	/**
	 * Transient, so it is null after deserialization until setFileLister is called again; while
	 * null, isSel treats a folder as marked only when the folder itself is in the set.
	 */
	transient private FileLister fileLister;
	
	public void setFileLister (FileLister fileLister){
		this.fileLister = fileLister;
	}
	
	public interface FileLister {
		public File[] listFiles (File directory);
	}
	
	/**
	 * Insertion order is kept, so getSelectedFiles yields entries in the order they were marked.
	 */
	private LinkedHashSet<File> filesSet; // Множество отмеченных файлов
	
	private File currentFolder;
	/**
	 * May be null; then isCurrentFolderFullySelected returns false and selAll marks the folder
	 * itself.
	 */
	private File[] curentFolderListFile;
	
	private boolean isSelectAllInCurentFolder;   // все файлы в текущем каталоге отмечены
	
	public CustomScanManager() {
		filesSet = new LinkedHashSet<File>();
		currentFolder = null;
		curentFolderListFile = null;
	}	
	
	public void dumpFileSet () {
		System.out.println ("---------------");
		for (File file:filesSet) {
			System.out.println (file.getAbsolutePath());
		}
	}
	
	
	/**
	 * The flag is recomputed only when it is not already true, so a run of adds from selectFiles
	 * skips rescanning the listing each time.
	 */
	public void addSelFile(File selectedFile){		
		filesSet.add(selectedFile);

		if (isSelectAllInCurentFolder) {   // все файлы в текущем каталоге уже отмечены
			return ;
		}
		
		isSelectAllInCurentFolder = isCurrentFolderFullySelected();		
	}
		
	private void selectFiles (File [] filesArray) {
		// Set before the loop so each addSelFile call returns early; once every entry is added the
		// listing is fully marked.
		isSelectAllInCurentFolder = true;
		for (File selFile : filesArray) {
			addSelFile (selFile);
		}
	}

	
	private void removeSubUnselFiles(File unionFolderFile) { // Удаление вложенных и родительских отмеченных файлов
		Iterator<File> it = filesSet.iterator();
		while (it.hasNext()) {
			File file = it.next();
			// Entries nested under the folder are matched by its path plus either separator, so a
			// sibling such as /a/bc is not taken as inside /a/b.
			if (unionFolderFile.isDirectory() &&
				(file.getAbsolutePath().startsWith(unionFolderFile.getAbsolutePath()+"/") || 
				 file.getAbsolutePath().startsWith(unionFolderFile.getAbsolutePath()+"\\"))){
				it.remove();
			}
			else {
				// Folders that enclose the unmarked path are dropped too, e.g. unmarking /a/b/c
				// removes /a and /a/b from the set.
				if (file.isDirectory() &&
					(unionFolderFile.getAbsolutePath().startsWith(file.getAbsolutePath()+"/") || 
					 unionFolderFile.getAbsolutePath().startsWith(file.getAbsolutePath()+"\\"))) {
					it.remove();
				}
			}
		}		
	}

	/**
	 * The flag is cleared unconditionally, whether or not the file belongs to the current listing.
	 */
	public void removeSelFile(File unSelectedFile) {
		filesSet.remove (unSelectedFile);
		removeSubUnselFiles(unSelectedFile);
		isSelectAllInCurentFolder = false;
	}

	
	private void deselectFiles (File [] filesArray) {
		// Entries are removed only when a current listing is set; the flag is cleared either way.
		if (curentFolderListFile != null) {
			for (File unSelFile : filesArray) {
				filesSet.remove(unSelFile);
			}
		}	
		isSelectAllInCurentFolder = false;
	}

	/**
	 * Each entry must be marked itself or have a marked ancestor: the entry and its first four
	 * ancestors are tested inline, the fifth and above through isSelectedOrAncestorSelected.
	 */
	private boolean isCurrentFolderFullySelected () {
		if ((curentFolderListFile == null) || (curentFolderListFile.length == 0)) {
			return false;
		}
		
		for (File selFile:curentFolderListFile) {
			File selFileParent 			     = selFile.getParentFile();			
			if (!isSel (selFile) &&
				((selFileParent==null)?true: // Если не отмечен сам файл 
				 (!isSel(selFileParent)&&
				  ((selFileParent.getParentFile()==null)?true:
				   (!isSel(selFileParent.getParentFile())&&
				    ((selFileParent.getParentFile().getParentFile()==null)?true:
				     (!isSel(selFileParent.getParentFile().getParentFile())&&
				      ((selFileParent.getParentFile().getParentFile().getParentFile()==null)?true:
				       (!isSel(selFileParent.getParentFile().getParentFile().getParentFile())&&
				        ((selFileParent.getParentFile().getParentFile().getParentFile().getParentFile()==null)?true:
				         !isSelectedOrAncestorSelected(selFileParent.getParentFile().getParentFile().getParentFile().getParentFile()))))))))))) {
				   // Значит не отмечен ни сам объект текущей папки,
				   // ни один из его предков
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A folder missing from the set counts as marked only when the lister returns at least one
	 * child and each child passes isSel recursively; a plain file, an empty folder or a missing
	 * lister gives false.
	 */
	public boolean isSel (File file) {
		if (filesSet.contains(file)){  // файл отмечен
			return true;
		} 
		else {                                       // проверим файл - папка или нет ?
			if (file.isDirectory()) {                // папка
				if (fileLister != null) {            // установлен хендлер
					File[] childFiles = fileLister.listFiles(file);
					if ((childFiles != null) && (childFiles.length > 0)) { // файлы в папке есть
						for (File childFile : childFiles) {
							if (!isSel(childFile)) { // Не отмечен
								return false;
							}
						}
						return true; // Все файлы папки отмечены
					} // файлов в папке нет
				}    // хендлер не установлен
			}       // не папка
		}
		return false;
	}
	
	private boolean isSelectedOrAncestorSelected(File file) {
		File parentFile = file.getParentFile();
		return (isSel(file)? true:(parentFile==null? false : isSelectedOrAncestorSelected(parentFile)));
	}
	
	public void setCurentFolder(File file, File[] listFiles) {
				
		// Первый вызов: запоминается только текущая папка
		
		boolean oldFolderParentIsCurrent;
		
		// The first call only records the folder and listing; the flag keeps its previous value.
		if (currentFolder == null) {
			currentFolder = file;
			curentFolderListFile = listFiles;
			return ;
		}
		else {
			File currentFolderParentFile = currentFolder.getParentFile(); // Родительская папка прежней текущей папки
			// True when the new folder is the parent of the previous one, i.e. a move up one
			// level.
			oldFolderParentIsCurrent = ((currentFolderParentFile == null)? false : (currentFolderParentFile.equals(file)?true:false));
		}
		if (oldFolderParentIsCurrent) {   // Переход в родительскую папку: если все файлы были отмечены, отмечается сама прежняя папка
			// Collapse: leaving /a/b with every entry marked replaces those entries by /a/b
			// itself.
			if (isSelectAllInCurentFolder) {
				deselectFiles(curentFolderListFile);
				addSelFile (currentFolder);
			}
			currentFolder = file;
			curentFolderListFile = listFiles;
			// In the parent, a fully marked listing is expanded: the folder entry is dropped and
			// its children added, so marks sit at the level being shown.
			isSelectAllInCurentFolder = isCurrentFolderFullySelected ();
			if (isSelectAllInCurentFolder  && (curentFolderListFile != null)) {
				filesSet.remove(currentFolder );
				selectFiles (curentFolderListFile);
			}
			return ;
		}

		// Случай, когда новая папка не является родительской для прежней

		currentFolder        = file;  // setting current folder and current folder list file
		curentFolderListFile = listFiles;
		
		boolean parentIsSelected;
		File currentFolderParentFile = file.getParentFile();
		// Marked when the folder or any ancestor is marked: the folder and its first four
		// ancestors inline, the rest through isSelectedOrAncestorSelected.
		if (!isSel(file) && (currentFolderParentFile==null? true: 
			  (!isSel(currentFolderParentFile) &&
			   ((currentFolderParentFile.getParentFile() == null)? true: 
			    (!isSel(currentFolderParentFile.getParentFile()) && 
			     ((currentFolderParentFile.getParentFile().getParentFile() == null)? true:     
			      (!isSel(currentFolderParentFile.getParentFile().getParentFile()) &&
			       ((currentFolderParentFile.getParentFile().getParentFile().getParentFile() == null)? true:
			        (!isSel(currentFolderParentFile.getParentFile().getParentFile().getParentFile()) &&
			         ((currentFolderParentFile.getParentFile().getParentFile().getParentFile().getParentFile() == null)? true:
			          !isSelectedOrAncestorSelected(currentFolderParentFile.getParentFile().getParentFile().getParentFile().getParentFile())))))))))))
		         					parentIsSelected = false;
		else parentIsSelected = true;
		isSelectAllInCurentFolder =	parentIsSelected;
		// An empty or null listing leaves the folder entry in the set as it is.
		if (isSelectAllInCurentFolder && (curentFolderListFile != null && curentFolderListFile.length > 0)) { 
				filesSet.remove(currentFolder);   // Remove current folder and select all its child objects
			 	selectFiles (curentFolderListFile);							
		}	
	}
	
	public boolean isSelAllInCurentFolder (){
		return isSelectAllInCurentFolder;
	}
	
	/**
	 * Returns the set itself, so changes by the caller alter this manager's state.
	 */
	public LinkedHashSet<File> getSelectedFiles () {
		return filesSet;
	}
	
	public void selAll() {
		if (curentFolderListFile != null && curentFolderListFile.length > 0) {
			selectFiles (curentFolderListFile);
		}
		else { // Пустая директория или файл
			addSelFile(currentFolder);
		}
	}
	
	public void unselAll() {
		if (curentFolderListFile != null) { // Список файлов определен
			deselectFiles (curentFolderListFile);
		}
		else {
			// Without a listing only the folder entry is removed; entries nested under it stay.
			filesSet.remove(currentFolder);
			isSelectAllInCurentFolder = false;
		}
	}

}
