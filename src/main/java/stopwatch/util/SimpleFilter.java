package stopwatch.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and the files with one
 * extension, such as ".xml", in any case. The id plays no part in
 * the matching.
 */
public class SimpleFilter extends FileFilter {

	private String extension;
	private String description;

	public SimpleFilter(short id, String extension, String description) {
		this.extension = extension.toLowerCase();
		this.description = description;
	}

	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(extension);
	}

	public String getDescription() {
		return description;
	}
}
