/*
 * Mutable three-float vector; ImageConverter reuses one instance across all pixels of a map,
 * calling set and then normalize or toArgb.
 */
package org.melrobex.texturestudio.model;

public final class Vector3 {

	public float x;
	public float y;
	public float z;
	
	public Vector3()
	{
		
	}
	
	public Vector3(float x, float y, float z)
	{
		this();
		this.set(x, y, z);
	}
	
	public final void set(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public final void normalize()
	{
		double length;
		
		length = Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
		
		// Vectors no longer than 1e-5 become zero instead of being divided by a near-zero length.
		if (length > 1.0e-5)
		{
			// length is a double; each compound division converts its result back to float.
			this.x /= length;
			this.y /= length;
			this.z /= length;
		}
		else
		{
			this.x = 0;
			this.y = 0;
			this.z = 0;
		}
	}
	
	public final void scale(float s)
	{
		this.x *= s;
		this.y *= s;
		this.z *= s;
	}
	
	public final double dot(Vector3 v)
	{
		return this.x * v.x + this.y * v.y + this.z * v.z; 
	}
	
	/**
	 * Packs x, y and z as red, green and blue with full alpha. Each is clamped to 0..1, then f *
	 * 256 - 0.5 is truncated toward zero: 1 gives 255, 0.5 gives 127, and 0 gives 0 because -0.5
	 * truncates to 0.
	 */
	public final int toArgb()
	{
		int r, g, b;
		float f;
		
		f = this.x;
		if (f < 0)
		{
			f = 0;
		}
		else if (f > 1)
		{
			f = 1;
		}
		r = ((int)(f * 256 - 0.5)) & 0xFF;
		
		f = this.y;
		if (f < 0)
		{
			f = 0;
		}
		else if (f > 1)
		{
			f = 1;
		}
		g = ((int)(f * 256 - 0.5)) & 0xFF;
		
		f = this.z;
		if (f < 0)
		{
			f = 0;
		}
		else if (f > 1)
		{
			f = 1;
		}
		b = ((int)(f * 256 - 0.5)) & 0xFF;
		
		return 0xFF000000 | r << 16 | g << 8 | b;
	}
	
	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append(this.x);
		sb.append(", ");
		sb.append(this.y);
		sb.append(", ");
		sb.append(this.z);
		sb.append(")");
		return sb.toString();
	}
}
