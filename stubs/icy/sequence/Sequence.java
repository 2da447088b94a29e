// Stand-in for Icy's Sequence: knows the viewers open on it; holds no image data.
package icy.sequence;

import icy.gui.viewer.Viewer;
import icy.image.lut.LUT;

import java.util.ArrayList;

public class Sequence
{
	private final ArrayList<Viewer> viewers_ = new ArrayList<Viewer>();

	/**
	 * The viewers open on this sequence. A viewer adds itself when made and removes itself on
	 * close.
	 */
	public ArrayList<Viewer> getViewers()
	{
		return viewers_;
	}

	public LUT createCompatibleLUT()
	{
		// A fixed LUT; Icy fits the LUT to the sequence's channels.
		return new LUT();
	}
}
