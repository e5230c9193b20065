/*
 * Handles the Save button: asks for a target file, rebuilds the normal map from the diffuse map
 * and the current strength, shows it, writes it out and reports success.
 */
package org.melrobex.texturestudio.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.melrobex.texturestudio.convert.ImageConverter;

final class SaveListener implements ActionListener {
	
	private ColorToNormal frame;
	SaveListener(ColorToNormal frame) {
		super();
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent evt) {
		JFileChooser fileChooser = new JFileChooser();
		ImageFileFilter defaultFilter = null;
		
		for (String extension : ImageIO.getWriterFileSuffixes())
		{
			ImageFileFilter currentFilter = new ImageFileFilter("Image (*." + extension + ")", extension);
			// The png filter is preselected, matching the format saveImage writes.
			if (extension.equalsIgnoreCase("png"))
			{
				defaultFilter = currentFilter;
			}
			fileChooser.addChoosableFileFilter(currentFilter);
		}
		fileChooser.setFileFilter(defaultFilter);
		
		int option = fileChooser.showSaveDialog(this.frame);
		if (option != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		
		// The chosen name is used as typed; no suffix is added, and saveImage writes PNG data
		// whichever filter was picked.
		File f = fileChooser.getSelectedFile();
		
		try
		{
			// The normal map is rebuilt here, so the saved file matches the strength currently in
			// the field.
			float strenght = Float.parseFloat(frame.strengthField.getText());
			this.frame.imagePanel.normalMap = ImageConverter.colorToNormal(this.frame.imagePanel.diffuseMap, strenght);
			this.frame.imagePanel.repaint();
			
			ImageConverter.saveImage(f, this.frame.imagePanel.normalMap);
			
			JOptionPane.showMessageDialog(null, "Conversion completed successfully.", "Conversion completed!", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e)
		{
			// Any failure, such as an unparsable strength, no loaded diffuse map or a write error,
			// is shown with the exception's simple class name as the dialog title.
			JOptionPane.showMessageDialog(null, e.getMessage(), e.getClass().getSimpleName(), JOptionPane.ERROR_MESSAGE);
		}
	}
}
