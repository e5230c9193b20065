/*
 * Opens a small test window showing a TexturePanel filled with a color map, a normal map and a
 * luminance map read from image files in the working directory. main hands window creation to
 * DebugLauncher on the Swing event thread.
 */
package org.melrobex.texturestudio;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.border.EmptyBorder;

import org.melrobex.texturestudio.convert.ImageConverter;
import org.melrobex.texturestudio.gui.TexturePanel;

public class Debug extends JFrame {

	private TexturePanel imagePanel;
	
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new DebugLauncher());
	}
	
	public Debug()
	{
		this.setTitle("Texture Studio - Debug");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(256, 256);
		this.setLocationByPlatform(true);
		
		this.imagePanel = new TexturePanel();
		
		try
		{
			// The three loads share one try, so an IOException from any read leaves that map and
			// every later one unset, and the window still opens.
			this.imagePanel.diffuseMap = ImageConverter.loadColor(new File("color_slimy.png"));
			this.imagePanel.normalMap = ImageConverter.loadNormal(new File("normal.png"));
			this.imagePanel.occlusionMap = ImageConverter.loadLuminance(new File("emission_slimy.png"));
		}
		catch (IOException e)
		{
			
		}
		
		this.imagePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.imagePanel.setLayout(new BorderLayout(0, 0));

		this.setContentPane(imagePanel);
	}

}
