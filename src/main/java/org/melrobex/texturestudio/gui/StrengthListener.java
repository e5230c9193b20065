/*
 * Handles the Set button: when a diffuse map is loaded, rebuilds the normal map from it with the
 * strength typed in the field and repaints the panel.
 */
package org.melrobex.texturestudio.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.melrobex.texturestudio.convert.ImageConverter;

final class StrengthListener implements ActionListener {
	
	private ColorToNormal frame;
	StrengthListener(ColorToNormal frame) {
		super();
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent evt)
	{
		if (this.frame.imagePanel.diffuseMap != null)
		{
			try
			{
				// Float.parseFloat rejects text such as 1,5 with a NumberFormatException, which is
				// shown in an error dialog and leaves the old normal map in place.
				float strenght = Float.parseFloat(frame.strengthField.getText());
				this.frame.imagePanel.normalMap = ImageConverter.colorToNormal(this.frame.imagePanel.diffuseMap, strenght);
				this.frame.imagePanel.repaint();
			}
			catch (Exception e)
			{
				JOptionPane.showMessageDialog(null, e.getMessage(), e.getClass().getSimpleName(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
