/*
 * Checks that ImageConverter refuses to turn a map of the wrong type into a normal map, and that
 * saveImage writes a luminance map as a grey PNG. Each test writes into its own TemporaryFolder.
 */
package org.melrobex.texturestudio.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.security.InvalidParameterException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.melrobex.texturestudio.model.MapType;
import org.melrobex.texturestudio.model.TextureMap;

public class ImageConverterTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void conversionRefusesAMapOfAnotherType()
	{
		// Three bytes and width 1 make a single-pixel normal map, which colorToNormal rejects
		// because it is not a colour map.
		TextureMap normal = new TextureMap(MapType.NORMAL_MAP, new byte[3], 1);
		assertThrows(InvalidParameterException.class, () -> ImageConverter.colorToNormal(normal, 1f));
	}
	
	@Test
	public void luminanceMapSavesAsGrey() throws Exception
	{
		File file = this.folder.newFile("grey.png");
		// Four bytes at width 2 give a 2 by 2 image: (1, 0) holds 100 and (0, 1) holds 200.
		ImageConverter.saveImage(file, new TextureMap(MapType.LUMINANCE_MAP, new byte[] { 0, 100, (byte)200, 50 }, 2));
		BufferedImage image = ImageIO.read(file);
		// One byte a pixel, each b written as b - 1 in all three channels
		assertEquals(0x636363, image.getRGB(1, 0) & 0xFFFFFF);
		assertEquals(0xC7C7C7, image.getRGB(0, 1) & 0xFFFFFF);
	}
}
