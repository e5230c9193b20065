/*
 * Handles the Load button: asks for an image file, loads it as the frame's diffuse map, then
 * rebuilds the normal map with the current strength and repaints.
 */
package org.melrobex.texturestudio.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.melrobex.texturestudio.convert.ImageConverter;

final class LoadListener implements ActionListener {
	
	private ColorToNormal frame;
	LoadListener(ColorToNormal frame)
	{
		super();
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent evt) {
		JFileChooser fileChooser = new JFileChooser();
		// The preselected filter accepts every suffix ImageIO can write; one filter per suffix is
		// added as well.
		fileChooser.setFileFilter(new ImageFileFilter("Any image", ImageIO.getWriterFileSuffixes()));
		
		for (String extension : ImageIO.getWriterFileSuffixes())
		{
			fileChooser.addChoosableFileFilter(new ImageFileFilter("Image (*." + extension + ")", extension));
		}
		
		int option = fileChooser.showOpenDialog(this.frame);
		if (option != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		
		File f = fileChooser.getSelectedFile();
		
		try {
			// A failed load shows its message in an error dialog and leaves the previous diffuse
			// map in place.
			this.frame.imagePanel.diffuseMap = ImageConverter.loadColor(f);
			this.frame.imagePanel.repaint();
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(null, ex.getMessage(), ex.getClass().getSimpleName(), JOptionPane.ERROR_MESSAGE);
		}
		
		// Runs even after a failed load, so a previous diffuse map is converted again. A bad
		// strength or a missing diffuse map throws here and is dropped without a message.
		try
		{
			float strenght = Float.parseFloat(frame.strengthField.getText());
			this.frame.imagePanel.normalMap = ImageConverter.colorToNormal(this.frame.imagePanel.diffuseMap, strenght);
			this.frame.imagePanel.repaint();
		}
		catch (Exception ex)
		{
			
		}
	}
	
}
