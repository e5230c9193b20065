/*
 * Builds and shows the Debug window when run, printing any exception thrown while doing so.
 */
package org.melrobex.texturestudio;

final class DebugLauncher implements Runnable {
	public final void run() {
		try {
			Debug frame = new Debug();
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
