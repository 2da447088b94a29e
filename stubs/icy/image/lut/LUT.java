// Stand-in for Icy's LUT: keeps only a display range.
package icy.image.lut;

public class LUT
{
	private double[] displayRange_ = { 0, 255 };

	public void copyFrom( LUT lut )
	{
		// Only the range is copied; Icy's copyFrom also copies colormaps.
		displayRange_ = lut.getDisplayRange();
	}

	public double[] getDisplayRange()
	{
		return displayRange_.clone();
	}

	public void setDisplayRange( double min, double max )
	{
		displayRange_ = new double[] { min, max };
	}
}
