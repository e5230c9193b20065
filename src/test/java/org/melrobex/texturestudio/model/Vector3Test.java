/*
 * Checks the channel order and opaque alpha of Vector3.toArgb.
 */
package org.melrobex.texturestudio.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Vector3Test {
	
	@Test
	public void explicitComponentsPackAsRedGreenBlue()
	{
		assertEquals(0xFFFF7F00, new Vector3(1f, 0.5f, 0f).toArgb());
	}
}
