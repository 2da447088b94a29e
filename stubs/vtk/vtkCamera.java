// Stand-in for VTK's vtkCamera: keeps position, focal point, view up and clipping range.
package vtk;

public class vtkCamera
{
	private double[] position_ = { 0, 0, 1 };
	private double[] focalPoint_ = { 0, 0, 0 };
	private double[] viewUp_ = { 0, 1, 0 };
	private double[] clippingRange_ = { 0.01, 1000.01 };

	public void SetPosition( double x, double y, double z )
	{
		position_ = new double[] { x, y, z };
	}

	public double[] GetPosition()
	{
		return position_.clone();
	}

	public void SetFocalPoint( double x, double y, double z )
	{
		focalPoint_ = new double[] { x, y, z };
	}

	public double[] GetFocalPoint()
	{
		return focalPoint_.clone();
	}

	public void SetViewUp( double[] viewUp )
	{
		// The view up is kept as given; VTK's vtkCamera normalizes it.
		viewUp_ = viewUp.clone();
	}

	public double[] GetViewUp()
	{
		return viewUp_.clone();
	}

	public void SetClippingRange( double[] clippingRange )
	{
		// No check here; VTK swaps near and far when they are reversed.
		clippingRange_ = clippingRange.clone();
	}

	public double[] GetClippingRange()
	{
		return clippingRange_.clone();
	}

	/**
	 * The unit vector from the position to the focal point.
	 */
	public double[] GetDirectionOfProjection()
	{
		double[] direction = new double[ 3 ];
		double length = 0;
		for ( int i = 0; i < 3; i++ )
		{
			direction[ i ] = focalPoint_[ i ] - position_[ i ];
			length += direction[ i ] * direction[ i ];
		}
		length = Math.sqrt( length );
		for ( int i = 0; i < 3; i++ )
		{
			direction[ i ] /= length;
		}
		return direction;
	}
}
