/*
 * Checks how getHeight divides the data by the row size.
 */
package org.melrobex.texturestudio.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextureMapTest {
	
	@Test
	public void heightCountsThreeBytesAPixelButOneForLuminance()
	{
		assertEquals(2, new TextureMap(MapType.COLOR_MAP, new byte[12], 2).getHeight());
		// 12 bytes at width 2 give 6 rows, against 12 / (3 × 2) = 2 above.
		assertEquals(6, new TextureMap(MapType.LUMINANCE_MAP, new byte[12], 2).getHeight());
	}
}
