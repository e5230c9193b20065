/*
 * Holds a map's type, pixel bytes and width, deriving the height from the array length and the
 * bytes per pixel its type implies.
 */
package org.melrobex.texturestudio.model;

import java.security.InvalidParameterException;

public final class TextureMap {
	
	private MapType type;
	private byte[] data;
	private int width;
	
	public TextureMap(MapType type, byte[] data, int width)
	{
		this.type = type;
		// The array is kept, not copied, and getData returns it as is, so changes through either
		// reference show in the map.
		this.data = data;
		this.width = width;
	}

	public final int getWidth() {
		return width;
	}
	
	public final int getHeight()
	{
		switch (type)
		{
			case NORMAL_MAP:
			case BUMP_MAP:
			case COLOR_MAP:
				// Example: a 12-byte three-channel map of width 2 has height 12 / 2 / 3 = 2. A
				// width of 0 makes this integer division throw ArithmeticException.
				return data.length / width / 3;
			case LUMINANCE_MAP:
				return data.length / width;
				
			default:
				throw new InvalidParameterException("Unknown map type");
		}
	}

	public final MapType getType() {
		return type;
	}
	
	public final byte[] getData()
	{
		return data;
	}
}
