/*
 * Converts between image files and TextureMap byte arrays, and derives a normal map from a color
 * map. Every three-channel map is stored row by row with three bytes per pixel in reverse band
 * order, so band 0 of the source raster sits at offset 2; luminance maps use one byte per pixel.
 * colorToNormal averages each color pixel into a height, wraps the heights in a bump map and
 * passes it to bumpToNormal, which turns height differences between neighbours into unit normals.
 * saveImage writes any map back out as PNG data.
 */
package org.melrobex.texturestudio.convert;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

import javax.imageio.ImageIO;

import org.melrobex.texturestudio.model.MapType;
import org.melrobex.texturestudio.model.TextureMap;
import org.melrobex.texturestudio.model.Vector3;

public abstract class ImageConverter {
	
	/**
	 * Requires a BUMP_MAP and reads only the first byte of each three-byte pixel as the height;
	 * the returned NORMAL_MAP has the same width and height.
	 */
	private static TextureMap bumpToNormal(TextureMap bumpMap, float strength)
	{
		int width, height;
		byte[] inData, outData;
		
		if (bumpMap.getType() != MapType.BUMP_MAP)
		{
			throw new InvalidParameterException("Input map is not a bump map");
		}
		
		width = bumpMap.getWidth();
		height = bumpMap.getHeight();
		inData = bumpMap.getData();
		outData = new byte[width * height * 3];
		
		// The z component becomes 256 / strength, so a larger strength shrinks z relative to the
		// height differences and tilts the normals more; strength 2 gives z = 128.
		float strengthRec = 1 / strength;
		Vector3 normal = new Vector3();
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int outIndex = (y % height) * 3 * width + (x % width) * 3;
				
				// Heights of the four neighbours, wrapping around the edges
				float h1 = (inData[((y + 1 + height) % height) * 3 * width + (x % width) * 3] & 0xFF);
				float h2 = (inData[((y - 1 + height) % height) * 3 * width + (x % width) * 3] & 0xFF);
				float h3 = (inData[(y % height) * 3 * width + ((x + 1 + width) % width) * 3] & 0xFF);
				float h4 = (inData[(y % height) * 3 * width + ((x - 1 + width) % width) * 3] & 0xFF);
				// x is left minus right height and y is the row above minus the row below. Equal
				// neighbours give (0, 0, z), which normalizes to (0, 0, 1); at strength 2, left
				// 128 and right 0 give (128, 0, 128), about (0.707, 0, 0.707) after normalizing.
				normal.set(h4 - h3, h2 - h1, strengthRec * 256);
				normal.normalize();
				
				// Each component in -1..1 maps to 0.5..255.5 and the cast truncates, so -1 stores
				// 0, 0 stores 128 and 1 stores 255; (0.707, 0, 0.707) stores 218, 128, 218. x goes
				// to offset 2 to match the reversed byte order.
				outData[outIndex + 2] = (byte)(normal.x * 127.5f + 128);
				outData[outIndex + 1] = (byte)(normal.y * 127.5f + 128);
				outData[outIndex + 0] = (byte)(normal.z * 127.5f + 128);
			}
		}
		
		return new TextureMap(MapType.NORMAL_MAP, outData, width);
	}
	
	/**
	 * Requires a COLOR_MAP; strength is passed on unchanged to bumpToNormal.
	 */
	public static TextureMap colorToNormal(TextureMap colorMap, float strength)
	{
		int width, height;
		byte[] inData, outData;
		
		if (colorMap.getType() != MapType.COLOR_MAP)
		{
			throw new InvalidParameterException("Input map is not a color map");
		}
		
		width = colorMap.getWidth();
		height = colorMap.getHeight();
		inData = colorMap.getData();
		outData = new byte[width * height * 3];
		
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int inIndex = (y % height) * 3 * width + (x % width) * 3;
				int outIndex = (y % height) * 3 * width + (x % width) * 3;
				
				// The three channels are summed and divided by 768, so value lies between 0 and
				// 765/768 and never reaches 1, which keeps it inside the range the Color float
				// constructor accepts; mid grey 128, 128, 128 gives exactly 0.5.
				float value = ((inData[inIndex + 2] & 0xFF) + (inData[inIndex + 1] & 0xFF) + (inData[inIndex]  & 0xFF)) / 256f / 3f;
				// Only byte 0 of each output pixel is written, the one byte bumpToNormal reads as
				// height; bytes 1 and 2 stay zero.
				outData[outIndex] = (byte)new Color(value, 0, 0).getRed();
			}
		}
		
		return bumpToNormal(new TextureMap(MapType.BUMP_MAP, outData, width), strength);
	}
	
	/**
	 * Keeps band 0 only, one byte per pixel, so for a multi-band image just the first band
	 * survives.
	 */
	public static TextureMap loadLuminance(File f) throws IOException
	{
		BufferedImage image = ImageIO.read(f);
		WritableRaster raster = image.getRaster();
		
		int width = raster.getWidth();
		int height = raster.getHeight();
		
		byte[] data = new byte[width * height];
		
		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				data[(y % height) * width + (x % width)] = (byte)raster.getSample(x, y, 0);
			}
		}
		
		return new TextureMap(MapType.LUMINANCE_MAP, data, width);
	}
	
	/**
	 * Needs a raster with at least three bands; bands 0, 1 and 2 go to offsets 2, 1 and 0, and any
	 * further band is ignored.
	 */
	public static TextureMap loadColor(File f) throws IOException
	{
		BufferedImage image = ImageIO.read(f);
		WritableRaster raster = image.getRaster();
		
		int width = raster.getWidth();
		int height = raster.getHeight();
		
		byte[] data = new byte[width * height * 3];
		
		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				int index = (y % height) * 3 * width + (x % width) * 3;
				
				data[index + 2] = (byte)raster.getSample(x, y, 0);
				data[index + 1] = (byte)raster.getSample(x, y, 1);
				data[index + 0] = (byte)raster.getSample(x, y, 2);
			}
		}
		
		return new TextureMap(MapType.COLOR_MAP, data, width);
	}
	
	/**
	 * Same layout as loadColor, but tags the bytes as a NORMAL_MAP, so they can be shown or saved
	 * without going through colorToNormal.
	 */
	public static TextureMap loadNormal(File f) throws IOException
	{
		BufferedImage image = ImageIO.read(f);
		WritableRaster raster = image.getRaster();
		
		int width = raster.getWidth();
		int height = raster.getHeight();
		
		byte[] data = new byte[width * height * 3];
		
		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				int index = (y % height) * 3 * width + (x % width) * 3;
				
				data[index + 2] = (byte)raster.getSample(x, y, 0);
				data[index + 1] = (byte)raster.getSample(x, y, 1);
				data[index + 0] = (byte)raster.getSample(x, y, 2);
			}
		}
		
		return new TextureMap(MapType.NORMAL_MAP, data, width);
	}
	
	/**
	 * Writes PNG data whatever the file's extension is, as an RGB image without alpha. Luminance
	 * maps have one byte per pixel, copied to red, green and blue; the other types read offset 0
	 * as blue, 1 as green and 2 as red, undoing the reversed layout.
	 */
	public static void saveImage(File f, TextureMap map) throws IOException
	{
		int width = map.getWidth();
		int height = map.getHeight();
		int components;
		
		switch (map.getType())
		{
			case LUMINANCE_MAP:
				components = 1;
				break;
				
			case NORMAL_MAP:
				components = 3;
				break;
				
			case COLOR_MAP:
			case BUMP_MAP:
				components = 3;
				break;
				
			default:
				throw new InvalidParameterException("Unknown map type");
		}
		
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		byte[] data = map.getData();
		Vector3 rgb = new Vector3();
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int index = (y % height) * components * width + (x % width) * components;
				float blue = 0, green = 0, red = 0;
				if (components > 0)
				{
					// Bytes become fractions of 256 here and are packed back to 8 bits by
					// Vector3.toArgb, with x as red and z as blue.
					blue = (data[index] & 0xFF) / 256f;
					green = blue;
					red = blue;
				}
				if (components > 1)
				{
					green = (data[index + 1] & 0xFF) / 256f;
				}
				if (components > 2)
				{
					red = (data[index + 2] & 0xFF) / 256f;
				}
				
				rgb.set(red, green, blue);
				image.setRGB(x, y, rgb.toArgb());
			}
		}
		ImageIO.write(image, "png", f);
	}
}
