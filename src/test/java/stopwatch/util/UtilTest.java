/*
 * Checks the formatting patterns for durations and costs, file copying over a longer target, and
 * the rejection of a license file with arbitrary content.
 */
package stopwatch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void durationsAndCostsFormatAsTheOptionsDialogSamples() {
		DurationTool durationTool = new DurationTool();
		// 12010000 ms is 3 hours, 20 minutes and 10 seconds, and the shorter patterns drop the
		// trailing fields.
		assertEquals("3:20:10", durationTool.format("h:mm:ss", 12010000L));
		assertEquals("3:20", durationTool.format("h:mm", 12010000L));
		assertEquals("3", durationTool.format("h", 12010000L));

		// Fixing the locale fixes the symbols DecimalFormat uses, so grouping is a comma and the
		// decimal point is a dot. With #,##0, 1234.56 rounds to 1235.
		Locale.setDefault(Locale.US);
		CostTool costTool = new CostTool();
		assertEquals("1,234.56", costTool.format("#,##0.00", 1234.56));
		assertEquals("1,235", costTool.format("#,##0", 1234.56));
	}

	@Test
	public void copyFileReplacesTheTarget() throws Exception {
		File source = folder.newFile("data.xml");
		Files.write(source.toPath(), "new".getBytes());
		File target = folder.newFile("copy.xml");
		// The target is longer than the source, so any leftover tail of the old content would show
		// in the result.
		Files.write(target.toPath(), "older and longer".getBytes());

		FileUtils.copyFile(source.getPath(), target.getPath());

		assertEquals("new", new String(Files.readAllBytes(target.toPath())));
	}

	@Test
	public void licenseFileIsRefusedWithoutThePublicKey() throws Exception {
		File lic = folder.newFile("license.dat");
		Files.write(lic.toPath(), "licensee=Someone\nsignature=abc\n".getBytes());
		assertFalse(LicenseUtils.isValidLicense(lic));
	}
}
