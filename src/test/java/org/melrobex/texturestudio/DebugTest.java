package org.melrobex.texturestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.melrobex.texturestudio.gui.TexturePanel;
import org.melrobex.texturestudio.model.MapType;
import org.melrobex.texturestudio.model.TextureMap;

/**
 * Runs in the working directory that the build sets for the tests, under target/; needs a display.
 */
public class DebugTest {
	
	@Test
	public void showsTheThreeMapsFromTheWorkingDirectory() throws Exception
	{
		File color = new File("color_slimy.png"), normal = new File("normal.png"), occlusion = new File("emission_slimy.png");
		color.delete();
		normal.delete();
		occlusion.delete();
		TexturePanel empty = (TexturePanel)new Debug().getContentPane();
		assertNull(empty.diffuseMap);
		assertNull(empty.normalMap);
		assertNull(empty.occlusionMap);
		
		// Each file has its own size, so a map read from the wrong file shows.
		ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", color);
		ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", normal);
		ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_BYTE_GRAY), "png", occlusion);
		Debug.main(new String[0]);
		// Waits until DebugLauncher, queued by main, has shown the window.
		SwingUtilities.invokeAndWait(() -> { });
		TexturePanel panel = null;
		for (Frame frame : Frame.getFrames())
		{
			if (frame instanceof Debug && frame.isShowing())
			{
				panel = (TexturePanel)((Debug)frame).getContentPane();
			}
		}
		assertMap(panel.diffuseMap, MapType.COLOR_MAP, 4, 2);
		assertMap(panel.normalMap, MapType.NORMAL_MAP, 3, 5);
		assertMap(panel.occlusionMap, MapType.LUMINANCE_MAP, 2, 3);
	}
	
	private static void assertMap(TextureMap map, MapType type, int width, int height)
	{
		assertEquals(type, map.getType());
		assertEquals(width, map.getWidth());
		assertEquals(height, map.getHeight());
	}
}
