/*
 * Runs when the host starts the plugin and shows the active sequence through a new stereo
 * displayer.
 */
package plugins.rdelgado.stereoviewer;

import icy.plugin.abstract_.PluginActionable;

/**
 * The plugin the host runs: shows the active sequence as a stereo pair.
 */
public class StereoViewer extends PluginActionable
{
	@Override
	public void run()
	{
		new StereoViewDisplayer( getActiveSequence() ).display();
	}
}
