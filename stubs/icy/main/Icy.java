// Stand-in for the Icy host program: opens an empty sequence and runs the stereo viewer on it.
package icy.main;

import icy.gui.viewer.Viewer;
import icy.sequence.Sequence;

import plugins.rdelgado.stereoviewer.StereoViewer;

public class Icy
{
	private static Sequence activeSequence_ = null;

	public static void main( String[] args )
	{
		Sequence sequence = new Sequence();
		new Viewer( sequence, true );
		setActiveSequence( sequence );
		new StereoViewer().run();
	}

	public static Sequence getActiveSequence()
	{
		return activeSequence_;
	}

	public static void setActiveSequence( Sequence sequence )
	{
		activeSequence_ = sequence;
	}
}
