/*
 * Opens a fixed web address in the default browser when the link label is pressed, and does
 * nothing if the desktop or its browse action is unsupported or the call throws.
 */
package org.melrobex.texturestudio.gui;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

final class LinkListener extends MouseAdapter {
	
	LinkListener(ColorToNormal frame)
	{
		super();
	}
	
	public final void mousePressed(MouseEvent evt)
	{
		if (Desktop.isDesktopSupported())
		{
			Desktop desk;
			desk = Desktop.getDesktop();
			
			if (desk.isSupported(Desktop.Action.BROWSE))
			{
				try
				{
					desk.browse(new URI("http://www.author-site.example/"));
				}
				catch (Exception e) {
					
				}
			}
		}
	}
}
