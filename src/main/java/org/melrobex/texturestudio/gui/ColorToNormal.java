package org.melrobex.texturestudio.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class ColorToNormal extends JFrame {
	
	/**
	 * Outer panel with a 5-pixel margin that holds every other part of the layout.
	 */
	private final JPanel contentPanel = new JPanel();
	/**
	 * Parsed as a float by the Load, Save and Set listeners each time they rebuild the normal map;
	 * starts as 1.00.
	 */
	JTextField strengthField;
	TexturePanel imagePanel;

	public static void main(String[] args)
	{
		try
		{
			// If the platform look and feel cannot be set, the default Swing look stays in use.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			
		}
		
		try
		{
			ColorToNormal frame = new ColorToNormal();
			// DISPOSE_ON_CLOSE releases this window when it is closed rather than exiting the JVM
			// directly.
			frame.setDefaultCloseOperation(ColorToNormal.DISPOSE_ON_CLOSE);
			frame.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public ColorToNormal() {
		this.setTitle("NormalMap Generator");
		this.setBounds(100, 100, 450, 300);
		this.getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel panel = new JPanel();
		contentPanel.add(panel, BorderLayout.EAST);
		panel.setLayout(new BorderLayout(0, 0));
		
		JPanel imagePanelContainer = new JPanel();
		imagePanelContainer.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		contentPanel.add(imagePanelContainer, BorderLayout.CENTER);
		imagePanelContainer.setLayout(new BorderLayout(0, 0));
		
		imagePanel = new TexturePanel();
		imagePanelContainer.add(imagePanel);
		imagePanel.setBorder(null);
		
		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
		contentPanel.add(infoPanel, BorderLayout.SOUTH);
		infoPanel.setLayout(new BorderLayout(0, 0));
		
		infoPanel.add(new JLabel("Copyright \u00A9 Jane Doe 2013. All rights reserved."));
		
		JLabel linkLabel = new JLabel("<html><a href=\"#\">http://www.author-site.example/</a></html>");
		linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// LinkListener is given the frame but opens its fixed address without using it.
		linkLabel.addMouseListener(new LinkListener(this));
		infoPanel.add(linkLabel, BorderLayout.EAST);
		
		JPanel toolsPanel = new JPanel();
		infoPanel.add(toolsPanel, BorderLayout.NORTH);
		toolsPanel.setBorder(new EmptyBorder(0, 0, 5, 0));
		// toolsPanel sits at the top of infoPanel, so the tool row appears between the image and
		// the footer.
		toolsPanel.setLayout(new BorderLayout(5, 5));
		
		JPanel ioPanel = new JPanel();
		toolsPanel.add(ioPanel, BorderLayout.CENTER);
		ioPanel.setLayout(new BorderLayout(0, 0));
		
		JButton btnLoad = new JButton("Load");
		ioPanel.add(btnLoad, BorderLayout.WEST);
		
		JButton btnSave = new JButton("Save");
		ioPanel.add(btnSave, BorderLayout.EAST);
		
		JPanel strengthPanel = new JPanel();
		strengthPanel.setBorder(new EmptyBorder(0, 15, 0, 15));
		ioPanel.add(strengthPanel, BorderLayout.CENTER);
		strengthPanel.setLayout(new BorderLayout(5, 0));
		
		strengthPanel.add(new JLabel("Strenght:"), BorderLayout.WEST);
		
		strengthField = new JTextField();
		strengthField.setHorizontalAlignment(SwingConstants.TRAILING);
		strengthField.setText("1.00");
		strengthPanel.add(strengthField);
		strengthField.setColumns(10);
		
		JButton btnSet = new JButton("Set");
		// Set rebuilds the normal map from the current diffuse map using the typed strength.
		btnSet.addActionListener(new StrengthListener(this));
		strengthPanel.add(btnSet, BorderLayout.EAST);
		
		btnSave.addActionListener(new SaveListener(this));
		btnLoad.addActionListener(new LoadListener(this));
	}
}
