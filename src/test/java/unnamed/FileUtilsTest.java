package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest
{
	@Test
	public void firmwareIsWhatTheDeviceImageHolds()
	{
		assertTrue(FileUtils.isFirmwarePath("/system/app/Browser/Browser.apk"));
		assertTrue(FileUtils.isFirmwarePath("/vendor/app/x.apk"));
		assertFalse(FileUtils.isFirmwarePath("/data/app/com.example-1/base.apk"));
		assertFalse(FileUtils.isFirmwarePath("/systemx/app.apk"));
		assertFalse(FileUtils.isFirmwarePath(null));
	}

	@Test
	public void whitelistIsNotTrustedForFilesOnSharedStorage()
	{
		String root = FileUtils.getRootPath();
		assertTrue(FileUtils.isExcludedPath(root + "/Download/app.apk"));
		assertFalse(FileUtils.isExcludedPath("/data/app/com.example-1/base.apk"));
		assertFalse(FileUtils.isExcludedPath(root + "x/app.apk"));
	}
}
