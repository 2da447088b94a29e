// Stand-in for Icy's Viewer: holds a canvas and a LUT for a sequence; opens no window of its own.
package icy.gui.viewer;

import icy.image.lut.LUT;
import icy.sequence.Sequence;

import java.awt.Component;

public class Viewer
{
	private final Sequence sequence_;
	private Component canvas_ = null;
	private LUT lut_;

	/**
	 * visible is ignored here; Icy's Viewer opens a window when it is true.
	 */
	public Viewer( Sequence sequence, boolean visible )
	{
		this.sequence_ = sequence;
		lut_ = sequence.createCompatibleLUT();
		sequence_.getViewers().add( this );
	}

	/**
	 * Does nothing: there is no viewer window to detach from.
	 */
	public void detach()
	{
	}

	public void setCanvas( Component canvas )
	{
		canvas_ = canvas;
	}

	public Component getCanvas()
	{
		return canvas_;
	}

	public void setLut( LUT lut )
	{
		lut_ = lut;
	}

	public LUT getLut()
	{
		return lut_;
	}

	public void close()
	{
		sequence_.getViewers().remove( this );
	}
}
