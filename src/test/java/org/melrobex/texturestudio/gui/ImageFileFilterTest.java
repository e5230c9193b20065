/*
 * Checks that ImageFileFilter matches its extension after a dot in any case and always lets
 * folders through.
 */
package org.melrobex.texturestudio.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ImageFileFilterTest {
	
	@Test
	public void acceptsTheExtensionAfterADotInAnyCaseAndFolders()
	{
		ImageFileFilter filter = new ImageFileFilter("Image (*.png)", "png");
		assertTrue(filter.accept(new File("a.PNG")));
		assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
		// Ending in png without a dot is not enough.
		assertFalse(filter.accept(new File("apng")));
	}
}
