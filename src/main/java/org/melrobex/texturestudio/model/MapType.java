/*
 * Kinds of TextureMap; LUMINANCE_MAP uses one byte per pixel and the other three use three.
 */
package org.melrobex.texturestudio.model;

public enum MapType {
	BUMP_MAP,
	COLOR_MAP,
	LUMINANCE_MAP,
	NORMAL_MAP
}
