/*
 * File chooser filter that accepts directories and files whose name ends in a dot followed by one
 * of its extensions, compared without regard to case.
 */
package org.melrobex.texturestudio.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ImageFileFilter extends FileFilter {
	
	private String[] extensions;
	private String description;
	
	public ImageFileFilter(String description, String extension)
	{
		this(description, new String[] { extension });
	}
	
	/**
	 * A null description falls back to the first extension. The array is cloned before being
	 * lowercased, so the caller's array is left unchanged.
	 */
	public ImageFileFilter(String description, String[] extensions)
	{
		super();
		
		if (description == null)
		{
			this.description = extensions[0];
		}
		else
		{
			this.description = description;
		}
		
		this.extensions = extensions.clone();
		lowerCaseAll(this.extensions);
	}
	
	private static void lowerCaseAll(String[] a)
	{
		int len = a.length;
		for (int i = 0; i < len; i++)
		{
			a[i] = a[i].toLowerCase();
		}
	}

	public final String getDescription() {
		return this.description;
	}

	public final boolean accept(File f) {
		String fileExtension;
		String fileName;
		
		// Directories always pass so the user can browse into them.
		if (f.isDirectory())
		{
			return true;
		}
		
		fileName = f.getAbsolutePath().toLowerCase();
		
		for (String extension : this.extensions)
		{
			if (fileName.endsWith(extension))
			{
				// Takes the extension plus the character before it, and the match only counts if
				// that character is a dot: for extension png, photo.PNG passes but mapng does not.
				fileExtension = fileName.substring(fileName.length() - extension.length() - 1);
				if (fileExtension.charAt(0) == '.')
				{
					return true;
				}
			}
		}
		return false;
	}
}
