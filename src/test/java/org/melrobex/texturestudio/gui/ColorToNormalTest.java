/*
 * Drives the ColorToNormal window's Load, Set and Save buttons through press. press clicks on the
 * event thread, answers file choosers and closes message dialogs, and reports the last dialog's
 * title so that success and failure can be told apart. Results are compared with
 * ImageConverter.colorToNormal on the panel's own diffuse map, and slope supplies a small known
 * input. JUnit builds a new instance for each test, so each test starts from an empty frame.
 */
package org.melrobex.texturestudio.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.melrobex.texturestudio.convert.ImageConverter;
import org.melrobex.texturestudio.model.TextureMap;

/**
 * Drives the generator's buttons in a real window; needs a display.
 */
public class ColorToNormalTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private final ColorToNormal frame = new ColorToNormal();
	
	@Test
	public void loadReadsTheColourMapAndBuildsTheNormalMap() throws Exception
	{
		this.frame.strengthField.setText("2");
		// No dialog means the load went through without an error.
		assertNull(press("Load", slope()));
		
		TextureMap diffuse = this.frame.imagePanel.diffuseMap;
		// Pixel (1, 0) is R, G, B = 60, 61, 62, stored as B, G, R.
		assertEquals(4, diffuse.getWidth());
		assertEquals(2, diffuse.getHeight());
		assertArrayEquals(new byte[] { 62, 61, 60 }, Arrays.copyOfRange(diffuse.getData(), 3, 6));
		// The normal map is built at the strength typed before Load, here 2.
		assertArrayEquals(ImageConverter.colorToNormal(diffuse, 2f).getData(), this.frame.imagePanel.normalMap.getData());
		
		File text = this.folder.newFile("notes.txt");
		Files.writeString(text.toPath(), "not an image");
		// ImageIO.read gives null for text it cannot decode, so the load fails and shows a dialog
		// titled with the exception's simple name.
		assertEquals("NullPointerException", press("Load", text));
		// A failed load keeps the earlier colour map.
		assertSame(diffuse, this.frame.imagePanel.diffuseMap);
	}
	
	@Test
	public void setRebuildsTheNormalMapAtTheTypedStrength() throws Exception
	{
		// Set before any load shows no dialog and builds no normal map.
		assertNull(press("Set", null));
		assertNull(this.frame.imagePanel.normalMap);
		
		press("Load", slope());
		// Red holds the normal's x; on the slope a larger strength tilts it further from 128.
		int gentle = this.frame.imagePanel.normalMap.getData()[5] & 0xFF;
		this.frame.strengthField.setText("4");
		assertNull(press("Set", null));
		TextureMap normal = this.frame.imagePanel.normalMap;
		assertArrayEquals(ImageConverter.colorToNormal(this.frame.imagePanel.diffuseMap, 4f).getData(), normal.getData());
		// Strength 4 lowers pixel 1's red below the value from strength 2.
		assertTrue((normal.getData()[5] & 0xFF) < gentle);
		
		this.frame.strengthField.setText("strong");
		assertEquals("NumberFormatException", press("Set", null));
		// A failed parse leaves the current normal map in place.
		assertSame(normal, this.frame.imagePanel.normalMap);
	}
	
	@Test
	public void saveWritesTheNormalMapAsPng() throws Exception
	{
		File empty = new File(this.folder.getRoot(), "empty.png");
		// With nothing loaded, Save fails and creates no file.
		assertEquals("NullPointerException", press("Save", empty));
		assertFalse(empty.exists());
		
		press("Load", slope());
		File saved = new File(this.folder.getRoot(), "normal.png");
		assertEquals("Conversion completed!", press("Save", saved));
		
		// These are the first four bytes of the PNG signature.
		assertArrayEquals(new byte[] { (byte)0x89, 'P', 'N', 'G' }, Arrays.copyOf(Files.readAllBytes(saved.toPath()), 4));
		BufferedImage image = ImageIO.read(saved);
		byte[] data = this.frame.imagePanel.normalMap.getData();
		for (int i = 0; i < 8; i++)
		{
			// Each byte b is written as b - 1, since Vector3.toArgb truncates b / 256 * 256 - 0.5.
			int expected = Math.max((data[3 * i + 2] & 0xFF) - 1, 0) << 16 | Math.max((data[3 * i + 1] & 0xFF) - 1, 0) << 8 | Math.max((data[3 * i] & 0xFF) - 1, 0);
			// Index i maps to x = i % 4 and y = i / 4 in the 4-wide image.
			assertEquals(expected, image.getRGB(i % 4, i / 4) & 0xFFFFFF);
		}
	}
	
	/**
	 * Writes a 4 by 2 PNG that rises from left to right: red 0, 60, 120, 180, green and blue one
	 * and two above it.
	 */
	private File slope() throws Exception
	{
		BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 8; i++)
		{
			// i % 4 gives 0, 1, 2, 3 along a row, so both rows carry the same ramp 0, 60, 120,
			// 180.
			int red = i % 4 * 60;
			image.setRGB(i % 4, i / 4, red << 16 | (red + 1) << 8 | (red + 2));
		}
		File file = this.folder.newFile();
		ImageIO.write(image, "png", file);
		return file;
	}
	
	/**
	 * Presses the button with this text on the event thread, answers its file chooser with file
	 * and closes each message dialog; returns the last dialog's title, or null if none showed.
	 */
	private String press(String text, File file) throws Exception
	{
		AbstractButton button = (AbstractButton)find(this.frame, c -> c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()));
		AtomicBoolean done = new AtomicBoolean();
		String[] title = { null };
		// invokeLater leaves this thread free, since the click may open modal dialogs that block
		// the event thread until they close.
		SwingUtilities.invokeLater(() ->
		{
			button.doClick();
			done.set(true);
		});
		// Polling every 50 ms for at most 400 rounds gives the 20 second limit.
		for (int i = 0; !done.get(); i++)
		{
			assertTrue("no answer after 20 s", i < 400);
			Thread.sleep(50);
			// A modal dialog keeps dispatching events, so this runs even while doClick is blocked.
			SwingUtilities.invokeAndWait(() ->
			{
				for (Window window : Window.getWindows())
				{
					// getWindows also lists windows that are already disposed or hidden, and these
					// are skipped.
					if (!window.isShowing())
					{
						continue;
					}
					JFileChooser chooser = (JFileChooser)find(window, JFileChooser.class::isInstance);
					if (chooser != null)
					{
						chooser.setSelectedFile(file);
						chooser.approveSelection();
					}
					else if (find(window, JOptionPane.class::isInstance) != null)
					{
						// Each dialog overwrites the title, so the last one shown is returned.
						title[0] = ((JDialog)window).getTitle();
						window.dispose();
					}
				}
			});
		}
		return title[0];
	}
	
	/**
	 * Depth-first search that returns the first match in component order; it does not look inside
	 * a matching component.
	 */
	private static Component find(Container container, Predicate<Component> test)
	{
		for (Component component : container.getComponents())
		{
			Component found = test.test(component) ? component : component instanceof Container ? find((Container)component, test) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}
}
