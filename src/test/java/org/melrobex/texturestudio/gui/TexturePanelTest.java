package org.melrobex.texturestudio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;
import org.melrobex.texturestudio.model.MapType;
import org.melrobex.texturestudio.model.TextureMap;

/**
 * Prints the preview into a 200 by 200 image (print, since the panel has no window); pixels are
 * read away from the text at its top left.
 * Every byte b shows as b - 1, since Vector3.toArgb truncates b / 256 * 256 - 0.5.
 */
public class TexturePanelTest {
	
	private final TexturePanel panel = new TexturePanel();
	
	@Test
	public void fullBrightnessShowsTheDiffuseColourAndOcclusionAddsAmbient()
	{
		this.panel.diffuseMap = new TextureMap(MapType.COLOR_MAP, new byte[] { 40, 80, (byte)200 }, 1);
		wheel(InputEvent.ALT_DOWN_MASK, 1);
		assertEquals(0xC74F27, pixel(100, 100));
		
		// Half the unlit colour is added: red clamps at 1, green 80 + 40, blue 40 + 20.
		this.panel.occlusionMap = new TextureMap(MapType.LUMINANCE_MAP, new byte[] { (byte)128 }, 1);
		assertEquals(0xFF773B, pixel(100, 100));
	}
	
	@Test
	public void otherButtonPlacesThePointLight()
	{
		// A flat normal: x and y 128, z 255
		this.panel.normalMap = new TextureMap(MapType.NORMAL_MAP, new byte[] { (byte)255, (byte)128, (byte)128 }, 1);
		this.panel.mousePressed(new MouseEvent(this.panel, MouseEvent.MOUSE_PRESSED, 0, 0, 150, 150, 1, false, MouseEvent.BUTTON3));
		assertEquals(0xFFFFFF, pixel(150, 150));
		assertTrue((pixel(0, 199) & 0xFF) < 0xF0);
	}
	
	@Test
	public void wheelZoomsBetweenLimitsAndLeftDragPans()
	{
		// Eight texels in one row, each a different grey, shown at full brightness
		byte[] data = new byte[8 * 3];
		for (int i = 0; i < data.length; i++)
		{
			data[i] = (byte)(i / 3 * 32);
		}
		this.panel.diffuseMap = new TextureMap(MapType.COLOR_MAP, data, 8);
		wheel(InputEvent.ALT_DOWN_MASK, 1);
		int[] texel = new int[8];
		for (int x = 0; x < 8; x++)
		{
			texel[x] = pixel(x, 199);
		}
		assertEquals(0x9F9F9F, texel[5]);
		
		// 25% shows four texels a pixel; the notches past it are dropped.
		wheel(0, 5);
		assertEquals(texel[4], pixel(1, 199));
		wheel(0, -1);
		assertEquals(texel[2], pixel(1, 199));
		
		// 400% spreads a texel over four pixels; the notches past it are dropped.
		wheel(0, -10);
		assertEquals(texel[0], pixel(3, 199));
		assertEquals(texel[1], pixel(4, 199));
		wheel(0, 1);
		assertEquals(texel[1], pixel(2, 199));
		
		wheel(0, 1);
		this.panel.mousePressed(new MouseEvent(this.panel, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 100, 1, false, MouseEvent.BUTTON1));
		this.panel.mouseDragged(new MouseEvent(this.panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 13, 100, 1, false, MouseEvent.BUTTON1));
		assertEquals(texel[4], pixel(1, 199));
	}
	
	private void wheel(int modifiers, int notches)
	{
		this.panel.mouseWheelMoved(new MouseWheelEvent(this.panel, MouseEvent.MOUSE_WHEEL, 0, modifiers, 0, 0, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches));
	}
	
	private int pixel(int x, int y)
	{
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		this.panel.setSize(200, 200);
		this.panel.print(image.getGraphics());
		return image.getRGB(x, y) & 0xFFFFFF;
	}
}
