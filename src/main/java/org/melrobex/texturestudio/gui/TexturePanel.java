/*
 * Renders a tiled preview of up to three texture maps (normal, diffuse, occlusion) lit by a light
 * the user can move, and turns mouse input into view and light settings. The mouse handlers only
 * change fields and call repaint; paint first clamps those fields back into range, then rebuilds a
 * full RGB image pixel by pixel and draws a text overlay on top. Left-button drags pan the
 * texture, other-button drags move the light cursor, and the wheel changes zoom or, with a single
 * modifier held, a light parameter.
 */
package org.melrobex.texturestudio.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.melrobex.texturestudio.model.TextureMap;
import org.melrobex.texturestudio.model.Vector3;

public final class TexturePanel extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener
{
	// Surface normal used when no normal map is loaded
	private static final Vector3 defaultNormal;
	static
	{
		defaultNormal = new Vector3(0f, 0f, 1f);
	}
	
	/**
	 * zoomExponent and lightScaleExponent are powers of two; handlers change them freely and paint
	 * clamps both to -2..2, i.e. scales 0.25..4.
	 */
	private int lastMouseX, lastMouseY, cursorX, cursorY, offsetX, offsetY, zoomExponent = 0, lightRadius = 4, lightScaleExponent = 0;
	private boolean lightDragMode;
	/**
	 * 0 is full brightness, 1 a point light at the cursor, 2 a sun whose direction follows the
	 * cursor; paint clamps it to 0..2.
	 */
	private byte lightMode = 1;
	/**
	 * Converts screen pixels to light-space units: 512 pixels of cursor distance equal 10 units,
	 * compared against lightRadius as the light's height.
	 */
	private int pixelsPerUnit = 512;
	
	/**
	 * Normal and diffuse data are read as 3 bytes per pixel in B,G,R order, occlusion as 1 byte
	 * per pixel.
	 */
	public TextureMap normalMap = null, diffuseMap = null, occlusionMap = null;
	
	public TexturePanel()
	{
		super();
		this.addMouseListener(this);
		this.addMouseWheelListener(this);
		this.addMouseMotionListener(this);
	}
	
	@Override
	public final void paint(Graphics graphics)
	{
		super.paint(graphics);
		
		int width = this.getWidth();
		int height = this.getHeight();
		
		byte[] normalData = this.normalMap == null ? null : this.normalMap.getData();
		byte[] diffuseData = this.diffuseMap == null ? null : this.diffuseMap.getData();
		byte[] occlusionData = this.occlusionMap == null ? null : this.occlusionMap.getData();
		
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		
		float zoomScale;
		// Writing the exponent back stops it drifting past the limit, so one wheel step the other
		// way takes effect at once: exponent 5 gives 32, clamped to 4 and exponent 2.
		if ((zoomScale = (float)Math.pow(2.0, this.zoomExponent)) > 4f)
		{
			zoomScale = 4f;
			this.zoomExponent = 2;
		}
		else if (zoomScale < 0.25f)
		{
			zoomScale = 0.25f;
			this.zoomExponent = -2;
		}
		
		float lightScale;
		if ((lightScale = (float)Math.pow(2.0, this.lightScaleExponent)) > 4f)
		{
			lightScale = 4f;
			this.lightScaleExponent = 2;
		}
		else if (lightScale < 0.25f)
		{
			lightScale = 0.25f;
			this.lightScaleExponent = -2;
		}
		
		if (this.lightRadius <= 0)
		{
			this.lightRadius = 1;
		}
		else if (this.lightRadius > 10)
		{
			this.lightRadius = 10;
		}
		
		if (this.lightMode < 0)
		{
			this.lightMode = 0;
		}
		else if (this.lightMode > 2)
		{
			this.lightMode = 2;
		}
		
		// A missing map uses size 1 so the modulo below never divides by zero.
		int normalWidth = normalData == null ? 1 : this.normalMap.getWidth();
		int normalHeight = normalData == null ? 1 : this.normalMap.getHeight();
		int diffuseWidth = diffuseData == null ? 1 : this.diffuseMap.getWidth();
		int diffuseHeight = diffuseData == null ? 1 : this.diffuseMap.getHeight();
		int occlusionWidth = occlusionData == null ? 1 : this.occlusionMap.getWidth();
		int occlusionHeight = occlusionData == null ? 1 : this.occlusionMap.getHeight();
		
		Vector3 diffuseColor = new Vector3();
		Vector3 normalVector = new Vector3();
		Vector3 ambientOcclusionColor = new Vector3();
		Vector3 lightDirection = new Vector3();
		
		for (int y = 0; y < height; ++y)
		{
			for (int x = 0; x < width; ++x)
			{
				// Texel = screen coordinate times zoomScale plus offset, wrapped by the map size;
				// zoomScale 2 samples every second texel, which the overlay shows as 50% zoom.
				int normalIndex = 3 * ((int)(y * zoomScale + this.offsetY) % normalHeight * normalWidth + (int)((x * zoomScale + this.offsetX) % normalWidth));
				int diffuseIndex = 3 * ((int)(y * zoomScale + this.offsetY) % diffuseHeight * diffuseWidth + (int)((x * zoomScale + this.offsetX) % diffuseWidth));
				int ambientOcclusionIndex = (int)(y * zoomScale + this.offsetY) % occlusionHeight * occlusionWidth + (int)((x * zoomScale + this.offsetX) % occlusionWidth);
				
				if (normalData != null)
				{
					// Byte/128 - 1 maps 0..255 to -1..0.99, so 128 is a zero component; byte order
					// is reversed into x,y,z.
					normalVector.set((normalData[normalIndex + 2] & 0xFF) / 128f - 1f, (normalData[normalIndex + 1] & 0xFF) / 128f - 1f,
							(normalData[normalIndex] & 0xFF) / 128f - 1f);
					normalVector.normalize();
				}
				
				if (diffuseData != null)
				{
					diffuseColor.set((diffuseData[diffuseIndex + 2] & 0xFF) / 256f, (diffuseData[diffuseIndex + 1] & 0xFF) / 256f, (diffuseData[diffuseIndex] & 0xFF) / 256f);
				}
				else
				{
					diffuseColor.set(1f, 1f, 1f);
				}
				
				if (occlusionData != null)
				{
					float colorValue = (occlusionData[ambientOcclusionIndex] & 0xFF) / 256f;
					ambientOcclusionColor.set(colorValue, colorValue, colorValue);
					ambientOcclusionColor.x *= diffuseColor.x;
					ambientOcclusionColor.y *= diffuseColor.y;
					ambientOcclusionColor.z *= diffuseColor.z;
				}
				
				switch (this.lightMode)
				{
					case 1:
							
						// Vector from this pixel to the cursor in light units, with lightRadius as
						// height: cursor (512,0), pixel (0,0), radius 4 gives (10,0,4) before
						// normalizing.
						lightDirection.set(this.cursorX / (float)this.pixelsPerUnit * 10f, this.cursorY / (float)this.pixelsPerUnit * 10f, this.lightRadius);
						lightDirection.x -= x / (float)this.pixelsPerUnit * 10f;
						lightDirection.y -= y / (float)this.pixelsPerUnit * 10f;
						lightDirection.normalize();
						lightDirection.scale(lightScale);
						
						break;
						
					case 2:
						
						// Cursor position maps to -1..1 across the panel with fixed height 3,
						// giving the same direction for every pixel.
						lightDirection.set(this.cursorX / (float)width * 2f - 1f, this.cursorY / (float)height * 2f - 1f, 3f);
						lightDirection.normalize();
						lightDirection.scale(lightScale);
						
						break;
						
					default:
						
						// Left unscaled, so a flat normal gets exactly full brightness.
						lightDirection.set(0f, 0f, 1f);
						
						break;
				}
				
				if (normalData != null)
				{
					// Clamping the dot product at 0 leaves surfaces facing away unlit; with
					// lightScale above 1 the factor can exceed 1.
					diffuseColor.scale((float)Math.max(normalVector.dot(lightDirection), 0.0));
				}
				else
				{
					diffuseColor.scale((float)Math.max(TexturePanel.defaultNormal.dot(lightDirection), 0.0));
				}
				
				if (occlusionData != null)
				{
					diffuseColor.x += ambientOcclusionColor.x;
					diffuseColor.y += ambientOcclusionColor.y;
					diffuseColor.z += ambientOcclusionColor.z;
				}
				
				image.setRGB(x, y, diffuseColor.toArgb());
			}
		}
		
		graphics.drawImage(image, 0, 0, null);
		graphics.setColor(Color.BLACK);
		
		// Runs for i = 0 then -1: black text first, then white text one pixel up and left, giving
		// a drop shadow.
		for (int i = 0; i >= -1; --i)
		{
			graphics.drawString("Zoom: " + Math.round((1f / zoomScale) * 100f) + "%", i + 10, i + 35);
			int percentLight = Math.round(lightScale * 100f);
			
			switch (this.lightMode)
			{
				case 1:
					
					graphics.drawString("Light: " + percentLight + "% (" + this.lightRadius + "x point radius)", i + 10, i + 20);
					
					break;
					
				case 2:
					
					graphics.drawString("Light: " + percentLight + "% (sun)", i + 10, i + 20);
					
					break;
					
				default:
					
					graphics.drawString("Light: Full brightness", i + 10, i + 20);
					
					break;
			}
			
			graphics.setColor(Color.WHITE);
		}
	}
	
	@Override
	public final void mouseDragged(MouseEvent event)
	{
		if (this.lightDragMode)
		{
			this.cursorX = event.getX();
			this.cursorY = event.getY();
		}
		else
		{
			this.offsetX += event.getX() - this.lastMouseX;
			this.offsetY += event.getY() - this.lastMouseY;
			this.lastMouseX = event.getX();
			this.lastMouseY = event.getY();
			
			// The product of all loaded sizes is a multiple of each map size, so wrapping the
			// offset by it never shifts any map's view.
			int effectiveWidth = (this.normalMap == null ? 1 : this.normalMap.getWidth()) * (this.diffuseMap == null ? 1 : this.diffuseMap.getWidth()) * (this.occlusionMap == null ? 1 : this.occlusionMap.getWidth());
			int effectiveHeight = (this.normalMap == null ? 1 : this.normalMap.getHeight()) * (this.diffuseMap == null ? 1 : this.diffuseMap.getHeight()) * (this.occlusionMap == null ? 1 : this.occlusionMap.getHeight());
			
			// Java's % keeps the dividend's sign, so adding one period first turns a small
			// negative offset positive before wrapping.
			this.offsetX += effectiveWidth;
			this.offsetY += effectiveHeight;
			this.offsetX %= effectiveWidth;
			this.offsetY %= effectiveHeight;
		}
		
		this.repaint();
	}
	
	@Override
	public final void mouseMoved(MouseEvent event)
	{
	}
	
	@Override
	public final void mouseClicked(MouseEvent event)
	{
	}
	
	@Override
	public final void mouseEntered(MouseEvent event)
	{
	}
	
	@Override
	public final void mouseExited(MouseEvent event)
	{
	}
	
	@Override
	public final void mousePressed(MouseEvent event)
	{
		this.lastMouseX = event.getX();
		this.lastMouseY = event.getY();
		// Any button but the left moves the light instead of panning.
		this.lightDragMode = event.getButton() != MouseEvent.BUTTON1;
		// Moves the light to the press point at once; when panning, the delta is zero because
		// lastMouse was just set.
		this.mouseDragged(event);
	}
	
	@Override
	public final void mouseReleased(MouseEvent event)
	{
		this.mouseDragged(event);
	}
	
	@Override
	public final void mouseWheelMoved(MouseWheelEvent event)
	{
		int wheelRotation = event.getWheelRotation();
		// Exact equality means combinations of modifiers fall through to zoom.
		if (event.getModifiersEx() == MouseWheelEvent.CTRL_DOWN_MASK)
		{
			this.lightScaleExponent -= wheelRotation;
		}
		else if (event.getModifiersEx() == MouseWheelEvent.SHIFT_DOWN_MASK)
		{
			this.lightRadius -= wheelRotation;
		}
		else if (event.getModifiersEx() == MouseWheelEvent.ALT_DOWN_MASK)
		{
			this.lightMode -= wheelRotation;
		}
		else
		{
			// A positive rotation raises the exponent, so each texel covers less screen and the
			// view zooms out.
			this.zoomExponent += wheelRotation;
		}
		
		this.repaint();
	}
}
