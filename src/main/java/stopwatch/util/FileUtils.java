package stopwatch.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class contains a set of static utility methods that help
 * with copying files.
 */
public class FileUtils {

	/**
	 * Copies the specified source file to the specified destination
	 * file. If the destination file does not exist, it is created.
	 * If it does exist, it is replaced.
	 * @param sourceName
	 *  The pathname of the source file.
	 * @param destName
	 *  The pathname of the destination file.
	 */
	public static void copyFile(String sourceName, String destName)
		throws IOException {
		File sourceFile = new File(sourceName);
		File destFile = new File(destName);
		copyFile(sourceFile, destFile);
	}
	
	/**
	 * Copies the specified source file to the specified destination
	 * file. If the destination file does not exist, it is created.
	 * If it does exist, it is replaced.
	 * @param sourceFile
	 *  The source file.
	 * @param destFile
	 *  The destination file.
	 */
	public static void copyFile(File sourceFile, File destFile)
		throws IOException {
		try (FileInputStream sourceStream = new FileInputStream(sourceFile);
				FileOutputStream destStream = new FileOutputStream(destFile)) {
			// One transferTo call may move fewer bytes than asked, so it is repeated until the
			// whole file is copied or nothing more is moved.
			long size = sourceFile.length();
			for (long position = 0, count = 1; position < size && count > 0; position += count) {
				count = sourceStream.getChannel().transferTo(position, size - position, destStream.getChannel());
			}
		}
	}
		
	/**
	 * Copies the specified source directory to the specified destination
	 * directory. If the destination directory does not exist, it is created.
	 * If it does exist, its files are replaced. All subdirectories are copied.
	 * @param sourcePath
	 *  The source directory.
	 * @param destPath
	 *  The destination directory.
	 */
	public static void copyDirectory(File sourcePath, File destPath)
		throws IOException {
		if (sourcePath.isDirectory()) {
			if (!destPath.exists()) {
				destPath.mkdir();
			}
			String[] files = sourcePath.list();
			for (int i = 0; i < files.length; i++) {
				copyDirectory(new File(sourcePath, files[i]), new File(destPath, files[i]));
			}
		}
		else {
			copyFile(sourcePath, destPath);
		}
	}

}
